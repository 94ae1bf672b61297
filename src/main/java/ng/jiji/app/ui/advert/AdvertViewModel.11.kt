package ng.jiji.app.ui.advert

import android.util.Range
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.analytics.events.AdInfoImp
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.bl_entities.ad.AdItem

class AdvertViewModel : BaseViewModel() {

    private lateinit var _uiState: MutableStateFlow<UiState>
    private lateinit var api: Api
    private lateinit var profileManager: ProfileManager

    private var advert: AdvertResponse.Advert? = null
    private var referral: String? = null
    private var eventParams: String? = null
    private var advertId: Long = 0

    private var myOpinionId: Int = 0

    private var similarAdItems: List<AdItem>? = null
    private var categoriesAdItems: List<AdItem>? = null
    private var opinions: List<OpinionsResponse.Opinion>? = null

    private var xListingID: String? = null
    private var cpcCampaignParams: String? = null

    private lateinit var ctrTracker: ListingCTRTracker

    private lateinit var sponsoredAdsManager: SponsoredAdsManager
    private lateinit var appPreferences: AppPreferences
    private var advertListStyle: String? = null

    private var showAdTopBanner: Boolean = false

    private fun onViewAdsClick() {
        advert?.userId?.let {
            val page = SellerFragment.makePageRequest(it)
            event(OpenPage(page))
        }
    }

    private fun onViewAllOpinionsClick() {
        advert?.userId?.let {
            val page = RequestBuilder.makeSellerOpinions(it, advertId, 0L, "", null)
            event(OpenPage(page))
        }
    }

    /**
     * The loading guard drops taps while a request is in flight, so a second tap cannot send the
     * same toggle twice.
     */
    private fun onOpinionLikeClick(id: Long) {
        if (loading != Loading.NONE)
            return
        if (!checkAuthorized(UserAction.LEAVE_OPINION))
            return
        val opinion = opinions?.firstOrNull { it.id == id } ?: return
        showLoading(Loading.NON_BLOCKING)
        // The second argument is 1 to like an opinion that is not yet liked and 0 to unlike it.
        api.opinionLike(opinion.id, if (!opinion.liked) 1 else 0, cpcCampaignParams) {
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it))
                return@opinionLike

