package ng.jiji.app.net.retrofit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class CurlLoggingInterceptor : Interceptor {

    /**
     * Passes the request through unchanged and logs nothing; the response is returned as received.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(request)
        return response
    }

    /**
     * True for multipart bodies or any Content-Encoding other than identity or gzip,
     * case-insensitive.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val str = headers["Content-Type"]
        if (str != null && str.startsWith("multipart/form-data;")) {
            return true
        }
        val str2 = headers["Content-Encoding"]
        return str2 != null && !str2.equals("identity", true) && !str2.equals("gzip", true)
    }

}
