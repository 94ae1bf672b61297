/*
 * Reads an ad slot's settings once, from its JSON entry, when the pool is built. It also holds the
 * page state that subclasses consult while loading: the content URL, the category slug and the
 * finishing flag. Subclasses start loading in prepareNextAd and hand over what is loaded in
 * nextAd. FBAdPool, for one, copies the finishing flag into its loader on every prepareNextAd, so
 * setIsFinishing takes effect at the next prepare.
 */
package ng.jiji.app.monetize

import android.content.Context

import org.json.JSONObject

/**
 * An ad slot of the older list pages, as one entry of the config's ad settings describes it (the
 * keys of [AdsSource]: "source", "id", "flag", and the buffer settings). Subclasses load the ads
 * of their network ahead of the list asking for them.
 */
abstract class BaseAdPool(context: Context, val params: JSONObject) {

    /**
     * Falls back to the given context when applicationContext is null.
     */
    protected val appContext: Context = context.applicationContext ?: context

    /**
     * optString gives "" for a missing key, so takeIf turns a missing value and an empty one alike
     * into null; unitId and requiredflag read the same way.
     */
    val source: String? = params.optString("source").takeIf { it.isNotEmpty() }

    val unitId: String? = params.optString("id").takeIf { it.isNotEmpty() }

    /**
     * The feature flag the slot needs ("app_..."): the slot is used only while it is active.
     */
    @JvmField
    val requiredflag: String? = params.optString("flag").takeIf { it.isNotEmpty() }

    /** URL of the page the ads are shown on, passed to the networks that target by content. */
    var contentUrl: String? = null

    /** Slug of the category whose list the ads are shown in (the older list pages set it). */
    var categorySlug: String? = null

    /** Set when the list is gone: no more ads are loaded. */
    var isPoolFinishing: Boolean = false
        private set

    fun hasRequiredFlag(): Boolean = requiredflag != null

    fun setIsFinishing(finishing: Boolean) {
        isPoolFinishing = finishing
    }

    /**
     * Starts loading the next ad unless one is ready; [force] loads a new one anyway.
     */
    abstract fun prepareNextAd(force: Boolean)

    /** The ad ready to show, taken from the pool; null when none is loaded yet. */
    abstract fun nextAd(): Any?
}