            // Local like state and count change only after the server reports success, so the list
            // never shows a toggle the server rejected.
            if (it.result.isSuccess) {
                opinion.liked = !opinion.liked
                if (opinion.liked) {
                    opinion.likesCount++
                } else {
                    opinion.likesCount--
                }
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun onOpinionReplyClick(id: Long) {
        if (!checkAuthorized(UserAction.LEAVE_OPINION))
            return
        event(ShowOpinionReplyDialog(id))
    }

    /**
     * Like the like toggle, this is ignored while another request is loading, and it does nothing
     * if the opinion is no longer in the loaded list.
     */
    fun onOpinionReplyResult(opinionId: Long, message: String, imageId: Long) {
        if (loading != Loading.NONE)
            return
        val opinion = opinions?.firstOrNull { it.id == opinionId } ?: return
        showLoading(Loading.NON_BLOCKING)
        api.opinionReplyCreate(opinion.id, 0L, message, imageId, cpcCampaignParams) {
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it))
                return@opinionReplyCreate

            if (it.result.isSuccess) {
                // The reply count is bumped locally instead of reloading the opinions.
                opinion.replyCount++
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun onOpinionRepliesClick(id: Long) {
        advert?.userId?.let {
            val page = RequestBuilder.makeSellerOpinions(it, advertId, id, "", null)
            event(OpenPage(page))
        }
    }

    private fun onLeaveFeedbackClick() {
        if (checkAuthorized(UserAction.LEAVE_OPINION)) {
            advert?.userId?.let {
                val page = RequestBuilder.makeLeaveOpinionEdit(it, advertId, myOpinionId, null)
                event(OpenPage(page))
            }
        }
    }

    private fun onWhatsAppClick() {
        if (checkAuthorized(UserAction.WHATS_APP)) {
            advert?.whatsappUrl?.let {
                event(OpenWhatsApp(it))
            }
        }
    }

    /**
     * The chosen style is persisted under "list_style" and the list is redrawn in that style.
     */
    private fun onAdvertListStyleClick(listStyle: String) {
        advertListStyle = listStyle
        appPreferences.storeString("list_style", listStyle)
        event(ChangeAdvertListStyle())
        showItems()
    }

    fun onAdClick(adItem: AdvertItem) {
        // Position among similar ads followed by category ads, -1 if not found
        val items: List<AdItem> = (similarAdItems ?: emptyList()) + (categoriesAdItems ?: emptyList())
        val position = items.indexOfFirst { it.id == adItem.ad.id }
        ctrTracker.trackAdClick(adItem.ad)
        event(OpenPage(AdvertFragment.makePageRequest(
            adItem.ad.id,
            "",
            AdItemReferral.SIMILAR.name,
            position,
            adItem.ad.xListingID,
            adItem.ad.cpcCampaignParams(),
            adItem.ad.eventParams)))
    }

    /**
     * The manager is told whether the watched slot actually held an ad, so it can prepare the next
     * ad from the same source. Web items need no preparation.
     */
    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        when (item) {
            is SponsoredAdItem.AdMobItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.FacebookAdItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.AdMobWebItem -> Unit
        }
    }

    /**
     * The banner flag is cleared and the list rebuilt so the failed banner slot is dropped.
     */
    fun onAdTopBannerFailedToLoad() {
        showAdTopBanner = false
        showItems()
    }

    /**
     * Both ends of the visible range are inclusive and must be valid indices of the current items;
     * otherwise, including when the list is empty, nothing is tracked. For example, range 2..4
     * covers items 2, 3 and 4.
     */
    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        if (visibleRange.lower in items.indices && visibleRange.upper in items.indices) {
            // subList's end index is exclusive, so one is added to keep the last visible item.
            val visibleImps = items.subList(visibleRange.lower, visibleRange.upper + 1)
                .filterIsInstance<AdvertItem>()
                .map { it.ad }
            ctrTracker.trackVisibleAds(visibleImps, scrollControlledByUser)
        }
    }

    /**
     * Ends sponsored ad handling and closes the CTR listing before leaving the page.
     */
    fun onNavigateToNextPage() {
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    /**
     * The advert is reloaded first. The success dialog appears only when the profile has a phone
     * number, which it shows.
     */
    fun onLoanSubmitSuccess() {
        loadAdvert()
        profileManager.profile?.phone?.let {
            JijiApp.app().globalScreenViewsTracker.trackPopupView("ApplyForLoanSubmitSuccess")
            event(ShowLoanSubmitSuccessDialog(it))
        }
    }

    /**
     * The phone is stored on the profile before it is confirmed, and the confirmation screen
     * follows.
     */
    fun onAddPhoneResult(phone: String) {
        profileManager.profile?.phone = phone
        event(PhoneNumbersViewModel.ShowPhoneConfirmFragment(phone))
    }

    /**
     * After confirmation the loan application is retried with the now-confirmed phone.
     */
    fun onConfirmPhoneResult(phone: String) {
        profileManager.profile?.phoneConfirmed = true
        onApplyForLoanClick()
    }

    /**
     * A missing title becomes "", and a missing price or category becomes 0.
     */
    private fun toAdInfo(advertResponse: AdvertResponse.Advert) =
        AdInfoImp(advertResponse.id,
            advertResponse.guid,
            advertResponse.title ?: "",
            advertResponse.priceObj?.value ?: 0,
            advertResponse.categoryId ?: 0,
            xListingID, advertResponse.trackingParams?.disableFbEvents, eventParams)

    class ShowOpinionReplyDialog(val opinionId: Long) : BaseViewModel.Event
    class OpenWhatsApp(val whatsappUrl: String) : BaseViewModel.Event
    class ChangeAdvertListStyle : BaseViewModel.Event

    data class UiState(
        var title: String = "",
        var referral: String = "",
        val favCount: Int = 0,
        val isFavorite: Boolean? = null,
        var items: List<Item> = emptyList(),
    )

    class ShowLoanSubmitSuccessDialog(val phone: String) : BaseViewModel.Event
    class ShowItems(val items: List<Item>) : BaseViewModel.Event

    companion object
}
