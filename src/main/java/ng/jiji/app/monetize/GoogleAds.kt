package ng.jiji.app.monetize

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Banner ads shown inside lists (e.g. a row of the notifications list).
 */
object GoogleAds {

    /**
     * Puts a banner of the ad unit in the container. The container stays hidden until an ad has
     * loaded, and is hidden again when loading fails, so an empty row takes no space.
     */
    @JvmStatic
    fun loadBannerAd(context: Context, container: ViewGroup?, adUnitId: String) {
        container ?: return
        container.removeAllViews()
        container.visibility = View.GONE
        val adView = AdManagerAdView(context)
        adView.adUnitId = adUnitId
        adView.setAdSizes(AdSize.BANNER)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                container.visibility = View.GONE
            }
        }
        container.addView(adView)
        adView.loadAd(AdManagerAdRequest.Builder().build())
    }
}
