package ng.jiji.app.ui.advert

import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AdvertResponse.Advert
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.networking.base.INetworkRequestCallback

class AdvertViewModel(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val eventsManager: IEventsManager,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    var advertId = 0L

    private var advert: Advert? = null
    private var priceHistory: List<PriceHistoryResponse.Price>? = null

    class ShowConfirmCloseAdDialog(val advert: Advert) : Event
    class ShowPriceHistoryDialog(
        val advertTitle: String,
        val priceHistory: List<PriceHistoryResponse.Price>
    ) : Event

    class ShowAuctionPriceDialog(val auctionPrice: String, val auctionEnabled: Boolean) : Event
    object ShowRequestHelpSentDialog : Event

    private fun loadPriceHistory() {
        // A second tap while any request is loading is dropped, so only one price history request
        // runs at a time.
        if (loading != Loading.NONE) return
        launch {
            showLoading(Loading.BLOCKING)
            val response = jijiApi.priceHistory(advertId)
            // Loading is cleared before the result is checked, so the blocking indicator goes away
            // on both the success and the error path.
            showLoading(Loading.NONE)
            val result = handleErrors(response, onError = { showMessage(R.string.bad_request) })
            if (result is NetworkResult.Success<*>) {
                val priceHistoryResponse = result.result as PriceHistoryResponse
                if (priceHistoryResponse.isSuccess) {
                    priceHistory = priceHistoryResponse.data
                    // A missing title or null data still opens the dialog, with an empty title or
                    // an empty list.
                    event(ShowPriceHistoryDialog(advert?.title ?: "", priceHistory ?: listOf()))
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun onShowAuctionPriceClick() {
        if (checkAuthorized(UserAction.SHOW_AUCTION_PRICE)) {
            // Taps made while a request is loading are dropped, even after the authorization check
            // passes.
            if (loading == Loading.NONE) {
                launch {
                    showLoading(Loading.NON_BLOCKING)
                    val response = jijiApi.profileInfo(ProfileScope.ACCOUNT.getSlug())
                    showLoading(Loading.NONE)
                    val result = handleErrors(response, onError = { showMessage(R.string.bad_request) })
                    if (result is NetworkResult.Success<*>) {
                        val infoResponse = result.result as ProfileInfoResponse
                        if (infoResponse.isSuccess) {
                            // A missing account info counts as auction disabled.
                            val auctionEnabled = infoResponse.accountInfo?.auctionEnabled ?: false
                            val auctionPrice = advert?.auctionPrice ?: ""
                            if (auctionEnabled) {
                                eventsManager.log(
                                    SimpleTagEvent(
                                        "show_auction_price",
                                        advert?.id?.toString() ?: "",
                                        "dialog_open_auction"
                                    )
                                )
                                event(ShowAuctionPriceDialog(auctionPrice, true))
                            } else {
                                // When the auction is not enabled, the dialog opens only if the
                                // account says the auction is visible; otherwise the tap does
                                // nothing.
                                if (infoResponse.accountInfo?.auctionVisible == true) {
                                    eventsManager.log(
                                        SimpleTagEvent(
                                            "show_auction_price",
                                            advert?.id?.toString() ?: "",
                                            "dialog_get_access"
                                        )
                                    )
                                    event(ShowAuctionPriceDialog(auctionPrice, false))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun onAuctionClick() {
        eventsManager.log(
            SimpleTagEvent(
                "show_auction_price",
                advert?.id?.toString() ?: "",
                "open_auction"
            )
        )
        event(SavedViewModel.ShowAuctionsFragment)
    }

    fun onAuctionGetAccessClick() {
        // The get access event is logged inside the coroutine, so a tap dropped by this guard logs
        // nothing.
        if (loading != Loading.NONE) return
        launch {
            eventsManager.log(
                SimpleTagEvent(
                    "show_auction_price",
                    advert?.id?.toString() ?: "",
                    "get_access"
                )
            )
            showLoading(Loading.BLOCKING)
            val profile = profileManager.profile
            // A null profile sends a null phone rather than skipping the request.
            val response = jijiApi.requestHelp(profile?.phone, "8")
            showLoading(Loading.NONE)
            val result = handleErrors(response)
            if (result is NetworkResult.Success<*>) {
                val helpResponse = result.result as BaseResponse
                if (helpResponse.isSuccess) {
                    event(ShowRequestHelpSentDialog)
                } else {
                    val message = helpResponse.message ?: ""
                    // Without a server message, the fallback is the generic bad request string.
                    if (message.isEmpty()) {
                        event(ShowMessageRes(R.string.bad_request))
                    } else {
                        event(ShowMessage(message))
                    }
                }
            }
        }
    }

    private fun onMarketPriceClick() {
        val advert = advert ?: return
        val priceValuation = advert.priceValuation ?: return
        // With no price object the price counts as Long.MAX_VALUE, so a missing price is never
        // flagged as low against the valuation range.
        val price = advert.priceObj?.value ?: Long.MAX_VALUE
        // The price is low only when it is strictly below the smallest value in the valuation
        // range; equal to the minimum does not count.
        val lowPrice = price < priceValuation.priceRange.min()
        val title = advert.title ?: ""
        event(ShowPriceValuationDialog(title, priceValuation, lowPrice, advert.isFav))
    }

    private fun onMyAdvertActionClick(action: String) {
        when (action) {
            "edit" -> {
                val editedAdvert = advert
                // A CfIcs advert takes the loan offer dialog first, before the discount check.
                if (editedAdvert?.isCfIcs == true) {
                    event(MyAdsViewModel.ShowAdOffersLoanDialog(editedAdvert.id))
                } else {
                    // An applied discount would be lost on edit, so the user confirms before the
                    // post ad screen opens.
                    if (advert?.discount != null) {
                        event(MyAdsViewModel.ShowConfirmLoseDiscountDialog(advertId))
                    } else {
                        event(MyAdsViewModel.ShowPostAdFragment(advertId))
                    }
                }
            }

            "close" -> advert?.let { event(ShowConfirmCloseAdDialog(it)) }
            "reactivate" -> advert?.let { onReactivateClick(advert = it) }
            "renew" -> advert?.let { onRenewClick(advert = it) }
            "publish" -> advert?.let { onPublishClick(advert = it) }
            "top" -> advert?.let { onTopAdClick(advert = it) }
            "discount_apply" -> advert?.let { onDiscountClick(advert = it) }
        }
    }

    /**
     * Called after the lose discount warning is confirmed, and goes straight to editing.
     */
    fun onConfirmLoseDiscountClick(advertId: Long) {
        event(MyAdsViewModel.ShowPostAdFragment(advertId))
    }

    private fun onTopAdClick(advert: Advert) {
        // The error is reset together with the blocking indicator, so an earlier error is not
        // shown over the new check.
        _viewState.update { state -> state.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        // The result comes back through a callback, not a coroutine, so the loading state must be
        // cleared in onProfileCheckTopResult.
        api.profileCheckTop(
            advert.id,
            INetworkRequestCallback<ProfileCheckTopResponse> { response -> onProfileCheckTopResult(advert, response) }
        )
    }
}
