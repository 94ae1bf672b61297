/*
 * Holds a ready callback and a ready flag shared by load, the JavaScript bridge, play and pause.
 * load stores the callback, clears the flag and loads a generated page. When the page's player
 * reports ready through the bridge, the flag is set and the callback runs on the main thread. play
 * and pause do nothing until then.
 */
package ng.jiji.app.views.fbplayer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Plays a Facebook video in a web view through Facebook's embedded video player (the JS SDK's
 * fb-video plugin). [load] hands the view back once the player is ready; [play] and [pause]
 * drive it.
 */
class FacebookPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var onReady: ((FacebookPlayerView) -> Unit)? = null

    var isReady: Boolean = false
        private set

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        // Lets play() start the video from script without a tap in the page.
        settings.mediaPlaybackRequiresUserGesture = false
        webChromeClient = WebChromeClient()
        addJavascriptInterface(Bridge(), BRIDGE)
    }

    fun load(params: FacebookPlayerParameters, onReady: (FacebookPlayerView) -> Unit) {
        this.onReady = onReady
        isReady = false
        // The base URL sets the page's origin for its scripts and relative links.
        loadDataWithBaseURL(BASE_URL, html(params.url), "text/html", "utf-8", null)
    }

    fun play() = call("play")

    fun pause() = call("pause")

    private fun call(method: String) {
        // window.player is checked as well, because the page sets it only once the video plugin is
        // ready.
        if (isReady) evaluateJavascript("window.player && window.player.$method();", null)
    }

    private inner class Bridge {
        @JavascriptInterface
        fun onPlayerReady() {
            // Methods of a JavaScript interface run on a WebView background thread, so the flag
            // and the callback are handed over to the main thread.
            mainHandler.post {
                isReady = true
                onReady?.invoke(this@FacebookPlayerView)
            }
        }
    }

    private companion object {
        const val BRIDGE = "FbPlayerBridge"
        const val BASE_URL = "https://www.facebook.com"

        /**
         * The page loads the SDK asynchronously, and fbAsyncInit runs once the SDK has loaded.
         * Only a ready event of type video stores the player and calls the bridge by its
         * registered name. The address is HTML-escaped, so quotes in it stay inside data-href.
         */
        fun html(videoUrl: String) = """
            <html><head><meta name="viewport" content="width=device-width, initial-scale=1"/>
            <style>body{margin:0;background:#000}</style></head><body>
            <div id="fb-root"></div>
            <script>
              window.fbAsyncInit = function() {
                FB.init({xfbml: true, version: 'v3.2'});
                FB.Event.subscribe('xfbml.ready', function(msg) {
                  if (msg.type === 'video') {
                    window.player = msg.instance;
                    $BRIDGE.onPlayerReady();
                  }
                });
              };
            </script>
            <script async defer src="https://connect.facebook.net/en_US/sdk.js"></script>
            <div class="fb-video" data-href="${TextUtils.htmlEncode(videoUrl)}" data-width="auto"
                 data-allowfullscreen="true"></div>
            </body></html>
        """.trimIndent()
    }
}
