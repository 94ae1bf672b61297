/*
 * An OkHttp interceptor that adds client headers and stored cookies to each outgoing request,
 * sends it with blocking retries on gateway errors, and then feeds the response headers back into
 * shared stores. The request side reads the config hash, flags hash, device IDs and cookies. The
 * response side writes new cookies, flags, config and server time into the same config provider,
 * cookie store and time provider, so each response shapes the headers of later requests. Headers
 * are added rather than replaced, so a request that already carries one of them ends up with two
 * values.
 */
package ng.jiji.app.net.retrofit

import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.net.cookies.ICookieStore
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler
import ng.jiji.app.net.time.TimeProvider
import ng.jiji.networking.requests.IUrlPreprocessor
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

@Singleton
class HeaderInterceptor @Inject constructor(
    private val configProvider: ConfigProvider,
    private val deviceIdProvider: IDeviceIDProvider,
    private val cookieStore: ICookieStore,
    private val urlPreprocessor: IUrlPreprocessor,
    private val serverTimeProvider: TimeProvider,
) : Interceptor {

    companion object {
        /**
         * Ceiling for the retry delay in milliseconds; the loop stops once the next delay reaches
         * 30 000 ms.
         */
        const val MAX_RETRY_TIMEOUT = 1_000 * 30
        /**
         * Gateway statuses 502, 503 and 504 trigger a retry; any other code is returned at once.
         */
        val TIMEOUT_CODES: Set<Int> = setOf(503, 502, 504)
    }

    /**
     * Headers are added before the first attempt, so every retry reuses them, and only the final
     * response has its headers parsed.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = addRequestHeaders(originalRequest)
        val response = proceedWithRetry(chain, newRequest)
        return parseResponseHeaders(response)
    }

    /**
     * Пытаемся получить ответ. Если сервер выдал ошибку таймаута,
     * то повторяем запрос с нарастающим коэффициентом.
     */
    private fun proceedWithRetry(chain: Interceptor.Chain, originalRequest: Request): Response {
        // Delays triple from 1 s: the loop sleeps 1, 3, 9 and 27 s, and then 81 s fails the bound.
        // That allows at most four retries and 40 s of blocking on the calling thread.
        var retryTimeout = 1_000L
        var prevResponse = chain.proceed(originalRequest)
        while (prevResponse.code in TIMEOUT_CODES && retryTimeout < MAX_RETRY_TIMEOUT) {
            Thread.sleep(retryTimeout)
            retryTimeout *= 3
            // The failed response is closed before proceeding again so that its body and
            // connection are released.
            prevResponse.close()
            val retryRequest = originalRequest.newBuilder().build()
            prevResponse = chain.proceed(retryRequest)
        }
        return prevResponse
    }

    /**
     * Добавление заголовков и куков к запросу
     */
    fun addRequestHeaders(originalRequest: Request): Request {
        val requestBuilder = originalRequest.newBuilder()

        // Если адрес запроса поменялся до отправки запроса
        urlPreprocessor.prepareRequestUrl(originalRequest.url.toString())?.let {
            requestBuilder.url(it)
        }

        DefaultHttpHeaderHandler.addDebugHeaders(requestBuilder)

        val userAgent = ApiPrefs.USER_AGENT
        requestBuilder.addHeader("User-Agent", userAgent)
        requestBuilder.addHeader("Form-V2", "True")

        val locale = Locale.getDefault()
        var lang = locale.language
        // An empty language falls back to en, and the country is appended after an underscore,
        // giving en_US, or just fr when no country is set.
        if (lang == "") {
            lang = "en"
        }
        lang += if (locale.country == "") "" else "_" + locale.country
        requestBuilder.addHeader("Accept-Language", lang)

        var xConfig: String? = configProvider.getPrefs().getConfigHash()
        if (xConfig == null) {
            xConfig = "undefined"
        }
        requestBuilder.addHeader("X-Config", xConfig)

        val xFlags = cookieStore.xFlagsHash
        requestBuilder.addHeader("X-Flags-V2", xFlags)

        // The advertising ID is preferred, then the device ID; if both are null the header is left
        // out.
        var deviceId: String? = deviceIdProvider.getDeviceAdvertisingId()
        if (deviceId == null)
            deviceId = deviceIdProvider.getDeviceID()
        if (deviceId != null)
            requestBuilder.addHeader("X-Advertising-ID", deviceId)

        var cookies = cookieStore.getCookiesString()
        if (!cookies.isNullOrEmpty()) {
            requestBuilder.addHeader("Cookie", cookies)
        }

        return requestBuilder.build()
    }

    /**
     * Обработка куков из полученных заголовков
     */
    private fun parseResponseHeaders(response: Response): Response {
        // Each Set-Cookie line is cut down to its name and value: sid=abc; Path=/ stores abc under
        // sid. Attributes after the first semicolon are dropped, lines without = are skipped, and
        // a repeated name keeps the last value.
        var cookies = JSONObject()
        response.headers("Set-Cookie").forEach { cookie ->
            cookie.indexOf("=").let { equalIndex ->
                if (equalIndex < 0)
                    return@forEach
                val cookieValueEnd = cookie.indexOf(";", equalIndex).let {
                    if (it < 0) cookie.length else it
                }
                val cookieValue = cookie.substring(equalIndex + 1, cookieValueEnd)
                // A failing put is printed and skipped, so one bad cookie does not stop the rest
                // from being stored.
                try {
                    cookies.put(
                        cookie.substring(0, equalIndex).trim { it <= ' ' },
                        cookieValue.trim { it <= ' ' }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The flags, config and date headers are each passed to their provider only when the
        // response contains them.
        response.header("X-Flags-V2")?.let {
            cookieStore.updateXFlags(it)
        }
        response.header("X-Push")
        response.header("X-Config")?.let {
            configProvider.update(it)
        }
        response.header("date")?.let {
            serverTimeProvider.setServerTime(it)
        }

        // The cookie store is updated only when at least one cookie was parsed.
        if (cookies.length() > 0)
            cookieStore.updateCookies(cookies, true);

        return response
    }
}
