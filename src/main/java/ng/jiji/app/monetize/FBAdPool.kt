/*
 * Wraps one FBAdLoader built from the slot's unit id. Without a unit id there is no loader, so
 * prepareNextAd does nothing and nextAd returns null.
 */
package ng.jiji.app.monetize

import android.content.Context

import org.json.JSONObject

/**
 * A Facebook native ad slot of the older list pages: one ad of the unit kept ready by an
 * [FBAdLoader].
 */
class FBAdPool(context: Context, params: JSONObject) : BaseAdPool(context, params) {

    private val loader: FBAdLoader? = unitId?.let { FBAdLoader(appContext, it) { } }

    override fun prepareNextAd(force: Boolean) {
        val loader = loader ?: return
        // Copied on every call, so a pool marked finishing passes that to its loader before the
        // next load.
        loader.isFinishing = isPoolFinishing
        loader.prepareNextAd(force)
    }

    override fun nextAd(): Any? = loader?.getAd()
}
