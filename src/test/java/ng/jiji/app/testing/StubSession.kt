/*
 * Sends HTTP requests to an ApiServer through HttpURLConnection and replays every cookie it has
 * received, so one instance acts as one client. All the public calls go through call, which sends
 * the stored cookies, writes any body, stores new cookies and returns the body text.
 */
package ng.jiji.app.testing

import java.net.HttpURLConnection
import java.net.URL
import stubserver.ApiServer

/**
 * A visitor of the stand-in API server that keeps its cookies (session, signed-in user) between
 * calls, as the app's cookie store does; answers are returned as text whatever their status.
 */
class StubSession(private val server: ApiServer) {

    /**
     * Maps cookie name to value in arrival order. A later cookie with the same name replaces the
     * earlier value.
     */
    private val cookies = linkedMapOf<String, String>()

    fun get(path: String): String = call("GET", path, null, null)

    fun post(path: String, json: String): String = call("POST", path, json, "application/json")

    fun delete(path: String): String = call("DELETE", path, null, null)

    /** A multipart body with one file part, as the app uploads documents. */
    fun upload(path: String, part: String): String {
        // The single part is a fixed tiny PNG named doc.png. The boundary must match the one named
        // in the Content-Type below.
        val boundary = "stub-boundary"
        val body = "--$boundary\r\nContent-Disposition: form-data; name=\"$part\"; filename=\"doc.png\"\r\n" +
            "Content-Type: image/png\r\n\r\nPNG\r\n--$boundary--\r\n"
        return call("POST", path, body, "multipart/form-data; boundary=$boundary")
    }

    /** Signs in with a seeded user's email (their password is "secret123"). */
    fun signIn(email: String): StubSession {
        post("/api/v1/profile/login", """{"email": "$email", "password": "secret123"}""")
        // Returns the same session so further calls can be chained after signing in. The login
        // answer is not checked.
        return this
    }

    private fun call(method: String, path: String, body: String?, type: String?): String {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (cookies.isNotEmpty()) {
            connection.setRequestProperty("Cookie", cookies.entries.joinToString("; ") { "${it.key}=${it.value}" })
        }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", type)
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // The JDK's server sends the header as "Set-cookie".
        connection.headerFields.entries.filter { it.key.equals("Set-Cookie", ignoreCase = true) }.flatMap { it.value }.forEach { cookie ->
            val pair = cookie.substringBefore(';')
            // Only the name=value text before the first ';' is kept, so "sid=abc; Path=/" stores
            // sid as abc and drops the attributes.
            cookies[pair.substringBefore('=')] = pair.substringAfter('=')
        }
        // A status of 400 or more is read from errorStream, because inputStream throws for those
        // statuses. A missing stream gives an empty string.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream?.bufferedReader()?.use { it.readText() }.orEmpty()
    }
}
