/*
 * Builds a loader only when BaseAdPool provides a unit id. Before each preparation it copies the
 * pool's finishing flag and content url onto the loader. Without a unit id, preparing does nothing
 * and nextAd returns null.
 */
package ng.jiji.app.monetize

import android.content.Context

import org.json.JSONObject

/**
 * An AdMob native ad slot of the older list pages: a buffer of ads of the unit kept filled by an
 * [AdMobLoader], with the buffer settings of the slot.
 */
class AdMobPool(context: Context, params: JSONObject) : BaseAdPool(context, params) {

    /**
     * Missing settings default to no image precache, muted video, a buffer of 1 and a refresh size
     * of 2; loaded ads are not reported back here.
     */
    private val loader: AdMobLoader? = unitId?.let {
        AdMobLoader(
            context = appContext,
            unitId = it,
            precacheImages = params.optBoolean("precache_images", false),
            videoStartsMuted = params.optBoolean("video_muted", true),
            adsBufferSize = params.optInt("buffer_size", 1),
            adsBufferRefreshSize = params.optInt("buffer_refresh_size", 2),
            onAdLoaded = { }
        )
    }

    override fun prepareNextAd(force: Boolean) {
        val loader = loader ?: return
        loader.isFinishing = isPoolFinishing
        loader.contentUrl = contentUrl
        loader.prepareNextAd(force)
    }

    override fun nextAd(): Any? = loader?.getAd()
}
