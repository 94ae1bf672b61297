/*
 * Turns each analytics Event into items for up to four streams (user, view, tag and
 * flag-interaction events), each held by its own EventsManager, and also hands the event to an
 * EventsLogger. log() queues the work on one background thread, where track() builds the items and
 * passes each non-null one to its manager. Contact-style events then make all four managers upload
 * their pending data at once. Flag interactions are logged at most once per flag name and state,
 * until the session manager notifies its observers and both dedup sets are cleared. prepare,
 * complete and uploadAllPendingData pass the same call to all four managers in a fixed order.
 */
package ng.jiji.app.analytics.events

import android.content.Context

import dagger.Lazy

import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import jiji.ng.core_di.qualifier.AppContext

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.EventsManager
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.analytics.events.entities.FlagInteractionItem
import ng.jiji.analytics.events.entities.TagEventItem
import ng.jiji.analytics.events.entities.UserEventItem
import ng.jiji.analytics.events.entities.ViewEventItem
import ng.jiji.analytics.events.providers.FlagInteractionsProvider
import ng.jiji.analytics.events.providers.TagEventsProvider
import ng.jiji.analytics.events.providers.UserEventsProvider
import ng.jiji.analytics.events.providers.ViewEventsProvider
import ng.jiji.analytics.events.uploaders.FlagInteractionsUploader
import ng.jiji.analytics.events.uploaders.IUserDefaultsProvider
import ng.jiji.analytics.events.uploaders.TagEventsUploader
import ng.jiji.analytics.events.uploaders.UserEventsUploader
import ng.jiji.analytics.events.uploaders.ViewEventsUploader
import ng.jiji.analytics.utms.UTM
import ng.jiji.app.api.Api
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.utils.logging.Logger

import org.json.JSONObject

