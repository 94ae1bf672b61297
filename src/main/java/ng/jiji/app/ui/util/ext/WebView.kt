/*
 * Sets up WebViews: dark mode that follows the app's theme, and loading a URL with the app's
 * cookies and identification headers. loadUrlWithCookiesAndHeaders sends the cookies as a Cookie
 * header. It also clears CookieManager and rewrites those cookies for three forms of the root
 * domain. loadUrl is called without waiting for that asynchronous rewrite, so the first request
 * gets its cookies from the header.
 */
package ng.jiji.app.ui.util.ext

import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import ng.jiji.app.JijiApp
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler
import timber.log.Timber

fun WebView.setDarkMode() {
    val darkModeActive = context.isDarkModeActive()

    // On Q and above, algorithmic darkening is used; below that, force dark is used. Each applies
    // only when WebView reports support for it, and otherwise nothing changes.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if(WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, darkModeActive)
        }
    } else {
        if(WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                settings,
                if(darkModeActive) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
            )
        }
    }
}

fun WebView.loadUrlWithCookiesAndHeaders(url: String) {
    val deviceID = JijiApp.app().deviceIDProvider
    val cookieStore = JijiApp.app().cookieStore

    Timber.e(":: :: loadUrlWithCookiesAndHeaders: $url")

    // Makes sure "hide-app=1;" is present. A null store gives only that cookie, and "a=1;" becomes
    // "hide-app=1;a=1;". The check needs the trailing semicolon.
    val userCookies = (cookieStore.cookiesString ?: "hide-app=1;").let { cookies ->
        if(cookies.contains("hide-app=1;")) cookies else "hide-app=1;$cookies"
    }

    // The optional ID headers are added only when their values are non-null.
    val headers = mutableMapOf<String, String>()
    headers["User-Agent"] = ApiPrefs.USER_AGENT
    DefaultHttpHeaderHandler.addDebugHeaders(headers)
    deviceID.deviceAdvertisingId?.let { headers["X-Advertising-ID"] = it }
    deviceID.deviceID?.let { headers["Device-ID"] = it }
    deviceID.pushToken?.let { headers["Android-Push-ID"] = it }
    headers["Cookie"] = userCookies

    listOf(
        ApiPrefs.ROOT_DOMAIN,
        "." + ApiPrefs.ROOT_DOMAIN,
        "*." + ApiPrefs.ROOT_DOMAIN,
    ).run {
        // In the callback, userCookies is split on ";" and empty pieces are dropped. For example,
        // "hide-app=1;a=1;" gives 2 cookies × 3 domains, which is 6 setCookie calls.
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookie()
        cookieManager.setAcceptCookie(true)
        // Cookies are accepted for this WebView, including third-party cookies.
        cookieManager.setAcceptThirdPartyCookies(this@loadUrlWithCookiesAndHeaders, true)
        cookieManager.acceptCookie()

        // Removal is asynchronous, so the cookies are set once it has finished.
        cookieManager.removeAllCookies {
            // Every cookie is set for each domain variant
            userCookies.split(";")
                .filter { it.isNotEmpty() }
                .forEach { cookie ->
                    this@run.forEach { domain ->
                        cookieManager.setCookie(domain, "$cookie;")
                    }
                }

            // flush writes the cookies to storage.
            cookieManager.flush()
        }
    }

    // Runs as soon as the removal is scheduled, before its callback. The headers map already
    // carries Cookie.
    loadUrl(url, headers)

}
