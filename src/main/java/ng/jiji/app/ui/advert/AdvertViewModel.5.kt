package ng.jiji.app.ui.advert

import android.net.Uri
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionItemsAdapter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.networking.base.INetworkRequestCallback

class AdvertViewModel(
    private val api: Api,
    private val globalViewsTracker: IAdvertViewsTracker,
    private val eventsManager: IEventsManager,
    private val userContentManager: UserContentManager
) : BaseViewModel() {

    class ShowFeedbackReportDialog(val opinion: OpinionsResponse.Opinion) : Event

    /**
     * -1 means no advert id has been set; requests made before that send -1.
     */
    private var advertId: Long = -1
    private var advert: AdvertResponse.Advert? = null
    private var opinions: List<OpinionsResponse.Opinion>? = null
    private var referral: String? = null
    private var referralPosition: Int? = null
    private var cpcCampaignParams: String? = null

    /**
     * These flags are page UI state kept across showItems() redraws; showDamages toggles on each
     * expand click.
     */
    private var showDamages: Boolean = false
    private var showContactPhone: Boolean = false
    private var showStores: Boolean = false
    /**
     * Last visible damage photo index, kept so the damage photo click opens the gallery at that
     * photo.
     */
    private var damagePhotoPosition: Int = 0

    fun onHideAdClick() {
        // Blocking loader stops repeat taps until the callback clears it.
        showLoading(Loading.BLOCKING)
        api.hideAdvert(advertId, cpcCampaignParams, INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    event(ShowToastMessage(null, R.string.you_wont_see_this_ad_anymore))

                    // After hiding, the page leaves for home, since the advert or seller should no
                    // longer be visible.
                    val request = RequestBuilder.makeHome()
                    event(OpenPage(request))
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    fun onHideSellerAdsClick(hideContent: Boolean) {
        // Does nothing when the advert is not loaded yet or has no seller id.
        advert?.userId?.let { userId ->
            showLoading(Loading.BLOCKING)
            // The seller id is narrowed to Int for this call; onHideUserFeedbacksClick takes an
            // Int id directly.
            api.hideUserContent(userId.toInt(), hideContent, INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        // hideContent picks the wider message: all content from the user versus
                        // only their ads.
                        if (hideContent) {
                            event(ShowMessageRes(R.string.you_wont_see_content_from_this_user, icon = R.drawable.ic_ok))
                        } else {
                            event(ShowMessageRes(R.string.you_wont_see_ads_from_this_seller, icon = R.drawable.ic_ok))
                        }

                        val request = RequestBuilder.makeHome()
                        event(OpenPage(request))
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }
            })
        }
    }

    private fun onOpinionMoreClick(opinionId: Long) {
        // Ignores ids not present in the loaded opinions, including when opinions have not loaded.
        val opinion = opinions?.find { it.id == opinionId } ?: return
        event(ShowFeedbackReportDialog(opinion))
    }

    fun onHideFeedbackClick(opinionId: Long) {
        showLoading(Loading.BLOCKING)
        api.hideFeedback(opinionId, INetworkRequestCallback {
            showLoading(Loading.NONE)

            // Hides the feedback locally whatever the response contains, because this callback
            // never checks the result, so the opinion disappears even if the request failed.
            userContentManager.hideOneFeedback(opinionId)

            event(ShowMessageRes(R.string.you_wont_see_this_feedback_anymore, icon = R.drawable.ic_ok))
            showItems()
        })
    }

    fun onHideUserFeedbacksClick(userId: Int) {
        showLoading(Loading.BLOCKING)
        api.hideUserContent(userId,true, INetworkRequestCallback {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it)) {
                // Both the transport result and the server result must report success before the
                // seller's opinions are dropped locally and the advert is marked as reported.
                if (it.isSuccess && (it.result.isSuccess)) {
                    event(ShowMessageRes(R.string.you_wont_see_feedback_from_this_user, icon = R.drawable.ic_ok))
                    advert?.sellerReported = true
                    // Removes every opinion by this user from the cached list so the redrawn page
                    // no longer shows them; a null list stays null.
                    opinions = opinions?.filter { it.userId != userId }
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * Routes adapter clicks from both the advert list and the auction and media adapters; an
     * action not listed here is ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is AdvertItemsAdapter.OnContactButtonClick -> onContactButtonClick(action.type)
            is AdvertItemsAdapter.OnContactButtonLongClick -> onContactButtonLongClick(action.type)
            is AdvertItemsAdapter.OnViewAdsClick -> onViewAdsClick()
            is AdvertItemsAdapter.OnMarketPriceClick -> onMarketPriceClick()
            is AdvertItemsAdapter.OnViewAllOpinionsClick -> onViewAllOpinionsClick()
            is AdvertItemsAdapter.OnAdvertListStyleClick -> onAdvertListStyleClick(action.mode)
            is AdvertItemsAdapter.OnMoreSimilarClick -> onMoreSimilarClick()
            is AdvertItemsAdapter.OnPriceHistoryClick -> onPriceHistoryClick()
            is AdvertItemsAdapter.OnShowAuctionPriceClick -> onShowAuctionPriceClick()
            is AdvertItemsAdapter.OnLeaveFeedbackClick -> onLeaveFeedbackClick()
            is AdvertItemsAdapter.OnMarkUnavailableClick -> onMarkUnavailableClick()
            is AdvertItemsAdapter.OnReportAbuseClick -> onReportAdvertAbuseClick()
            is AdvertItemsAdapter.OnPostAdLikeThisClick -> onPostAdLikeThisClick()
            is AdvertItemsAdapter.OnMakeAnOfferClick -> onMakeOfferClick("button")
            is AdvertItemsAdapter.OnStartChatClick -> showChatDialog()
            is AdvertItemsAdapter.OnShowStoresClick -> showStores = action.show
            is AdvertItemsAdapter.OnOpinionLikeClick -> onOpinionLikeClick(action.id)
            is AdvertItemsAdapter.OnOpinionReplyClick -> onOpinionReplyClick(action.id)
            is AdvertItemsAdapter.OnOpinionRepliesClick -> onOpinionRepliesClick(action.id)
            is AdvertItemsAdapter.OnOpinionMoreClick -> onOpinionMoreClick(action.id)
            is AdvertItemsAdapter.OnChatSuggestionClick -> onChatSuggestionClick(action.suggest)
            is AdvertItemsAdapter.OnMyAdvertActionClick -> onMyAdvertActionClick(action.action)
            is AdvertItemsAdapter.OnDownloadCvClick -> onDownloadCvClick()
            is AdvertItemsAdapter.OnChangePhoneClick -> onChangePhoneClick()
            is AuctionItemsAdapter.OnDamagesExpandClick -> showDamages = !showDamages
            is AuctionItemsAdapter.OnDamagePhotoPositionChanged -> damagePhotoPosition = action.position
            is AuctionItemsAdapter.OnDamagePhotoClick -> onDamagePhotoClick()
            is AdvertItemsAdapter.OnTextLinkClick -> onTextLinkClick(action.link)
            is AdvertItemsAdapter.OnMediaPositionChanged -> onMediaPositionChanged(action.position)
            is MediaItemsAdapter.OnMediaClick -> onMediaClick()
        }
    }

    private fun onTextLinkClick(link: String) {
        val uri = Uri.parse(link)
        val scheme = uri.scheme

        // phone links go through the seller contact flow, anything else is opened as a deeplink
        if (scheme == "tel") {
            // A tel link in the description counts as a description call for analytics, logged
            // before the phone list is checked, so it is recorded even when the advert has no
            // phones.
            advert?.toAdInfo()?.let {
                eventsManager.log(ng.jiji.analytics.events.Event.DescriptionCallContact(it, referral, referralPosition?.toString()))
            }

            val phones = advert?.userPhones ?: emptyList()
            // With no phones on the advert, a tel link does nothing further and is not passed on
            // as a deeplink.
            if (phones.isNotEmpty()) {
                // A single number opens the dialer straight away unless the app_19106 flag is on;
                // several numbers, or the flag, go through the seller contact dialog so the user
                // can pick one.
                if (phones.size <= 1 && !Flags.isActive("app_19106")) {
                    advert?.toAdInfo()?.let {
                        eventsManager.log(ng.jiji.analytics.events.Event.ShowContact(it, referral, referralPosition?.toString()))
                        globalViewsTracker.trackAdvertContactsView(it, referral, referralPosition?.toString())
                    }

                    onPhoneSelected(phones.first())
                } else {
                    showContactSellerDialog()
                }
            }
        } else {
            // Any link other than tel, including http ones, is handed to the deeplink handler with
            // the in-app page as its source.
            event(AdvertsViewModel.OpenDeeplink(link, DeepLinkSource.IN_APP_PAGE))
        }
    }

    private fun onContactButtonClick(type: String) {
        when (type) {
            "show_phone" -> {
                onShowPhoneClick()
            }
            // request for callback
            "request_callback" -> {
                onRequestCallbackClick()
            }
            "apply" -> {
                onApplyClick()
            }
            "loan" -> {
                onApplyForLoanClick()
            }
            "make_offer" -> {
                onMakeOfferClick("contact_button")
            }
            "whatsapp" -> {
                eventsManager.log(ng.jiji.analytics.events.Event.AdvertWhatsAppClick(advertId))
                onWhatsAppClick()
            }
            "chat" -> {
                showChatDialog()
            }
        }
    }

    private fun onContactButtonLongClick(type: String) {
        // Copying works only after the number has been revealed, so a long press can't be used to
        // read a hidden phone before the auth check in onShowPhoneClick.
        if (type == "show_phone" && showContactPhone) {
            (advert?.userPhones ?: emptyList()).firstOrNull()?.let { phone ->

                advert?.userId?.let {
                    eventsManager.log(ng.jiji.analytics.events.Event.CopyPhoneClipboard(it))
                }

                onPhoneCopyClick(phone)
            }
        }
    }

    private fun onShowPhoneClick() {
        // Needs the user to be signed in for SHOW_PHONE; otherwise checkAuthorized handles it and
        // nothing below runs.
        if (checkAuthorized(UserAction.SHOW_PHONE)) {
            val phones = advert?.userPhones ?: emptyList()
            if (phones.isNotEmpty()) {
                if (phones.size <= 1 && !Flags.isActive("app_19106")) {
                    // The first tap reveals the number on the page and logs the contact view once;
                    // a later tap, with the number already shown, acts on it directly.
                    if (showContactPhone) {
                        onPhoneSelected(phones.first())
                    } else {
                        advert?.toAdInfo()?.let {
                            eventsManager.log(ng.jiji.analytics.events.Event.ShowContact(it, referral, referralPosition?.toString()))
                            globalViewsTracker.trackAdvertContactsView(it, referral, referralPosition?.toString())
                        }

                        showContactPhone = true
                        showItems()
                    }
                } else {
                    showContactSellerDialog()
                }
            }
        }
    }
}