@Singleton
class EventTracker(
        private val sessionManager: ISessionManager,
        private val deviceProvider: IDeviceIDProvider,
        private val userEventsManager: EventsManager<UserEventItem>,
        private val viewEventsManager: EventsManager<ViewEventItem>,
        private val tagEventsManager: EventsManager<TagEventItem>,
        private val flagInteractionsManager: EventsManager<FlagInteractionItem>,
        private val logger: Lazy<EventsLogger>
) : IEventsManager {

    /**
     * With a single worker thread, queued track() calls run one at a time and in the order log()
     * was called, so the dedup sets and managers are never used by two track() calls at once.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Names of flags already logged with the value true in the current session; add() returning
     * false is what suppresses a repeat log.
     */
    private var activeFlagInteractions = Collections.synchronizedSet(HashSet<String>())
    /**
     * Names of flags already logged with any value other than true, including null, in the current
     * session.
     */
    private var inactiveFlagInteractions = Collections.synchronizedSet(HashSet<String>())

    init {
        // Any session-manager notification resets dedup, so the next interaction with each flag is
        // logged again. The sets are synchronized because this callback need not run on the
        // executor thread.
        sessionManager.addObserver { _, _ ->
            activeFlagInteractions.clear()
            inactiveFlagInteractions.clear()
        }
    }

    /**
     * Builds one EventsManager per stream, each pairing a Context-based provider with an Api-based
     * uploader. Only the user and view uploaders also get the user-defaults provider.
     */
    @Inject
    constructor(@AppContext context: Context,
                sessionManager: ISessionManager,
                deviceProvider: IDeviceIDProvider,
                eventsLogger: Lazy<EventsLogger>,
                api: Api,
                userDefaultsProvider: IUserDefaultsProvider
    ) : this(
            sessionManager,
            deviceProvider,
            EventsManager(
                    UserEventsProvider(context),
                    UserEventsUploader(api, userDefaultsProvider)
            ),
            EventsManager(
                    ViewEventsProvider(context),
                    ViewEventsUploader(api, userDefaultsProvider)
            ),
            EventsManager(
                    TagEventsProvider(context),
                    TagEventsUploader(api)
            ),
            EventsManager(
                    FlagInteractionsProvider(context),
                    FlagInteractionsUploader(api)
            ),
            eventsLogger)

    /**
     * A PushNotified event carries its own UTM values, which take precedence; every other event
     * takes whatever UTMs the session manager currently holds.
     */
    private fun getUTMs(event: Event): Map<UTM, String>? =
            when (event) {
                is Event.PushNotified -> event.uTMs
                else -> sessionManager.getUTMs()
            }

    /**
     * Only ViewedScreen events produce a view item; every other event gives null and is skipped
     * for this stream. The id is left null and the timestamp is whole seconds, truncated: 12_999
     * ms becomes 12.
     */
    private fun viewEventItem(event: Event): ViewEventItem? =
            (event as? Event.ViewedScreen)?.let {
                ViewEventItem(
                        id = null,
                        timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                        isNetworkConnected = deviceProvider.isNetworkReachable,
                        androidId = deviceProvider.deviceAndroidId,
                        advertisingId = deviceProvider.deviceAdvertisingId,
                        utmParams = getUTMs(event),
                        viewedScreen = it.screen,
                        parameters = it.parameters,
                        previousScreen = it.previousScreen,
                        isPopup = it.isPopup
                )
            }    

    /**
     * Only FlagInteraction events produce an item here; whether it is actually logged is decided
     * by the dedup sets in track().
     */
    private fun flagInteractionItem(event: Event): FlagInteractionItem? =
            (event as? Event.FlagInteraction)?.let {
                FlagInteractionItem(
                        id = null,
                        timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                        isNetworkConnected = deviceProvider.isNetworkReachable,
                        flagName = it.flagName,
                        flagValue = it.flagValue
                )
            }

    /**
     * Forwards to the managers in the order user, view, tag, flag; whatever each manager does on
     * prepare is its own.
     */
    override fun prepare() {
        userEventsManager.prepare()
        viewEventsManager.prepare()
        tagEventsManager.prepare()
        flagInteractionsManager.prepare()
    }

    /**
     * Mirrors prepare(), calling complete on the same four managers in the same order.
     */
    override fun complete() {
        userEventsManager.complete()
        viewEventsManager.complete()
        tagEventsManager.complete()
        flagInteractionsManager.complete()
    }

    /**
     * Runs on the executor thread only, via log(). One event can yield items for several streams,
     * since each builder below decides on its own whether it applies.
     */
    private fun track(event: Event) {

        userEventItem(event)?.let { userEventsManager.logEvent(it) }
        viewEventItem(event)?.let { viewEventsManager.logEvent(it) }
        tagEventItem(event)?.let { tagEventsManager.logEvent(it) }
        // each flag name is logged once per session for each of its states
        flagInteractionItem(event)?.also {
            // Only an exact true goes to the active set; false and null both count as the inactive
            // state. Example: (flag "x", true) is logged, a second (x, true) is dropped, then (x,
            // false) is logged once.
            if (it.flagValue == true) {
                if(activeFlagInteractions.add(it.flagName)) {
                    flagInteractionsManager.logEvent(it)
                }
            } else {
                if(inactiveFlagInteractions.add(it.flagName)) {
                    flagInteractionsManager.logEvent(it)
                }
            }
        }
        // The Lazy logger is resolved on its first get(), so that resolution happens here on the
        // executor thread rather than on the caller's.
        logger.get().log(event)

        Logger.verbose("analytics", String.format("Logged event: %s", event.toString()))

        // Contact and messaging events are flushed right away instead of waiting for a later
        // upload call; the flush runs after this event's items were passed to the managers above.
        if (isImmediateEvent(event)) {
            uploadAllPendingData()
        }
    }

    /**
     * Events without a userEventName return null and never reach the user stream, even if
     * userEventParameters would build parameters for them.
     */
    private fun userEventItem(event: Event): UserEventItem? {

        val eventName = event.userEventName ?: return null
        val userEventParameters = userEventParameters(event)

        return UserEventItem(
                id = null,
                timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                isNetworkConnected = deviceProvider.isNetworkReachable,
                androidId = deviceProvider.deviceAndroidId,
                advertisingId = deviceProvider.deviceAdvertisingId,
                utmParams = getUTMs(event),
                user_event_name = eventName,
                user_event_params = userEventParameters,
                listingEventParams = listingEventParams(event)
        )
    }

    /**
     * Listing parameters come from the ad or job attached to the event. For SendMessage and
     * MakeAnOffer the ad may be absent, and the value is then null.
     */
    private fun listingEventParams(event: Event): String? = when (event) {
        is Event.ShowContact -> event.ad.getEventParams()
        is Event.CallContact -> event.ad.getEventParams()
        is Event.DescriptionCallContact -> event.ad.getEventParams()
        is Event.ViewedAdvert -> event.ad.getEventParams()
        is Event.AppliedCV -> event.job.getEventParams()
        is Event.SendMessage -> event.ad?.getEventParams()
        is Event.MakeAnOffer -> event.ad?.getEventParams()
        is Event.RequestedCallback -> event.ad.getEventParams()
        else -> null
    }

    /**
     * Builds the advert parameter map and leaves out null extras instead of storing null. Example:
     * advertParameters(42, referral = "search") gives {advert_id=42, advert_referral=search}. The
     * result is never null despite the nullable return type.
     */
    private fun advertParameters(
            advertId: Long,
            referral: String? = null,
            position: String? = null,
            listingId: String? = null
    ): Map<String, Any?>? {
        val map: MutableMap<String, Any?> = HashMap()
        map["advert_id"] = advertId
        if (referral != null) {
            map["advert_referral"] = referral
        }
        if (position != null) {
            map["advert_position"] = position
        }
        if (listingId != null) {
            map["advert_listing_id"] = listingId
        }
        return map
    }

    /**
     * Picks a parameter map by event type; unmatched events give null. A `?: return null` inside a
     * branch returns from this whole function, so a missing appointmentId or advertId still
     * produces a user item, just with null parameters.
     */
    private fun userEventParameters(event: Event): Map<String, Any?>? { return when (event) {
        is Event.ShowContact -> {
            advertParameters(
                    event.ad.adID,
                    event.referral,
                    event.position,
                    event.ad.xListingID
            )
        }
        is Event.CallContact -> {
            advertParameters(
                    event.ad.adID,
                    event.referral,
                    event.position,
                    event.ad.xListingID
            )
        }
        is Event.DescriptionCallContact -> {
            advertParameters(
                    event.ad.adID,
                    event.referral,
                    event.position,
                    event.ad.xListingID
            )
        }
        is Event.RequestedCallback -> {
            advertParameters(
                    event.ad.adID,
                    event.referral,
                    event.position,
                    event.ad.xListingID
            )
        }
        is Event.ViewedAdvert -> {
            advertParameters(
                    event.ad.adID,
                    event.referral,
                    event.position,
                    event.ad.xListingID
            )
        }
        is Event.AppliedCV -> {
            advertParameters(
                    event.job.adID, event.referral, event.position, event.job.xListingID
            )
        }
        is Event.ShowContactUser -> {
            // Contact-user events identify a seller, not an advert, so they go through
            // userParameters and get a user_id key instead of advert_id.
            userParameters(event.userID)
        }
        is Event.CallContactUser -> {
            userParameters(event.userID)
        }
        is Event.StartedPostingAdvert -> {
            advertParameters(event.adID)
        }
        is Event.CompletedPostingAdvert -> {
            advertParameters(event.ad.adID)
        }
        is Event.SendMessage -> {
            advertParameters(event.adID, null, null, event.ad?.xListingID)
        }
        is Event.MakeAnOffer -> {
            advertParameters(event.adID, event.referral, event.position, event.ad?.xListingID)
        }
        is Event.ShowRequestedCallbackContact -> {
            advertParameters(event.advertId)
        }
        is Event.PushDisableChannel -> {
            // The channel is wrapped in a JSONObject under the key "filters" rather than placed at
            // the top level.
            otherParametersBundle(mapOf("channel" to event.channel))
        }
        is Event.CarInspectionFormFillStarted -> {
            // A null appointmentId ends the function with null; otherwise the converted id is
            // stored under advert_id, so inspection events reuse the advert key.
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.CarInspectionFormSubmit -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.CarInspectionEditClicked -> {
            advertParameters(event.appointmentId.toLong())
        }
        is Event.EditCarInspectionFormFillStarted -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.EditCarInspectionFormSubmit -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.ReadInspectionChecklist -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.AddInspectionToGoogleCalendar -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.InspectionCenterMapView -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.InspectionCenterRouteView -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.InspectionCopyBooking -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.InspectionDownloadBookingConfirmation -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.InspectionCancelBookingClicked -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.InspectionCancelBookingSubmit -> {
            advertParameters(event.appointmentId?.toLong() ?: return null)
        }
        is Event.AuctionAcceptBidClicked -> {
            advertParameters(event.advertId ?: return null)
        }
        is Event.AuctionAcceptBidConfirmed -> {
            advertParameters(event.advertId ?: return null)
        }
        is Event.AuctionDenyBidsClicked -> {
            advertParameters(event.advertId ?: return null)
        }
        is Event.AuctionDenyBidsConfirmed -> {
            advertParameters(event.advertId ?: return null)
        }
        is Event.AuctionSellWithAgentClicked -> {
            advertParameters(event.advertId ?: return null)
        }
        is Event.AuctionConvertToRegularAdClicked -> {
            advertParameters(event.advertId ?: return null)
        }
        is Event.AuctionDenyStopSelling -> {
            advertParameters(event.advertId ?: return null)
        }
        is Event.AuctionUseFilters -> {
            // The filter pairs become a list of maps with attribute_name and value. Example:
            // [("make", "toyota")] gives filters=[{attribute_name=make, value=toyota}].
            mapOf(
                    "category_id" to event.categoryId,
                    "category_root" to event.categoryRoot,
                    "filters" to event.filters.map {
                        mapOf(
                                "attribute_name" to it.first,
                                "value" to it.second
                        )
                    }
            )
        }
        is Event.AuctionClickDropDownFilter -> {
            // Unlike the multi-filter events, filters here is a single map holding only the filter
            // name, not a list.
            mapOf(
                    "category_id" to event.categoryId,
                    "category_root" to event.categoryRoot,
                    "filters" to mapOf(
                            "attribute_name" to event.filterName
                    )
            )
        }
        is Event.AuctionUseDropDownFilter -> {
            mapOf(
                    "category_id" to event.categoryId,
                    "category_root" to event.categoryRoot,
                    "filters" to event.filters.map {
                        mapOf(
                                "attribute_name" to it.first,
                                "value" to it.second
                        )
                    }
            )
        }
        is Event.AuctionCancelDropDownFilter -> {
            mapOf(
                    "category_id" to event.categoryId,
                    "category_root" to event.categoryRoot,
                    "filters" to mapOf(
                            "attribute_name" to event.filterName
                    )
            )
        }
        is Event.AuctionSelectSortOrder -> {
            mapOf(
                    "category_id" to event.categoryId,
                    "category_root" to event.categoryRoot,
                    "sort" to event.sort
            )
        }
        is Event.AuctionView -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AuctionAdExpandFeature -> {
            mapOf(
                    "advert_id" to event.advertId,
                    "filters" to mapOf("section" to event.section)
            )
        }
        is Event.AuctionAdCollapseFeature -> {
            mapOf(
                    "advert_id" to event.advertId,
                    "filters" to mapOf("section" to event.section)
            )
        }
        is Event.AuctionPlaceBidClicked -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AuctionQuickBid -> {
            // A quick bid is always recorded with the offer_type "automatic", together with the
            // bid amount, inside a "filters" map.
            mapOf(
                    "advert_id" to event.advertId,
                    "filters" to mapOf(
                            "offer_type" to "automatic",
                            "offered_price" to event.bidAmount
                    )
            )
        }
        is Event.AuctionPlaceBidType -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AuctionPlaceBidSubmit -> {
            // The offer type follows isSuggestedBid: true gives "automatic", false gives "manual".
            // This branch uses the key "offer_info" rather than "filters".
            mapOf(
                    "advert_id" to event.advertId,
                    "offer_info" to mapOf(
                            "offer_type" to if(event.isSuggestedBid) "automatic" else "manual",
                            "offered_price" to event.bid
                    )
            )
        }
        is Event.AuctionRechargeBalanceClicked -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AuctionRechargedBalance -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AdvertWhatsAppClick -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.SellerWhatsAppClick -> {
            mapOf("advert_user_id" to event.advertUserId)
        }
        is Event.AuctionRechargeBalanceSubmit -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AuctionShowBidHistory -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AuctionSubscribeToSimilarCars -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.AuctionSubscribeForAuction -> {
            // The subscription status is sent as a one-element filter list under the fixed
            // attribute_name "status".
            mapOf(
                    "advert_id" to event.advertId,
                    "filters" to listOf(mapOf(
                            "attribute_name" to "status",
                            "value" to event.status
                    ))
            )
        }
        is Event.AuctionSubscribeToNewResults -> {
            // The event's filters are passed through as they are, with no reshaping.
            mapOf("filters" to event.filters)
        }
        is Event.SelectLanguage -> {
            mapOf("filters" to listOf(mapOf(
                    "language" to event.language
            )))
        }
        is Event.ApplyForLoanSecondFirstSubmit -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.ApplyForLoan -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.ApplyForLoanFromFirstSubmit -> {
            mapOf("advert_id" to event.advertId)
        }
        is Event.ApplyForLoanFromFillStarted -> {
            mapOf("advert_id" to event.advertId)
        }
        else -> null
    } }

    /**
     * Always returns a one-entry map holding user_id, never null.
     */
    private fun userParameters(userID: Int): Map<String, Any?>? {
        val map: MutableMap<String, Any?> = HashMap()
        map["user_id"] = userID
        return map
    }

    /**
     * Copies the pairs into a JSONObject and returns it as the only "filters" entry. With
     * org.json, putting a null value removes the key, so null-valued pairs end up absent from the
     * JSON.
     */
    private fun otherParametersBundle(keyVals: Map<String, Any?>): Map<String, Any>? {
        val otherParams = JSONObject()
        for ((key, value) in keyVals) {
            otherParams.put(key, value)
        }
        val map: MutableMap<String, Any> = HashMap()
        map["filters"] = otherParams
        return map
    }

    /**
     * Events without a tag name return null and are left out of the tag stream. The two tag
     * parameters come from tagEventParameters as a pair, and either one may be null.
     */
    private fun tagEventItem(event: Event): TagEventItem? {
        val eventName = tagEventName(event) ?: return null
        val eventParameters = tagEventParameters(event)

        return TagEventItem(
                id = null,
                timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                isNetworkConnected = deviceProvider.isNetworkReachable,
                androidId = deviceProvider.deviceAndroidId,
                advertisingId = deviceProvider.deviceAdvertisingId,
                utmParams = getUTMs(event),
                tag_event_name = eventName,
                tag_even_param1 = eventParameters.first,
                tag_even_param2 = eventParameters.second)
    }

    /**
     * A when without a subject takes the first matching branch, so these explicit names win over
     * the event's own getTagEventName(), which is used only for all other types.
     */
    private fun tagEventName(event: Event): String? {

        return when {
            // The origin is placed into the name. Example: origin "profile" gives
            // "top_profile_item_choose".
            event is Event.InteractedPremiumServices -> String.format("top_%s_item_choose", event.origin)
            event is Event.OpenedNotifications -> "notification"
            event is Event.OpenedHotdealNotification -> "notification"
            event is Event.RefreshedAdsList -> "refresh_list"
            event is Event.TerminatedApp -> "process_killed"
            event is Event.ValidationFieldsError -> "validation_error"
            event is Event.PostAdImageError -> "image_error"
            event is Event.PostAdImageUploadStats -> "image_upload_stat"
            event is Event.AppFeaturePresentation -> "feature_demo"
            event is Event.UnrecognizedValidationFieldsError -> "unrecognized_validation_error"
            event is Event.UnrecognizedFieldsError -> "unrecognized_fields"
            event is Event.NewDomainSucceeded -> "retry_gtm_domain"
            event is Event.DeviceRating -> "device_rating"
            event is Event.PushSettingsChanged -> "push_settings"
            event is Event.Deeplink -> "deep_link"
            event is Event.YoutubeVideoLaunched -> "youtube_video_launched"
            event is Event.YoutubeVideoWatched -> "youtube_video_watched"
            event is Event.SimpleTagEvent -> event.event
            else -> event.getTagEventName()
        }
    }

    /**
     * Returns its arguments as a pair in order, so the package item becomes param1 and the package
     * id or origin becomes param2.
     */
    private fun premiumServicesParameters(packageItem: String, packageId: String): Pair<String, String> =
            packageItem to packageId

    private fun prepareAttributionParameters(attributionParameters: Map<String, String>?): String? {
        return if (attributionParameters == null) {
            null
        } else {
            val parameters = StringBuffer()
            for ((key, value) in attributionParameters) {
                if (parameters.isNotEmpty()) {
                    parameters.append("&")
                }
                parameters.append(key).append("=").append(value)
            }
            parameters.toString()
        }
    }

    /**
     * Replaces a blank (empty or whitespace-only) parameter with "0" and leaves the other one as
     * it is. Example: ("", "x") gives ("0", "x").
     */
    private fun nonBlank(param1: String, param2: String): Pair<String?, String?> {
        val _param1 = if (param1.isBlank()) "0" else param1
        val _param2 = if (param2.isBlank()) "0" else param2

        return _param1 to _param2
    }

    /**
     * Returns the two tag parameters for each event type; unmatched types give (null, null).
     * Hotdeal notifications send the current time in seconds as param2, and validation errors join
     * their field list with commas after a page name ending in _offline or _online.
     */
    private fun tagEventParameters(event: Event): Pair<String?, String?> {

        return when (event) {
            is Event.InitiatedPremiumServices -> premiumServicesParameters(event.packageItem, event.origin)
            is Event.PurchasedPremiumServices -> premiumServicesParameters(event.packageItem, event.origin)
            is Event.RechargeBalance -> premiumServicesParameters(event.buyUrl, event.origin)
            is Event.InteractedPremiumServices -> event.interaction to event.extra
            is Event.OpenedNotifications -> "go_to_section" to "0"
            is Event.OpenedHotdealNotification -> String.format("notify_%d", event.utmContent) to TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
            is Event.RefreshedAdsList -> event.type to event.countBefore.toString()
            is Event.ExtendedSearchConfirmed -> event.countBefore.toString() to event.countAfter.toString()
            is Event.ValidationFieldsError -> (event.pageName + if (event.offline) "_offline" else "_online") to event.fields.joinToString(",")
            is Event.PostAdImageError -> event.reason to event.detail
            is Event.PostAdImageUploadStats -> event.result to event.detail
            is Event.UnrecognizedValidationFieldsError -> event.pageName to event.fields.joinToString(",")
            is Event.UnrecognizedFieldsError -> event.pageName to event.fields.joinToString(",")
            is Event.NewDomainSucceeded -> event.domain to event.error
            is Event.DeviceRating -> event.rating.toString() to event.device
            is Event.PushSettingsChanged -> event.newConfigurationID to event.configurationID
            is Event.AppFeaturePresentation -> event.feature to event.page
            is Event.Deeplink -> event.uri.toString() to event.source
            is Event.SimpleTagEvent -> nonBlank(event.param1, event.param2)
            is Event.YoutubeVideoLaunched -> event.param1 to null
            is Event.YoutubeVideoWatched -> event.param1 to event.param2.toString()
            is Event.MakeAnOffer -> event.location to null
            else -> null to null
        }
    }

    /**
     * Decides which events trigger an immediate upload in track(); only the contact, call,
     * message, offer and callback types listed here return true.
     */
    private fun isImmediateEvent(event: Event): Boolean = when (event) {
        is Event.ShowContact,
        is Event.ShowContactUser,
        is Event.CallContact,
        is Event.CallContactUser,
        is Event.DescriptionCallContact,
        is Event.SendMessage,
        is Event.MakeAnOffer,
        is Event.RequestedCallback -> {
            true
        }
        else -> false
    }

    /**
     * Returns at once; the item building, logging and any immediate upload happen later on the
     * single executor thread.
     */
    override fun log(event: Event) {
        executor.execute { track(event) }
    }

    /**
     * Calls upload on all four managers in turn. It is also reached from track() on the executor
     * thread for immediate events.
     */
    override fun uploadAllPendingData() {
        userEventsManager.uploadAllPendingData()
        viewEventsManager.uploadAllPendingData()
        tagEventsManager.uploadAllPendingData()
        flagInteractionsManager.uploadAllPendingData()
    }

    /**
     * Names are lowercased with Locale.US so the result does not depend on the device locale;
     * email, phone and gender are passed through unchanged.
     */
    override fun setUserParams(email: String?, firstName: String?, lastName: String?, phone: String?, gender: String?) {
        logger.get().setUserParams(email, firstName?.lowercase(Locale.US), lastName?.lowercase(Locale.US), phone, gender)
    }
}
