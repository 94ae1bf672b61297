/*
 * Declares every analytics event as a subclass of Event, grouped by feature. Each subclass decides
 * how it is sent by overriding userEventName, getTagEventName, both, or neither; a sender reads
 * these two names and recognises the rest by class. Most events are data classes, whose fields
 * decide equality and the printed form, while fieldless ones are singleton objects. Secondary
 * constructors and the private toAdInfo extension let older ad code pass an AdItemable where an
 * event needs IAdInfo.
 */
package ng.jiji.analytics.events

import android.net.Uri

import java.math.BigDecimal
import java.util.Currency

import ng.jiji.analytics.utms.UTM

/**
 * Analytics event. An event is uploaded as a user event when it has a userEventName, as a tag event
 * when it has a tag name (EventTracker maps some classes itself and asks getTagEventName() for the
 * rest); the other kinds (view, flag interaction, non-fatal) are recognised by their class.
 */
abstract class Event {

    /** Name of the user event on the server, or null when the event is not a user event. */
    open val userEventName: String?
        get() = null

    /** Name of the tag event, or null when the event is not a tag event. */
    open fun getTagEventName(): String? = null

    /**
     * Objects and classes without their own toString print only their simple name, e.g.
     * "FirstLaunch"; data classes replace this with their fields.
     */
    override fun toString(): String = javaClass.simpleName

    /**
     * Ad data supplied by the older list and form code; it is turned into [IAdInfo] for the events
     * that need one.
     */
    interface AdItemable {
        val adID: Long
        /**
         * Only the amount is passed on by toAdInfo; priceCurrency stays here.
         */
        val priceAmount: Long
        val priceCurrency: Currency?
        val categoryId: Int
        /**
         * May be null, and is passed through unchanged as the IAdInfo list id.
         */
        val listID: String?
        val title: String
    }

    // region ads and contacts

    data class ViewedAdvert(val ad: IAdInfo, val referral: String?, val position: String?) : Event() {
        override val userEventName get() = "view_advert"
    }

    data class ShowContact(val ad: IAdInfo, val referral: String?, val position: String?) : Event() {
        /**
         * The AdItemable is converted once, when the event is made, so the event holds its own
         * IAdInfo from then on.
         */
        constructor(ad: AdItemable, referral: String?, position: String?) : this(ad.toAdInfo(), referral, position)

        override val userEventName get() = "show_contact"
    }

    data class CallContact(val ad: IAdInfo, val referral: String?, val position: String?) : Event() {
        constructor(ad: AdItemable, referral: String?, position: String?) : this(ad.toAdInfo(), referral, position)

        override val userEventName get() = "call_contact"
    }

    data class DescriptionCallContact(val ad: IAdInfo, val referral: String?, val position: String?) : Event() {
        override val userEventName get() = "description_call_contact"
    }

    data class RequestedCallback(val ad: IAdInfo, val referral: String?, val position: String?) : Event() {
        override val userEventName get() = "request_callback"
    }

    data class ShowRequestedCallbackContact(val advertId: Long) : Event() {
        /**
         * Only the advert id is kept from the AdItemable.
         */
        constructor(ad: AdItemable) : this(ad.adID)

        override val userEventName get() = "show_requested_callback_contact"
    }

    /** [job] is the vacancy the CV was sent to. */
    data class AppliedCV(val job: IAdInfo, val referral: String?, val position: String?) : Event() {
        /** The older CV form passes the CV advert and the job advert. */
        constructor(cv: AdItemable, job: AdItemable) : this(job.toAdInfo(), null, null)

        override val userEventName get() = "apply_cv"
    }

    /**
     * JvmOverloads gives Java callers a constructor with adID alone, leaving ad null. As a plain
     * class it compares by identity, and its toString is written out.
     */
    open class SendMessage @JvmOverloads constructor(val adID: Long, val ad: IAdInfo? = null) : Event() {
        override val userEventName: String? get() = "send_message"

        override fun toString() = "SendMessage(adID=$adID, ad=$ad)"
    }

    /**
     * Inherits the send_message name; only the ad data comes from an AdItemable.
     */
    class SendMessageAd(ad: AdItemable) : SendMessage(ad.adID, ad.toAdInfo())

