/*
 * Sends app analytics events to Facebook app events, Firebase Analytics, Adjust and Crashlytics,
 * and log chooses per event type which of them to call. Views, buyer contacts and purchases are
 * reported at most once per ad, and the posting achievement only once. This works by recording ad
 * IDs in sets that the session observer callback empties at each new session. Event values come
 * from the category target price via the categories provider, except Facebook purchases, which use
 * the ad's own price. When a message event carries only an ad ID, the ad is loaded through the API
 * before the purchase is logged.
 */
package ng.jiji.app.analytics.events

import android.os.Bundle

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.math.BigDecimal
import java.util.Currency
import java.util.HashSet

import javax.inject.Inject
import javax.inject.Singleton

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IAdInfo
import ng.jiji.app.api.Api
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.net.cookies.ICookieStore
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdListParser
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.app.trackers.adjust.AdjustEventsLogger
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.utils.threads.Threads

import org.json.JSONArray
import org.json.JSONObject

@Singleton
class EventsLogger @Inject constructor(
        private val cookieStore: ICookieStore,
        private val fbLogger: AppEventsLogger,
        private val firebaseLogger: FirebaseAnalytics,
        private val adjustLogger: AdjustEventsLogger,
        private val categoriesProvider: ICategoriesProvider,
        private val configProvider: ConfigProvider,
        private val api: Api,
        sessionManager: ISessionManager
) : ISessionManager.Observer {

    /**
     * Registering as an observer is what lets sessionManagerOnNewSession reset the dedup state
     * below.
     */
    init {
        sessionManager.addObserver(this)
    }

    /**
     * Set by the first CompletedPostingAdvert, so later ones are ignored until the next session
     * clears it.
     */
    private var postAdTracked = false

    /**
     * These hold the ad IDs already reported this session. A false result from HashSet.add is what
     * suppresses a repeat event: viewedAds gates views, purchasedAds gates purchases and
     * contactedAds gates trackBuyerContactWithSeller.
     */
    private val viewedAds = HashSet<Long>()
    private val purchasedAds = HashSet<Long>()
    private val contactedAds = HashSet<Long>()

    private val countryCurrencyAbbr: String?
        get() = configProvider.getPrefs().getCurrencyAbbr()

    /**
     * Falls back to NGN when the prefs hold no currency code.
     */
    private val countryCurrency: Currency
        get() = Currency.getInstance(countryCurrencyAbbr ?: "NGN")

    /**
     * Joins the uid and the current time in milliseconds, so uid "u1" at time 1000 gives
     * "u1_1000".
     */
    private val receiptID: String
        get() = "${cookieStore.getUid() ?: ""}_${System.currentTimeMillis()}"

    /**
     * Only an explicit true blocks Facebook events; null and false both allow them.
     */
    private fun advertFBTrackingAllowed(ad: IAdInfo): Boolean {
        return ad.disableFbEvents != true
    }

    fun log(event: Event) {
        when (event) {
            is Event.ViewedAdvert -> if (advertFBTrackingAllowed(event.ad) && viewedAds.add(event.ad.adID)) {
                fbLogger.logEvent(
                    AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                    getCategoryTargetPrice(event.ad),
                    getFBParams(
                        event.ad,
                        Param.CURRENCY, Param.TARGET_PRICE,
                        Param.TYPE, Param.GUID_OR_ID, Param.NAME, Param.CATEGORY
                    )
                )
            }
            is Event.ShowContact -> {
                // Contact and purchase are deduplicated through different sets. A contact can
                // therefore still be reported after a purchase for the same ad was already logged,
                // and the reverse also holds.
                trackBuyerContactWithSeller(event.ad, event.position, event.referral)
                if (purchasedAds.add(event.ad.adID)) {
                    trackFBPurchase(event.ad, event)
                }
            }
            is Event.SendMessage -> {
                // The contact step needs the ad object, so it is skipped when only an ID is known.
                // The purchase step below can still fetch the ad.
                event.ad?.let { ad ->
                    trackBuyerContactWithSeller(ad, null, null)
                }
                // The ID is reserved before the lookup, which may finish later in a callback. If
                // no ad can be loaded, the ID is removed again so that a later message can still
                // be tracked.
                if (purchasedAds.add(event.adID)) {
                    withAdvert(event.adID, event.ad) { ad ->
                        if (ad != null) {
                            trackFBPurchase(ad, event)
                        } else {
                            purchasedAds.remove(event.adID)
                        }
                    }
                }
            }
            is Event.CallContact ->
                if (purchasedAds.add(event.ad.adID)) {
                    trackFBPurchase(event.ad, event)
                }
            is Event.DescriptionCallContact ->
                if (purchasedAds.add(event.ad.adID)) {
                    trackFBPurchase(event.ad, event)
                }
            is Event.RequestedCallback ->
                trackBuyerContactWithSeller(event.ad, event.position, event.referral)
            is Event.AppliedCV -> {
                trackBuyerContactWithSeller(event.job, null, null)
                if (purchasedAds.add(event.job.adID)) {
                    trackFBPurchase(event.job, event)
                }
            }
            is Event.CompletedPostingAdvert -> if (!postAdTracked) {
                postAdTracked = true
                fbLogger.logEvent(
                    AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT,
                    getFBParams(
                        event.ad,
                        Param.NAME, Param.CATEGORY
                    )
                )
            }
            is Event.Search -> {
                val parameters = Bundle()
                // The search text is trimmed, so " shoes " is sent as "shoes".
                parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, event.text.trim())
                fbLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, parameters)
            }
            is Event.ViewedAdsList -> {
            }
            is Event.NonFatal -> {
                // Records the exception in Crashlytics without crashing, and also prints it
                // locally.
                FirebaseCrashlytics.getInstance().recordException(event.exception)
                event.exception.printStackTrace()
            }
            // The other events are not sent to these loggers.
            else -> Unit
        }
    }

    /**
     * Reports one buyer-to-seller contact per ad per session to three places: Facebook as added to
     * cart, Adjust, and Firebase as add_to_cart. All three use the category target price as the
     * value.
     */
    private fun trackBuyerContactWithSeller(ad: IAdInfo, position: String?, referral: String?) {
        if (contactedAds.add(ad.adID)) {
            val price = getCategoryTargetPrice(ad)
            val currencyAbbr = countryCurrencyAbbr
            // When the category has no title, a placeholder is built from the ID, so category 12
            // gives "unknown12".
            val category = getCategoryTitle(ad) ?: "unknown${ad.categoryId}"
            fbLogger.logEvent(
                AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                price,
                getFBParams(
                    ad,
                    Param.GUID_OR_ID, Param.CURRENCY, Param.TARGET_PRICE, Param.TYPE, Param.NAME, Param.CATEGORY
                )
            )
            // Adjust receives the NGN fallback, while the Firebase bundle below receives the raw
            // abbreviation, which may be null.
            adjustLogger.trackSellerContact(ad, price, currencyAbbr ?: "NGN", category, position, referral)
            val params = Bundle().apply {
                putString(FirebaseAnalytics.Param.CURRENCY, currencyAbbr)
                putDouble(FirebaseAnalytics.Param.VALUE, price)
                val item = Bundle().apply {
                    // The item ID uses the GUID when present, otherwise the numeric ID as text.
                    putString(FirebaseAnalytics.Param.ITEM_ID, ad.adGUID ?: ad.adID.toString())
                    putString(FirebaseAnalytics.Param.ITEM_NAME, ad.title)
                    putString(FirebaseAnalytics.Param.ITEM_LIST_ID, ad.xListingID)
                    putDouble(FirebaseAnalytics.Param.PRICE, ad.priceAmount.toDouble())
                    putInt(FirebaseAnalytics.Param.QUANTITY, 1)
                    putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
                    if (referral != null) {
                        putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, referral)
                    }
                    // The position arrives as a string, and values that are not integers are
                    // dropped. For example, "3" adds index 3, while "top" adds no index.
                    val pos = position?.toIntOrNull()
                    if (pos != null) {
                        putInt(FirebaseAnalytics.Param.INDEX, pos)
                    }
                }
                putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
            }
            firebaseLogger.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params)
        }
    }

    /**
     * Looks up the slug only for positive category IDs. Any exception from the provider is printed
     * and turned into null.
     */
    private fun getCategorySlug(ad: IAdInfo): String? {
        try {
            var slug: String? = null
            if (ad.categoryId > 0) {
                slug = categoriesProvider.getCategorySlug(ad.categoryId)
            }
            return slug
        } catch (nfe: Exception) {
            nfe.printStackTrace()
        }
        return null
    }

    /**
     * Uses the same guard and fallback as getCategorySlug, but for the category title.
     */
    private fun getCategoryTitle(ad: IAdInfo): String? {
        try {
            var title: String? = null
            if (ad.categoryId > 0) {
                title = categoriesProvider.getCategoryTitle(ad.categoryId)
            }
            return title
        } catch (nfe: Exception) {
            nfe.printStackTrace()
        }
        return null
    }

    /**
     * Writes only the keys for the requested params, in the order given. ID and GUID_OR_ID both
     * write EVENT_PARAM_CONTENT_ID, so if both are passed, the later one wins.
     */
    private fun getFBParams(ad: IAdInfo, vararg params: Param): Bundle {
        val bundle = Bundle()

        for (param in params) {
            when (param) {
                Param.ID -> bundle.putLong(AppEventsConstants.EVENT_PARAM_CONTENT_ID, ad.adID)
                Param.NAME -> bundle.putString("content_name", ad.title)
                Param.CATEGORY -> {
                    val title = getCategoryTitle(ad) ?: ""
                    bundle.putString("content_category", title)
                }
                Param.TYPE -> bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                Param.GUID_OR_ID ->
                    bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, ad.adGUID ?: ad.adID.toString())
                Param.TARGET_PRICE -> {
                    val price = getCategoryTargetPrice(ad)
                    bundle.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, price)
                    // The same price is written under both the value-to-sum key and a plain
                    // "value" key.
                    bundle.putDouble("value", price)
                }
                Param.CURRENCY ->
                    bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, countryCurrencyAbbr)
                Param.RECEIPT_ID -> bundle.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, receiptID)
                Param.REGISTRATION_METHOD ->
                    bundle.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, getCategorySlug(ad))
                // Builds a one-element JSON array, e.g.
                // [{"id":5,"quantity":1,"title":"...","category":"..."}].
                Param.CONTENT ->
                    bundle.putString(
                        AppEventsConstants.EVENT_PARAM_CONTENT,
                        JSONArray()
                            .put(JSONObject().put("id", ad.adID).put("quantity", 1)
                                    .put("title", ad.title).put("category", getCategorySlug(ad)))
                            .toString()
                    )
            }
        }

        return bundle
    }

    /**
     * A non-positive category ID or a failed lookup yields 0.01f widened to Double. That value is
     * about 0.0099999998, not exactly 0.01.
     */
    private fun getCategoryTargetPrice(ad: IAdInfo): Double {
        return try {
            if (ad.categoryId > 0) {
                categoriesProvider.getCategoryTargetPrice(ad.categoryId).toDouble()
            } else 0.01f.toDouble()
        } catch (nfe: Exception) {
            nfe.printStackTrace()
            0.01f.toDouble()
        }
    }

    /**
     * Empties every dedup set and flag, so each ad can be reported once again in the new session.
     */
    override fun sessionManagerOnNewSession(manager: ISessionManager, timestamp: Long) {
        purchasedAds.clear()
        contactedAds.clear()
        viewedAds.clear()
        postAdTracked = false
    }

    /**
     * Runs task at once when the ad is already known. Otherwise it loads the ad by ID: on the main
     * thread it uses the callback form, so task runs later when the response arrives, and off the
     * main thread it uses the blocking form. The first returned item is used, and an error or an
     * empty result passes null.
     */
    private fun withAdvert(adId: Long, ad: IAdInfo?, task: (IAdInfo?) -> Unit) {
        if (ad != null) {
            task(ad)
        } else if (Threads.isMainThread()) {
            api.getAdItem(
                adId,
                DynamicAdListParser(0, 0)
            ) { response ->
                if (response.isSuccess && response.result.items.isNotEmpty()) {
                    task(response.result.items[0])
                } else {
                    task(null)
                }
            }
        } else {
            val response = api.getAdItem(
                adId,
                DynamicAdListParser(0, 0)
            )
            if (response.isSuccess && response.result.items.isNotEmpty()) {
                task(response.result.items[0])
            } else {
                task(null)
            }
        }
    }

    private fun trackFBPurchase(ad: IAdInfo, event: Event) {
        // Ads with Facebook tracking blocked log no purchase.
        if (!advertFBTrackingAllowed(ad)) {
            return
        }
        val parameters = getFBParams(
            ad,
            Param.TYPE, Param.GUID_OR_ID, Param.NAME, Param.CATEGORY
        )

        // The code is chosen from the event type. ShowContact and ShowContactUser give 0,
        // SendMessage gives 1, AppliedCV gives 2, the three call events give 3, RequestedCallback
        // gives 5, and any other event keeps -1.
        var conversionType = -1
        if (event is Event.ShowContact
            || event is Event.ShowContactUser) {
            conversionType = 0
        } else if (event is Event.SendMessage) {
            conversionType = 1
        } else if (event is Event.AppliedCV) {
            conversionType = 2
        } else if (event is Event.CallContact
            || event is Event.DescriptionCallContact
            || event is Event.CallContactUser) {
            conversionType = 3
        } else if (event is Event.RequestedCallback) {
            conversionType = 5
        }

        parameters.putInt("conversion_type", conversionType)

        // The purchase amount is the ad's own price rather than the category target price. The
        // currency uses the NGN fallback.
        fbLogger.logPurchase(BigDecimal.valueOf(ad.priceAmount), countryCurrency, parameters)
    }

    fun setUserParams(
            email: String? = null,
            firstName: String? = null,
            lastName: String? = null,
            phone: String? = null,
            gender: String? = null
    ) {
        // Passes the given fields to Facebook's static user data. The date of birth, city, state,
        // zip and country slots are passed as null.
        AppEventsLogger.setUserData(email, firstName, lastName, phone, null, gender, null, null, null, null)
    }

    /**
     * Each value selects one branch in getFBParams, which writes the matching key or keys into the
     * bundle.
     */
    private enum class Param {
        ID,
        GUID_OR_ID,
        CATEGORY,
        TARGET_PRICE,
        CURRENCY,
        RECEIPT_ID,
        TYPE,
        NAME,
        REGISTRATION_METHOD,
        CONTENT,
    }
}
