/*
 * An OkHttp interceptor that passes each request on unchanged and returns the response exactly as
 * the chain produced it.
 */
package ng.jiji.app.net.retrofit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class CurlLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(request)
        return response
    }

    /**
     * True for multipart form data, or for a Content-Encoding other than identity or gzip,
     * ignoring case; when neither header is present the result is false.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentType = headers["Content-Type"]
        if (contentType != null && contentType.startsWith("multipart/form-data;")) {
            return true
        }
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", true) && !contentEncoding.equals("gzip", true)
    }

}