    open class MakeAnOffer(
        val adID: Long,
        val ad: IAdInfo?,
        val referral: String?,
        val position: String?,
        val location: String?
    ) : Event() {
        override val userEventName: String? get() = "make_an_offer"

        /**
         * Sent both as a user event and as a tag event, under the same name.
         */
        override fun getTagEventName(): String? = "make_an_offer"

        /**
         * The printed form leaves out the ad.
         */
        override fun toString() = "MakeAnOffer(adID=$adID, referral=$referral, position=$position, location=$location)"
    }

    /**
     * Inherits both names of MakeAnOffer and prints as "MakeAnOffer(...)", with referral, position
     * and location null.
     */
    class MadeOffer(ad: AdItemable) : MakeAnOffer(ad.adID, ad.toAdInfo(), null, null, null)

    data class MakeOffer(val offerId: Int, val ad: IAdInfo, val referral: String?, val position: String?) : Event() {
        override val userEventName get() = "make_offer"
    }

    /**
     * Keyed by the seller's user id rather than by an advert.
     */
    data class CopyPhoneClipboard(val userID: Int) : Event() {
        override val userEventName get() = "copy_phone_clipboard"
    }

    data class AdvertWhatsAppClick(val advertId: Long) : Event() {
        override val userEventName get() = "advert_whatsapp_click"
    }

    data class SellerWhatsAppClick(val advertUserId: Int) : Event() {
        override val userEventName get() = "seller_whatsapp_click"
    }

    data class ShowContactUser(val userID: Int) : Event() {
        override val userEventName get() = "show_contact_user"
    }

    data class CallContactUser(val userID: Int) : Event() {
        override val userEventName get() = "call_contact_user"
    }

    // endregion

    // region lists and search

    data class ViewedAdsList(val category: String, val adIds: List<Long>) : Event() {
        override val userEventName get() = "view_ads_list"
    }

    /**
     * Sets neither name, so it is recognised only by its class.
     */
    data class RefreshedAdsList(val type: String, val countBefore: Int) : Event()

    /**
     * The constructor values are stored under new names, and as a plain class it compares by
     * identity.
     */
    class ExtendedSearchConfirmed(prevTotalFound: Int, newTotalFound: Int) : Event() {
        val countBefore: Int = prevTotalFound
        val countAfter: Int = newTotalFound

        /**
         * A tag event only, with no user event name.
         */
        override fun getTagEventName(): String? = "extended_search"

        override fun toString() = "ExtendedSearchConfirmed(countBefore=$countBefore, countAfter=$countAfter)"
    }

    data class Search(val text: String) : Event() {
        override val userEventName get() = "search"
    }

    // endregion

    // region posting

    data class StartedPostingAdvert(val adID: Long) : Event() {
        override val userEventName get() = "start_post_advert"
    }

    data class CompletedPostingAdvert(val ad: IAdInfo) : Event() {
        constructor(ad: AdItemable) : this(ad.toAdInfo())

        override val userEventName get() = "post_advert"
    }

    /**
     * Fields may be any Collection, and equality follows it, e.g. a List and a Set with the same
     * names are not equal.
     */
    data class ValidationFieldsError(val pageName: String, val offline: Boolean, val fields: Collection<String>) : Event()

    data class UnrecognizedValidationFieldsError(val pageName: String, val fields: Collection<String>) : Event()

    data class UnrecognizedFieldsError(val pageName: String, val fields: Collection<String>) : Event()

    data class PostAdImageError(val reason: String, val detail: String) : Event()

    data class PostAdImageUploadStats(val result: String, val detail: String) : Event()

    // endregion

    // region premium services

    data class InitiatedPremiumServices(val packageItem: String, val origin: String) : Event() {
        override fun getTagEventName(): String? = "premium_initiate"
    }

    data class PurchasedPremiumServices(val packageItem: String, val isTop: Boolean, val origin: String) : Event() {
        /**
         * isTop picks the tag: true gives "top_purchase", false gives "boost_purchase".
         */
        override fun getTagEventName(): String? = if (isTop) "top_purchase" else "boost_purchase"
    }

    data class InteractedPremiumServices(val interaction: String, val origin: String, val extra: String?) : Event()

    /**
     * A tag event only.
     */
    data class RechargeBalance(val buyUrl: String, val origin: String) : Event() {
        override fun getTagEventName(): String? = "recharge_balance"
    }

    // endregion

    // region app, session and push

    object FirstLaunch : Event() {
        override val userEventName get() = "first_launch"
    }

    object OpenedApp : Event() {
        override val userEventName get() = "open_app"
    }

    object ClosedApp : Event() {
        override val userEventName get() = "close_app"
    }

