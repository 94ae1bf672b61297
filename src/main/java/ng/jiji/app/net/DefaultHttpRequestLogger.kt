/*
 * Receives the HTTP lifecycle callbacks of requests that ApiService.prepareRequest has given this
 * logger, and turns them into reports and state changes. An exact 200 response clears
 * ApiService.serverAccessBlocked. Errors are sent by status to the matching ApiExceptions handler
 * and then written to Logcat. Plain exceptions go to the events manager as non-fatal events, while
 * response parse failures go to Crashlytics with the URL and body as log lines.
 */
package ng.jiji.app.net

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.networking.http.HttpHeaderMap
import ng.jiji.networking.requests.BaseNetworkRequest

class DefaultHttpRequestLogger : BaseNetworkRequest.IHttpLogger {

    private val TAG = "networking"

    override fun onRequestStarted(request: BaseNetworkRequest<*>, requestHeaders: HttpHeaderMap) {
    }

    override fun onRequestResponse(
        request: BaseNetworkRequest<*>,
        responseString: String?
    ) {
        // Only status 200 clears the flag; other 2xx codes leave it as it was.
        if (request.responseStatus == 200) {
            val api = JijiApp.app().apiService
            if (api is ApiService) {
                api.serverAccessBlocked = false
            }
        }
    }

    override fun onRequestError(request: BaseNetworkRequest<*>) {
        // 502, 503 and 504 share one handler, 599 is skipped, and any unlisted status gets the
        // same "HTTP-<status>: <url>" report built here.
        when (request.responseStatus) {
            400 -> {
                ApiExceptions.http400(request)
            }

            401 -> {
                ApiExceptions.http401(request)
            }

            403 -> {
                ApiExceptions.http403(request)
            }

            404 -> {
                ApiExceptions.http404(request)
            }

            412 -> {
                ApiExceptions.http412(request)
            }

            422 -> {
                ApiExceptions.http422(request)
            }

            500 -> {
                ApiExceptions.http500(request)
            }

            599 -> {
                // not reported
            }

            1400 -> {
                ApiExceptions.http400client(request)
            }

            1500 -> {
                ApiExceptions.http500client(request)
            }

            502, 503, 504 -> {
                ApiExceptions.http502(request)
            }

            else -> {
                JijiApp.app().eventsManager.log(
                    Event.NonFatal(
                        RuntimeException(
                            "HTTP-" + request.responseStatus + ": " + request.requestUrl
                        )
                    )
                )

            }
        }

        // Runs for every error status, 599 included, after any report.
        Log.e(TAG, "http-" + request.responseStatus + " " + request.requestUrl)
    }

    override fun onException(e: Exception) {
        JijiApp.app().eventsManager.log(Event.NonFatal(e))
    }

    override fun onParseResponseException(requestUrl: String, responseBody: String, e: Exception) {
        val firebase = FirebaseCrashlytics.getInstance()
        // The URL and body are logged before recordException so Crashlytics attaches them to this
        // recorded exception.
        firebase.log(requestUrl)
        firebase.log(responseBody)
        firebase.recordException(e)
    }
}
