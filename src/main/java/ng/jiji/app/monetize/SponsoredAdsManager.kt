/*
 * Keeps one loader per ad unit id for AdMob and Facebook sources, matches them to a configured
 * source list and hands out their ads by list position. initializeAdsSources creates loaders for
 * new unit ids, updates and primes existing ones and retires ids that are no longer listed, so
 * prepareNextAd and getAd only work for sources passed to it first. getAd caches the first ad
 * given to each position, so a position keeps showing the same ad until the cache is cleared.
 * Other methods read source lists as JSON from preferences with Gson, and deprecated ones build
 * BaseAdPool maps with org.json.
 */
package ng.jiji.app.monetize

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import jiji.ng.core_di.qualifier.AppContext
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.provider.GsonProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class SponsoredAdsManager @Inject constructor(
    @AppContext private val appContext: Context,
    private val configProvider: ConfigProvider,
    private val gson: GsonProvider,
) : ISponsoredAdsManager {

    companion object {
        private const val PREF_FB = "fb"
        private const val PREF_ADMOB = "admob"
        private const val PREF_ADMOB_WEB = "admob_web"
    }

    /**
     * Both maps are keyed by unit id, and their keys together form the set that
     * initializeAdsSources compares against.
     */
    private val adMobLoaders = mutableMapOf<String, AdMobLoader>()
    private val fbAdLoaders = mutableMapOf<String, FBAdLoader>()

    /**
     * Ad shown at each banner position, holding either kind of native ad.
     */
    private val adsListCache = mutableMapOf<Int, Any?>()

    fun initializeAdsSources(
        sources: List<AdsSource>,
        contentUrl: String?,
        onAdLoaded: (success: Boolean) -> Unit
    ) {
        // Starts with every known unit id; each id still present in sources is taken out, leaving
        // only the ids to retire.
        val allCurrentSources = (adMobLoaders.keys + fbAdLoaders.keys).toMutableSet()

        var hasChanges = false
        for (source in sources) {
            when (source.source) {
                PREF_ADMOB -> {
                    // A source of this kind must carry a unitId; a null one throws here.
                    val unitId = source.unitId!!
                    allCurrentSources.remove(unitId)
                    var adLoader = adMobLoaders[unitId]
                    if (adLoader == null) {
                        Timber.d("Creating AbMob source for unitId=$unitId")
                        // Defaults when the config leaves a field out: images are not precached,
                        // video is muted, one ad per request, refill at 2 or fewer queued ads.
                        adLoader = AdMobLoader(
                            context = appContext,
                            unitId = unitId,
                            precacheImages = source.precacheImages ?: false,
                            videoStartsMuted = source.videoMuted ?: true,
                            adsBufferSize = source.bufferSize ?: 1,
                            adsBufferRefreshSize = source.adsBufferRefreshSize ?: 2,
                            onAdLoaded = onAdLoaded
                        )
                        adMobLoaders[unitId] = adLoader
                        hasChanges = true
                    }
                    // Existing loaders get the new content URL too, and it is used on their next
                    // request.
                    adLoader.contentUrl = contentUrl
                    // Existing loaders are primed as well, so repeated calls top up buffers,
                    // subject to each loader's own gates.
                    adLoader.prepareNextAd(false)
                }
                "facebook" -> {
                    val unitId = source.unitId!!
                    allCurrentSources.remove(unitId)
                    var adLoader = fbAdLoaders[unitId]
                    if (adLoader == null) {
                        Timber.d("Creating FacebookAds source for unitId=$unitId")
                        adLoader = FBAdLoader(
                            context = appContext,
                            unitId = unitId,
                            onAdLoaded = onAdLoaded
                        )
                        fbAdLoaders[unitId] = adLoader
                        hasChanges = true
                    }
                    // Facebook sources take no content URL or buffer settings.
                    adLoader.prepareNextAd(false)
                }
            }
        }

        // sources left is for removing
        allCurrentSources.forEach { unitId ->
            adMobLoaders.remove(unitId)?.apply {
                // A removed loader is marked finishing so that any later prepareNextAd call,
                // including one from its own callbacks, returns at once.
                isFinishing = true
                Timber.d("Removing AbMob source for unitId=$unitId")
            }.also { hasChanges = true }

            fbAdLoaders.remove(unitId)?.apply {
                isFinishing = true
                Timber.d("Removing FacebookAds source for unitId=$unitId")
            }.also { hasChanges = true }
        }

        if (hasChanges) {
            // Positions are emptied so they pick new ads from the current loaders instead of
            // keeping ads from changed sources.
            adsListCache.clear()
            Timber.d("Sponsored ads list cache cleared")
        }
    }

    fun clearAdsCache() {
        // Only the position cache is emptied; loaders and their queued ads stay.
        adsListCache.clear()
    }

    fun finish() {
        // Loaders are marked finishing before they are dropped, so in-flight callbacks request
        // nothing more; a later initializeAdsSources creates new loaders.
        adMobLoaders.values.forEach { it.isFinishing = true }
        adMobLoaders.clear()
        fbAdLoaders.values.forEach { it.isFinishing = true }
        fbAdLoaders.clear()
    }

    fun prepareNextAd(source: AdsSource, force: Boolean) {
        when (source.source) {
            // A unit id that has no loader is ignored.
            PREF_ADMOB -> adMobLoaders[source.unitId]?.prepareNextAd(force)
            "facebook" -> fbAdLoaders[source.unitId]?.prepareNextAd(force)
        }
    }

    fun getAd(source: AdsSource, bannerPosition: Int): Any? {
        @Suppress("UnnecessaryVariable", "RedundantSuppression")
        val ad = adsListCache[bannerPosition]
        // A cached ad wins whatever the source is: if position 4 first got an AdMob ad, a later
        // call for a Facebook source at position 4 still returns that AdMob ad.
        when {
            ad != null -> {
                Timber.d("Displaying old Ad at ${bannerPosition} for unitId: ${source.unitId}")
                return ad
            }

            source.source == PREF_ADMOB -> {
                // AdMob getAd polls its queue, so each position takes a different ad out of the
                // buffer.
                val nativeAd = adMobLoaders[source.unitId]?.getAd()
                if (nativeAd != null) {
                    Timber.d("Displaying new AdMob ad at ${bannerPosition} for unitId: ${source.unitId}")
                    adsListCache[bannerPosition] = nativeAd
                    return nativeAd
                }
            }

            source.source == "facebook" -> {
                // FBAdLoader.getAd does not remove its ad, so several positions can be given the
                // same object.
                val nativeAd = fbAdLoaders[source.unitId]?.getAd()
                if (nativeAd != null) {
                    Timber.d("Displaying new FacebookAd at ${bannerPosition} for unitId: ${source.unitId}")
                    adsListCache[bannerPosition] = nativeAd
                    return nativeAd
                }
            }
        }

        // Nothing is cached for the position here, so the next call for it tries the loader again.
        return null
    }

    fun getAdsSources(page: String): List<AdsSource>? {
        // The page name is used directly as the preference key; a missing key gives null.
        val json = configProvider.prefs.getString(page, null) ?: return null
        try {
            return try {
                // The value must be a JSON array of AdsSource objects; parse errors are logged
                // through Timber, other exceptions are printed, and both give null.
                gson.gson.fromJson<List<AdsSource>>(json, object : TypeToken<List<AdsSource>>() {}.type)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getCategoryAdsSource(categorySlug: String, parentCategorySlug: String?): List<AdsSource>? {
        val settings = configProvider.prefs.bannerSettingsForCategories
        // The setting is a JSON object from category slug to source list; the category's own list
        // is used first, then the parent's: with no "cars" key but a "vehicles" parent key, the
        // parent's list is returned, and with neither the result is null.
        return try {
            settings?.takeIf { it.isNotEmpty() }
                ?.let {
                    try {
                        gson.gson.fromJson<Map<String, List<AdsSource>>>(
                            it,
                            object : TypeToken<Map<String, List<AdsSource>>>() {}.type
                        )
                    } catch (e: JsonParseException) {
                        Timber.e(e)
                        null
                    }
                }
                ?.let { adSourcesMap ->
                    adSourcesMap[categorySlug]
                        ?: if (parentCategorySlug != null) adSourcesMap[parentCategorySlug] else null
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Deprecated("use getAdsSources")
    override fun defaultPoolForRecommendations(): HashMap<String, BaseAdPool>? {
        // Recommendations and home read the same key, and seller and advert also share one.
        return getBanners("android_ad_home")
    }

    @Deprecated("use getAdsSources")
    override fun defaultPoolForHome(): HashMap<String, BaseAdPool>? {
        return getBanners("android_ad_home")
    }

    @Deprecated("use getAdsSources")
    override fun defaultPoolForLists(): HashMap<String, BaseAdPool>? {
        return getBanners("android_ad_category")
    }

    @Deprecated("use getCategoryAdsSource")
    override fun defaultPoolForCategory(categorySlug: String, parentCategorySlug: String?): HashMap<String, BaseAdPool>? {
        try {
            // Same per-category JSON as getCategoryAdsSource, read with org.json; optJSONArray
            // gives null for a missing key, which moves on to the parent slug.
            val settings = configProvider.prefs.bannerSettingsForCategories?.takeIf { it.isNotEmpty() } ?: return null
            val bySlug = JSONObject(settings)
            val pools = bySlug.optJSONArray(categorySlug)
                ?: parentCategorySlug?.let { bySlug.optJSONArray(it) }
                ?: return null
            return parsePools(pools)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Deprecated("use getAdsSources")
    override fun defaultPoolForSeller(): HashMap<String, BaseAdPool>? {
        return getBanners("android_ad_advert")
    }

    @Deprecated("use getAdsSources")
    override fun defaultPoolForAdvert(): HashMap<String, BaseAdPool>? {
        return getBanners("android_ad_advert")
    }

    @Deprecated("use getAdsSources")
    private fun getBanners(pref_name: String): HashMap<String, BaseAdPool>? {
        try {
            // Any exception while reading or parsing gives null.
            val pools = configProvider.prefs.getJSONArray(pref_name)
            if (pools != null) {
                return parsePools(pools)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Deprecated("use getAdsSources")
    private fun parsePools(pools: JSONArray): HashMap<String, BaseAdPool> {
        val res = HashMap<String, BaseAdPool>()
        try {
            for (i in 0 until pools.length()) {
                val pos = pools.getJSONObject(i)
                // Entries without a source field are skipped.
                if (!pos.isNull("source")) {
                    val source = pos.getString("source")
                    // The order of the prefix checks matters: "admob_web" also starts with
                    // "admob", so it has to be tested before the plain AdMob prefix, or web
                    // entries would become AdMobPool.
                    if (source.startsWith(PREF_FB)) {
                        val ap: BaseAdPool = FBAdPool(appContext, pos)
                        // A pool is kept only if it needs no flag or its flag is active; two
                        // entries with the same source string leave the later one in the map.
                        if (!ap.hasRequiredFlag() || Flags.isActive(ap.requiredflag)) {
                            res[source] = ap
                            // Facebook and AdMob pools start loading at once, while web pools are
                            // not primed here.
                            ap.prepareNextAd(false)
                        }
                    } else if (source.startsWith(PREF_ADMOB_WEB)) {
                        val ap: BaseAdPool = AdMobWebPool(appContext, pos)
                        if (!ap.hasRequiredFlag() || Flags.isActive(ap.requiredflag)) {
                            res[source] = ap
                        }
                    } else if (source.startsWith(PREF_ADMOB)) {
                        val ap: BaseAdPool = AdMobPool(appContext, pos)
                        if (!ap.hasRequiredFlag() || Flags.isActive(ap.requiredflag)) {
                            res[source] = ap
                            ap.prepareNextAd(false)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // A JSON error partway through keeps the pools parsed before it.
            e.printStackTrace()
        }
        return res
    }

}