    object NewSession : Event() {
        override val userEventName get() = "new_session"
    }

    /**
     * Sets neither name, unlike the other app lifecycle objects.
     */
    object TerminatedApp : Event()

    object NoCookies : Event() {
        override val userEventName get() = "no_cookies"
    }

    object Logout : Event() {
        override val userEventName get() = "logout"
    }

    /**
     * Map equality is by content, so two pushes with the same UTMs compare equal.
     */
    data class PushNotified(val uTMs: Map<UTM, String>) : Event() {
        override val userEventName get() = "push_notify"
    }

    object PushOpened : Event() {
        override val userEventName get() = "push_open"
    }

    object PushDismissed : Event() {
        override val userEventName get() = "push_dismiss"
    }

    object PushDisabled : Event() {
        override val userEventName get() = "push_disabled"
    }

    object PushDuplicate : Event() {
        override val userEventName get() = "push_duplicate"
    }

    data class PushDisableChannel(val channel: String) : Event() {
        override val userEventName get() = "push_disable_channel"
    }

    data class PushSettingsChanged(val newConfigurationID: String, val configurationID: String) : Event()

    object OpenedNotifications : Event()

    data class OpenedHotdealNotification(val utmContent: Int) : Event()

    /**
     * Carries the Uri and its source, and sets neither name.
     */
    data class Deeplink(val uri: Uri, val source: String) : Event()

    /** A raw event name from a push payload or a deep link, sent as the user event name. */
    data class DeeplinkCustomUserEvent(val eventType: String) : Event() {
        /**
         * The user event name is whatever the payload held, passed through unchanged.
         */
        override val userEventName get() = eventType
    }

    data class SelectLanguage(val language: String) : Event() {
        override val userEventName get() = "select_language"
    }

    data class NewDomainSucceeded(val domain: String, val error: String) : Event()

    data class DeviceRating(val rating: Int, val device: String) : Event()

    data class AppFeaturePresentation(val feature: String, val page: String) : Event()

    data class ViewedScreen(
        val screen: String,
        val parameters: Map<String, Any?>?,
        val previousScreen: String?,
        val isPopup: Boolean
    ) : Event()

    data class FlagInteraction(val flagName: String, val flagValue: Boolean?) : Event()

    data class YoutubeVideoLaunched(val param1: String) : Event()

    data class YoutubeVideoWatched(val param1: String, val param2: Int) : Event()

    /** A free tag event: the name and two parameters as given. */
    data class SimpleTagEvent(val event: String, val param1: String, val param2: String) : Event()

    /** An exception worth reporting without crashing. */
    data class NonFatal(val exception: Throwable) : Event()

    // endregion

    // region profile: e-mail and phone confirmation

    object EditEmail : Event() {
        override val userEventName get() = "edit_email"
    }

    object EditEmailClick : Event() {
        override val userEventName get() = "edit_email_click"
    }

    object ReceiveEmailConfirmationLinkClick : Event() {
        override val userEventName get() = "receive_email_confirmation_link_click"
    }

    object SendAgainEmailConfirmationLinkClick : Event() {
        override val userEventName get() = "send_again_email_confirmation_link_click"
    }

    object ConfirmPhoneNumberBySmsClick : Event() {
        override val userEventName get() = "confirm_phone_number_by_sms_click"
    }

    object ConfirmPhoneNumberBySmsSuccess : Event() {
        override val userEventName get() = "confirm_phone_number_by_sms_success"
    }

    object ConfirmPhoneNumberByCallClick : Event() {
        override val userEventName get() = "confirm_phone_number_by_call_click"
    }

    object ConfirmPhoneNumberByCallSuccess : Event() {
        override val userEventName get() = "confirm_phone_number_by_call_success"
    }

    object ConfirmPhoneNumberByCallFailed : Event() {
        override val userEventName get() = "confirm_phone_number_by_call_failed"
    }

    object SendAgainPhoneNumberConfirmationCodeClick : Event() {
        override val userEventName get() = "send_again_phone_number_confirmation_code_click"
    }

    object VerifyPhoneNumberConfirmationCodeClick : Event() {
        override val userEventName get() = "verify_phone_number_confirmation_code_click"
    }

    object SmsConfirmationPhoneNumberNoAttemptsLeft : Event() {
        override val userEventName get() = "sms_confirmation_phone_number_no_attempts_left"
    }

