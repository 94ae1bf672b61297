/*
 * Keeps a buffer of native ads for one ad unit in a blocking queue and refills it through an
 * AdLoader that is built on first use. prepareNextAd starts a load only when the queue holds no
 * more than adsBufferRefreshSize ads, no load is running and the nextRequestTime gate has passed.
 * Each result comes back through onAdLoadingFinished, which reports it to onAdLoaded and then
 * either requests again at once or pushes nextRequestTime out with a doubling backoff. getAd hands
 * out queued ads one at a time, and setting isFinishing stops all further requests.
 */
package ng.jiji.app.monetize

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.concurrent.LinkedBlockingQueue
import jiji.ng.core_di.qualifier.AppContext
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp

class AdMobLoader(
    @AppContext private val context: Context,
    val unitId: String,
    private val precacheImages: Boolean,
    private val videoStartsMuted: Boolean,
    private val adsBufferSize: Int,
    private val adsBufferRefreshSize: Int,
    private val onAdLoaded: (Boolean) -> Unit,
) {

    /**
     * Ads that are ready to hand out; adds and polls both run inside synchronized(ads), so load
     * callbacks and getAd never touch the queue at the same time.
     */
    private val ads = LinkedBlockingQueue<NativeAd>()
    /**
     * Earliest time in ms at which a new load may start; 0 means no gate is set, so prepareNextAd
     * reserves a fresh window.
     */
    private var nextRequestTime: Long = 0
    /**
     * Error backoff in ms, doubled after each backed-off failure while it is below 10 s: the first
     * failure waits 5 s and raises it to 10000, and every later failure waits 10 s.
     */
    private var errorRequestTimeout = 5000
    private var errorTrackedOnce = false
    var isFinishing: Boolean = false
    var contentUrl: String? = null

    /**
     * Image assets come back as URLs unless precacheImages is set, and videos start muted
     * according to videoStartsMuted.
     */
    private val adLoader: AdLoader by lazy {
        AdLoader.Builder(context, unitId)
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(!precacheImages)
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(videoStartsMuted)
                            .build()
                    )
                    .build()
            )
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    onAdLoadingFinished(error)
                }
            })
            .forNativeAd { nativeAd ->
                synchronized(ads) {
                    ads.add(nativeAd)
                }
                onAdLoadingFinished(null)
            }
            .build()
    }

    fun getAd(): NativeAd? {
        synchronized(ads) {
            return ads.poll()
        }
    }

    internal fun onAdLoadingFinished(error: LoadAdError?) {
        // Called once for each loaded ad and once for each failure, with true only on success.
        onAdLoaded.invoke(error == null)
        if (error == null) {
            // With a buffer above one, several ads can arrive from one loadAds call, so the next
            // request waits until the whole batch is done.
            if (adsBufferSize <= 1 || !adLoader.isLoading) {
                // Clearing the gate lets prepareNextAd start at once and reserve a new window.
                nextRequestTime = 0
                prepareNextAd(false)
            }
        } else {
            when (error.code) {
                // These codes, including the numeric codes 10 and 11, are logged once and back
                // off.
                AdRequest.ERROR_CODE_INTERNAL_ERROR,
                AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_APP_ID_MISSING,
                10,
                11 -> {
                    trackErrorOnce(error)
                    nextRequestTime = System.currentTimeMillis() + errorRequestTimeout
                    if (errorRequestTimeout < 10 * 1000) {
                        errorRequestTimeout *= 2
                    }
                }
                AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                    // A network error that arrives while a batch is still loading is ignored until
                    // the batch ends.
                    if (adsBufferSize <= 1 || !adLoader.isLoading) {
                        trackErrorOnce(error)
                        nextRequestTime = System.currentTimeMillis() + errorRequestTimeout
                        if (errorRequestTimeout < 10 * 1000) {
                            errorRequestTimeout *= 2
                        }
                    }
                }
                AdRequest.ERROR_CODE_NO_FILL -> {
                    // No fill backs off without logging.
                    nextRequestTime = System.currentTimeMillis() + errorRequestTimeout
                    if (errorRequestTimeout < 10 * 1000) {
                        errorRequestTimeout *= 2
                    }
                }
                else -> {
                    // Any other code requests again at once, the same as a success.
                    if (adsBufferSize <= 1 || !adLoader.isLoading) {
                        nextRequestTime = 0
                        prepareNextAd(false)
                    }
                }
            }
        }
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    fun prepareNextAd(force: Boolean) {
        // Loaders removed by the manager stop here, which also ends the chain of requests started
        // from load callbacks.
        if (isFinishing) return
        if (!shouldDownloadMoreAds()) return

        if (nextRequestTime != 0L && nextRequestTime > System.currentTimeMillis()) return
        if (adLoader.isLoading) return

        // A fresh window lasts max(adsBufferSize, 3) seconds: a buffer of 1 gives 3 s and a buffer
        // of 5 gives 5 s.
        if (nextRequestTime > 0) {
            if (System.currentTimeMillis() < nextRequestTime) return
        } else {
            // reserve the next request time before the load starts
            nextRequestTime = System.currentTimeMillis() + adsBufferSize.coerceAtLeast(3) * 1000
        }

        val adRequest = AdRequest.Builder()
        // The content URL is sent only when it is 1 to 511 characters long.
        contentUrl?.takeIf { it.isNotEmpty() && it.length < 512 }
            ?.also { adRequest.setContentUrl(it) }
        // A single-ad unit uses loadAd; a larger buffer asks for adsBufferSize ads in one request.
        if (adsBufferSize <= 1) {
            adLoader.loadAd(adRequest.build())
        } else {
            adLoader.loadAds(adRequest.build(), adsBufferSize)
        }
    }

    private fun shouldDownloadMoreAds(): Boolean {
        // With a refresh size of 2, loads are allowed while 0, 1 or 2 ads are queued, and not
        // while 3 are.
        return ads.size <= adsBufferRefreshSize
    }

    private fun trackErrorOnce(error: LoadAdError) {
        // Only the first tracked error of this loader reaches the event log, as a non-fatal
        // exception.
        if (errorTrackedOnce) return
        errorTrackedOnce = true
        JijiApp.app().eventsManager.log(
            Event.NonFatal(
                RuntimeException("Admob error: ${error.code} for ${unitId}: $error")
            )
        )
    }

}
