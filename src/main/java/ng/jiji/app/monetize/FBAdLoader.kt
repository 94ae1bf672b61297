/*
 * Keeps at most one Facebook native ad for a unit and replaces it when forced, when it is over 30
 * minutes old or after it was clicked. prepareNextAd checks the nextRequestTime gate and the
 * cache, then creates a new NativeAd whose listener stores the result in adCache, sets its expiry
 * and reports success or failure through onAdLoaded. getAd only reads the cache, and isFinishing
 * stops new loads.
 */
package ng.jiji.app.monetize

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import java.util.concurrent.TimeUnit
import jiji.ng.core_di.qualifier.AppContext

class FBAdLoader(
    @AppContext private val context: Context,
    val unitId: String,
    private val onAdLoaded: (Boolean) -> Unit,
) {

    /**
     * The single ad that every getAd call returns until a later load replaces it.
     */
    private var adCache: NativeAd? = null
    private var nextRequestTime: Long = 0
    /**
     * 0 until the first load succeeds; afterwards 30 minutes after that load, or a time in the
     * past after a click.
     */
    private var cacheExpireTime: Long = 0
    var isFinishing: Boolean = false

    fun getAd(): NativeAd? {
        return adCache
    }

    private fun cacheExpired(): Boolean {
        return cacheExpireTime > 0 && System.currentTimeMillis() > cacheExpireTime
    }

    fun prepareNextAd(force: Boolean) {
        // A gate in the future blocks both forced and normal requests.
        if (isFinishing || System.currentTimeMillis() < nextRequestTime) return
        // Without force, a cached ad that has not expired is kept; an empty cache passes this
        // check.
        if (!force && adCache != null && !cacheExpired()) return

        // A 1 s reservation stops a second load from starting right after this one.
        if (nextRequestTime > 0) {
            if (System.currentTimeMillis() < nextRequestTime) return
        } else {
            // reserve the next request time before the load starts
            nextRequestTime = System.currentTimeMillis() + 1000
        }

        val ad = NativeAd(context, unitId)
        ad.loadAd(
            ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                // Stores the ad with a 30 minute expiry and opens the gate 1 s later; onAdLoaded
                // does the same, so whichever of the two arrives fills the cache.
                override fun onMediaDownloaded(ad: Ad) {
                    // allow next loading request after caching
                    nextRequestTime = System.currentTimeMillis() + 1000
                    cacheExpireTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30)
                    adCache = ad as? NativeAd
                    onAdLoaded.invoke(true)
                }

                override fun onError(ad: Ad, adError: AdError) {
                    // Code 1001 pushes the gate 1 s ahead and 1002 pushes it 30 s ahead; any other
                    // code keeps the reservation made before the load.
                    when (adError.errorCode) {
                        1001 -> {
                            nextRequestTime = System.currentTimeMillis() + 1000
                            prepareNextAd(false)
                        }
                        1002 -> {
                            nextRequestTime = System.currentTimeMillis() + 30000
                            prepareNextAd(false)
                        }
                    }
                    // Every error reports false, whatever its code.
                    onAdLoaded.invoke(false)
                }

                override fun onAdLoaded(ad: Ad) {
                    nextRequestTime = System.currentTimeMillis() + 1000
                    cacheExpireTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30)
                    adCache = ad as? NativeAd
                    onAdLoaded.invoke(true)
                }

                // Putting the expiry in the past makes the next non-forced prepareNextAd replace
                // the clicked ad, while getAd keeps returning it until then.
                override fun onAdClicked(ad: Ad) {
                    // force re-caching
                    cacheExpireTime = System.currentTimeMillis() - 1000
                }

                override fun onLoggingImpression(ad: Ad) {
                }
            }).build()
        )
    }

}