    object CallConfirmationPhoneNumberNoAttemptsLeft : Event() {
        override val userEventName get() = "call_confirmation_phone_number_no_attempts_left"
    }

    // endregion

    // region car inspection booking (the appointment id is sent as the advert id)

    data class CarInspectionFormFillStarted(val appointmentId: Int?) : Event() {
        override val userEventName get() = "car_inspection_form_fill_started"
    }

    data class CarInspectionFormSubmit(val appointmentId: Int?) : Event() {
        override val userEventName get() = "car_inspection_form_submit"
    }

    /**
     * Unlike the other booking events, this one requires an appointment id.
     */
    data class CarInspectionEditClicked(val appointmentId: Int) : Event() {
        override val userEventName get() = "car_inspection_edit_clicked"
    }

    data class EditCarInspectionFormFillStarted(val appointmentId: Int?) : Event() {
        override val userEventName get() = "edit_car_inspection_form_fill_started"
    }

    data class EditCarInspectionFormSubmit(val appointmentId: Int?) : Event() {
        override val userEventName get() = "edit_car_inspection_form_submit"
    }

    data class ReadInspectionChecklist(val appointmentId: Int?) : Event() {
        override val userEventName get() = "read_inspection_checklist"
    }

    data class AddInspectionToGoogleCalendar(val appointmentId: Int?) : Event() {
        override val userEventName get() = "add_inspection_to_google_calendar"
    }

    data class InspectionCenterMapView(val appointmentId: Int?) : Event() {
        override val userEventName get() = "inspection_center_map_view"
    }

    data class InspectionCenterRouteView(val appointmentId: Int?) : Event() {
        override val userEventName get() = "inspection_center_route_view"
    }

    data class InspectionCopyBooking(val appointmentId: Int?) : Event() {
        override val userEventName get() = "inspection_copy_booking"
    }

    data class InspectionDownloadBookingConfirmation(val appointmentId: Int?) : Event() {
        override val userEventName get() = "inspection_download_booking_confirmation"
    }

    data class InspectionCancelBookingClicked(val appointmentId: Int?) : Event() {
        override val userEventName get() = "inspection_cancel_booking_clicked"
    }

    data class InspectionCancelBookingSubmit(val appointmentId: Int?) : Event() {
        override val userEventName get() = "inspection_cancel_booking_submit"
    }

    // endregion

    // region auctions: seller side

    data class AuctionAcceptBidClicked(val advertId: Long?) : Event() {
        override val userEventName get() = "auction_accept_bid_clicked"
    }

    data class AuctionAcceptBidConfirmed(val advertId: Long?) : Event() {
        override val userEventName get() = "auction_accept_bid_confirmed"
    }

    data class AuctionDenyBidsClicked(val advertId: Long?) : Event() {
        override val userEventName get() = "auction_deny_bids_clicked"
    }

    data class AuctionDenyBidsConfirmed(val advertId: Long?) : Event() {
        override val userEventName get() = "auction_deny_bids_confirmed"
    }

    data class AuctionSellWithAgentClicked(val advertId: Long?) : Event() {
        override val userEventName get() = "auction_sell_with_agent_clicked"
    }

    data class AuctionConvertToRegularAdClicked(val advertId: Long?) : Event() {
        override val userEventName get() = "auction_convert_to_regular_ad_clicked"
    }

    data class AuctionDenyStopSelling(val advertId: Long?) : Event() {
        override val userEventName get() = "auction_deny_stop_selling"
    }

    // endregion

    // region auctions: buyer side (listType is the category id, serp the root category id)

    data class AuctionUseFilters(
        val categoryId: Int,
        val categoryRoot: Int,
        val filters: List<Pair<String, String>>
    ) : Event() {
        override val userEventName get() = "auction_use_filters"
    }

    /**
     * listType and serp are stored as categoryId and categoryRoot. The printed form omits
     * categoryRoot, and equality is by identity.
     */
    class AuctionClickDropDownFilter(listType: Int, serp: Int, filterName: String) : Event() {
        val categoryId: Int = listType
        val categoryRoot: Int = serp
        val filterName: String = filterName

        override val userEventName get() = "auction_click_drop_down_filter"

        override fun toString() = "AuctionClickDropDownFilter(categoryId=$categoryId, filterName=$filterName)"
    }

    /**
     * Same mapping as AuctionClickDropDownFilter, with the selected filters kept as pairs.
     */
    class AuctionUseDropDownFilter(listType: Int, serp: Int, selectedFilters: List<Pair<String, String>>) : Event() {
        val categoryId: Int = listType
        val categoryRoot: Int = serp
        val filters: List<Pair<String, String>> = selectedFilters

