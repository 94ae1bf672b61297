/*
 * Builds non-fatal error reports for failed HTTP requests and hands each to the app's events
 * manager as an Event.NonFatal wrapping a RuntimeException, so nothing is thrown to the caller.
 * Most handlers report only "HTTP-" plus the status and the request URL. The 403 handler instead
 * gathers a diagnostic dump: the host's resolved IP, the TLS cipher, server certificate keys, peer
 * principal, cookie uid, response headers and error body. A 403 whose error body has a non-null
 * "html" field also sets ApiService.serverAccessBlocked, which DefaultHttpRequestLogger clears on
 * a later 200 response. DefaultHttpRequestLogger.onRequestError picks the handler by status.
 */
package ng.jiji.app.net

import android.net.Uri

import com.google.android.gms.common.util.Base64Utils

import java.net.InetAddress

import javax.net.ssl.HttpsURLConnection

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.networking.requests.BaseNetworkRequest

object ApiExceptions {

    fun http403(request: BaseNetworkRequest<*>) {
        val sb = StringBuilder("HTTP-" + request.responseStatus)
        // The flag is set here, outside the try, so it is set even if a later diagnostic step
        // throws before the second check below is reached.
        if (request.errorBody != null && !request.errorBody.isNull("html")) {
            val api = JijiApp.app().apiService
            if (api is ApiService) {
                api.serverAccessBlocked = true
            }
        }
        // Any exception from the steps below appends ": " and its message to whatever was gathered
        // so far, so a partial report is still logged, for example "HTTP-403\nip: <address>:
        // <message>".
        try {
            val host = Uri.parse(request.requestUrl).host
            if (host != null) {
                // InetAddress.getByName may do a DNS lookup, which blocks the calling thread until
                // it resolves or fails.
                val address = InetAddress.getByName(host)
                if (address != null) {
                    val ip = address.hostAddress
                    if (ip != null) {
                        sb.append("\nip: ").append(ip)
                    }
                }
            }
            val connection = request.connection
            if (connection is HttpsURLConnection) {
                if (connection.cipherSuite != null) {
                    sb.append("\ncipher: ").append(connection.cipherSuite)
                }
                if (connection.serverCertificates != null) {
                    // Each certificate adds one "cert:" line with its type and, when it has a
                    // public key, the key's algorithm, format and Base64-encoded bytes.
                    for (cert in connection.serverCertificates) {
                        sb.append("\ncert: ").append(cert.type)
                        val publicKey = cert.publicKey
                        if (publicKey != null) {
                            if (publicKey.algorithm != null) {
                                sb.append("; alg=").append(publicKey.algorithm)
                            }
                            if (publicKey.format != null) {
                                sb.append("; fmt=").append(publicKey.format)
                            }
                            if (publicKey.encoded != null) {
                                sb.append("; data=").append(Base64Utils.encode(publicKey.encoded))
                            }
                        }
                    }
                }
                sb.append("\nprinciple: ").append(connection.peerPrincipal.name)
            }
            sb.append("\nuid: ").append(JijiApp.app().cookieStore.uid)
            for (header in request.responseHeaders) {
                sb.append("\nheader: ").append(header.key).append("=").append(header.value)
            }
            // When the "html" field is present only that string is appended; otherwise the whole
            // JSON error body is appended through its string form.
            if (request.errorBody != null) {
                if (!request.errorBody.isNull("html")) {
                    val api = JijiApp.app().apiService
                    if (api is ApiService) {
                        api.serverAccessBlocked = true
                    }
                    sb.append("\nbody: ").append(request.errorBody.optString("html"))
                } else {
                    sb.append("\nbody: ").append(request.errorBody)
                }
            }

        } catch (e: Exception) {
            sb.append(": ").append(e.message)
        }

        // The report is logged, not thrown, so the request's own error handling carries on
        // unaffected.
        val ex = RuntimeException(sb.toString())
        JijiApp.app().eventsManager.log(Event.NonFatal(ex))
    }

    /**
     * The handlers from here on all log the same "HTTP-<status>: <url>" message and differ only in
     * which status DefaultHttpRequestLogger routes to them.
     */
    fun http404(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    fun http401(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    fun http400(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    fun http422(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    fun http412(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    fun http502(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    fun http500(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    /**
     * Used for the status values 1400 and 1500, which DefaultHttpRequestLogger treats apart from
     * the real HTTP codes 400 and 500.
     */
    fun http400client(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

    fun http500client(request: BaseNetworkRequest<*>) {
        JijiApp.app().eventsManager.log(Event.NonFatal(
                RuntimeException("HTTP-" + request.responseStatus + ": " + request.requestUrl)))
    }

}
