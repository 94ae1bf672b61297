/*
 * Binds an Ad Manager banner row by creating one medium-rectangle AdManagerAdView the first time
 * the holder needs it, and reusing that view as the holder is recycled.
 */
package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import ng.jiji.app.ui.base.adapter.ItemViewHolder

/**
 * A banner slot of Google Ad Manager, loaded for the page's content URL; collapsed when the slot
 * has no unit or no content URL.
 */
class AdMobWebViewHolder(view: View) : ItemViewHolder<SponsoredAdItem.AdMobWebItem>(view) {

    private var adView: AdManagerAdView? = null
    /**
     * The item last requested; binding an item equal to it skips a new ad request.
     */
    private var loadedFor: SponsoredAdItem.AdMobWebItem? = null

    override fun onBind(item: SponsoredAdItem.AdMobWebItem) {
        val unitId = item.adSource.unitId
        val contentUrl = item.contentUrl
        itemView.isVisible = unitId != null && contentUrl != null
        // A hidden row sends no request. A rebind of an item equal to the last one keeps the
        // banner already loaded.
        if (unitId == null || contentUrl == null || loadedFor == item) return
        val banner = adView ?: AdManagerAdView(itemView.context).also { banner ->
            banner.setAdSize(AdSize.MEDIUM_RECTANGLE)
            (itemView as? ViewGroup)?.addView(banner)
            adView = banner
        }
        // Only the first unit id is applied to the reused banner; later items keep it and vary
        // only the content URL.
        if (banner.adUnitId == null) banner.adUnitId = unitId
        banner.loadAd(AdManagerAdRequest.Builder().setContentUrl(contentUrl).build() as AdManagerAdRequest)
        // Recorded after loadAd, so the next bind of the same item does not request again.
        loadedFor = item
    }
}