        override val userEventName get() = "auction_use_drop_down_filter"

        override fun toString() = "AuctionUseDropDownFilter(categoryId=$categoryId, filters=$filters)"
    }

    class AuctionCancelDropDownFilter(listType: Int, serp: Int, filterName: String) : Event() {
        val categoryId: Int = listType
        val categoryRoot: Int = serp
        val filterName: String = filterName

        override val userEventName get() = "auction_cancel_drop_down_filter"

        override fun toString() = "AuctionCancelDropDownFilter(categoryId=$categoryId, filterName=$filterName)"
    }

    class AuctionSelectSortOrder(listType: Int, serp: Int, sort: String) : Event() {
        val categoryId: Int = listType
        val categoryRoot: Int = serp
        val sort: String = sort

        override val userEventName get() = "auction_select_sort_order"

        override fun toString() = "AuctionSelectSortOrder(categoryId=$categoryId, sort=$sort)"
    }

    data class AuctionView(val advertId: Long) : Event() {
        override val userEventName get() = "auction_view"
    }

    data class AuctionAdExpandFeature(val advertId: Long, val section: String) : Event() {
        override val userEventName get() = "auction_ad_expand_feature"
    }

    data class AuctionAdCollapseFeature(val advertId: Long, val section: String) : Event() {
        override val userEventName get() = "auction_ad_collapse_feature"
    }

    data class AuctionPlaceBidClicked(val advertId: Long) : Event() {
        override val userEventName get() = "auction_place_bid_clicked"
    }

    /**
     * bidAmount is a BigDecimal, so data-class equality also compares scale, e.g. 100.0 and 100.00
     * differ.
     */
    data class AuctionQuickBid(val advertId: Long, val bidAmount: BigDecimal) : Event() {
        override val userEventName get() = "auction_quick_bid"
    }

    data class AuctionPlaceBidType(val advertId: Long) : Event() {
        override val userEventName get() = "auction_place_bid_type"
    }

    /**
     * As with AuctionQuickBid, equality on bid is sensitive to scale.
     */
    data class AuctionPlaceBidSubmit(val advertId: Long, val isSuggestedBid: Boolean, val bid: BigDecimal) : Event() {
        override val userEventName get() = "auction_place_bid_submit"
    }

    data class AuctionRechargeBalanceClicked(val advertId: Long) : Event() {
        override val userEventName get() = "auction_recharge_balance_clicked"
    }

    data class AuctionRechargeBalanceSubmit(val advertId: Long) : Event() {
        override val userEventName get() = "auction_recharge_balance_submit"
    }

    data class AuctionRechargedBalance(val advertId: Long) : Event() {
        override val userEventName get() = "auction_recharged_balance"
    }

    data class AuctionShowBidHistory(val advertId: Long) : Event() {
        override val userEventName get() = "auction_show_bid_history"
    }

    data class AuctionSubscribeToSimilarCars(val guid: String, val advertId: Long, val status: String) : Event() {
        override val userEventName get() = "auction_subscribe_to_similar_cars"
    }

    data class AuctionSubscribeForAuction(val guid: String, val advertId: Long, val status: String) : Event() {
        override val userEventName get() = "auction_subscribe_for_auction"
    }

    data class AuctionSubscribeToNewResults(val filters: List<Map<String, String>>) : Event() {
        override val userEventName get() = "auction_subscribe_to_new_results"
    }

    // endregion

    // region loans

    data class ApplyForLoan(val advertId: Long) : Event() {
        override val userEventName get() = "apply_for_loan"
    }

    data class ApplyForLoanFromFillStarted(val advertId: Long) : Event() {
        override val userEventName get() = "apply_for_loan_form_fill_started"
    }

    data class ApplyForLoanFromFirstSubmit(val advertId: Long) : Event() {
        override val userEventName get() = "apply_for_loan_form_first_submit"
    }

    data class ApplyForLoanSecondFirstSubmit(val advertId: Long) : Event() {
        override val userEventName get() = "apply_for_loan_form_second_submit"
    }

    // endregion
}

/** The older ad data as [IAdInfo]; its list id is the listing id. */
private fun Event.AdItemable.toAdInfo(): IAdInfo =
    AdInfoImp(adID, null, title, priceAmount, categoryId, listID, null, null)
