/*
 * Makes a new medium-rectangle banner view on every nextAd call and starts its request right away,
 * while prepareNextAd does nothing. With no unit id, or once the pool is finishing, nextAd returns
 * null instead of a view.
 */
package ng.jiji.app.monetize

import android.content.Context

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import org.json.JSONObject

/**
 * An AdMob web banner slot of the older list pages. A banner loads with its own view, so nothing
 * is loaded ahead: each [nextAd] is a new banner view of the unit, already requested.
 */
class AdMobWebPool(context: Context, params: JSONObject) : BaseAdPool(context, params) {

    override fun prepareNextAd(force: Boolean) {
        // Banners are requested by their views when made (nextAd).
    }

    override fun nextAd(): Any? {
        val unitId = unitId ?: return null
        if (isPoolFinishing) return null
        return AdManagerAdView(appContext).apply {
            adUnitId = unitId
            setAdSizes(AdSize.MEDIUM_RECTANGLE)
            // The content url is added to the request only when the pool has one.
            loadAd(AdManagerAdRequest.Builder().apply { contentUrl?.let { setContentUrl(it) } }.build())
        }
    }
}
