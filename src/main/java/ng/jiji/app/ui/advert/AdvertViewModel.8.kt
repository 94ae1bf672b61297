package ng.jiji.app.ui.advert

import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.AdvertPublishResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.networking.base.NetworkResponse

class AdvertViewModel(
    private val api: Api,
    private val gsonProvider: GsonProvider,
    private val hintsPrefs: HintsPrefs,
    private val configProvider: ConfigProvider,
) : BaseViewModel() {

    private fun onTopAdClickResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<ProfileCheckTopResponse>
    ) {
        // Loading is cleared before any branching, so every outcome, including a failed response,
        // leaves the screen non-blocking.
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                if (response.result.canActivate) {
                    // The dialog gets topsCount plus one, so a null count shows 1 and a count of 2
                    // shows 3.
                    model.event(
                        MyAdsViewModel.ShowConfirmTopAdDialog(
                            advert = advert,
                            topsLeft = (advert.topsCount ?: 0) + 1
                        )
                    )
                } else {
                    // The check succeeded but the top cannot be activated, so the user is sent to
                    // buy a package for this advert.
                    model.showBuyPremiumFragment(PickerOrigin.TOPAD, advert.id.toInt())
                }
            } else {
                model.event(ShowMessageRes(R.string.bad_request))
            }
        }
    }

    fun onConfirmTopAdClick(advertId: Long) {
        // This blocks the screen until onConfirmTopAdResult clears it.
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertTop(advertId) { response ->
            onConfirmTopAdResult(this, advertId, response)
        }
    }

    private fun onConfirmTopAdResult(
        model: AdvertViewModel,
        advertId: Long,
        response: NetworkResponse<AdvertTopResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                // A successful response with no items means no top was applied, so the package
                // picker opens instead of a reload.
                if (response.result.values?.items.isNullOrEmpty()) {
                    model.showBuyPremiumFragment(PickerOrigin.TOPAD, advertId.toInt())
                }
                else {
                    model.loadAdvert()
                    // A blank server message shows nothing, which avoids an empty toast.
                    val message = response.result.message.orEmpty()
                    if (message.isNotEmpty()) {
                        model.event(ShowMessage(message, icon = R.drawable.ic_ok))
                    }
                }
            }
            else {
                model.event(ShowMessageRes(R.string.bad_request))
            }
        }
    }

    fun onConfirmCloseAdClick(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertClose(advert.id) { response ->
            onConfirmCloseAdResult(this, response)
        }
    }

    /**
     * This uses the same loading-first pattern as the other result handlers. On success the advert
     * is reloaded so its closed state shows.
     */
    private fun onConfirmCloseAdResult(model: AdvertViewModel, response: NetworkResponse<BaseResponse>) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_closed, icon = R.drawable.ic_ok))
            }
            else {
                model.event(ShowMessageRes(R.string.bad_request))
            }
        }
    }

    private fun onPublishClick(advert: AdvertResponse.Advert) {
        // Drafts held for inspection booking need an explicit confirmation. All other drafts
        // publish at once.
        if (advert.draftReason?.type == "inspection_booking") {
            event(MyAdsViewModel.ShowConfirmPostInspectionAdDialog(advert))
        }
        else {
            advertPublish(advert)
        }
    }

    /**
     * This is called after the user accepts the inspection dialog, so it skips the draft-reason
     * check.
     */
    fun onConfirmPostInspectionAd(advert: AdvertResponse.Advert) = advertPublish(advert)

    private fun advertPublish(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertPublish(advert.id) { response ->
            advertPublishResult(this, advert, response)
        }
    }

    private fun advertPublishResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<AdvertPublishResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_published, icon = R.drawable.ic_ok))
            }
            else {
                // When publishing fails, useTop is checked before packagesOrder. A response with
                // both set opens the top-and-publish dialog, not the picker.
                if (response.result.useTop == true) {
                    model.event(MyAdsViewModel.ShowTopAndPublishDialog(advert.id))
                }
                else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    model.showBuyPremiumFragment(
                        PickerOrigin.PUBLISH_DRAFT,
                        advert.id.toInt(),
                        response.result.packages,
                        response.result.packagesOrder,
                        response.result.messages,
                    )
                }
                else {
                    // A failure with neither a top option nor packages falls back to a generic
                    // error.
                    model.event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    private fun onReactivateClick(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertReactivate(advert.id) { response ->
            onReactivateResult(this, advert, response)
        }
    }

    private fun onReactivateResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<AdvertPublishResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_reactivated, icon = R.drawable.ic_ok))
                // The top suggestion runs after the reload starts. It can set blocking loading
                // again while the profile check is in flight.
                model.suggestUseTop(advert.id, MyAdsViewModel.ShowUseTopDialog(advert.id))
            }
            else {
                if (response.result.useTop == true) {
                    // A failed reactivation that allows a top offers to reactivate and top
                    // together.
                    model.event(MyAdsViewModel.ShowReactivateAndTopDialog(advert.id))
                }
                else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    // Reactivation and renewal both open the picker with the PAID_RENEW origin.
                    model.showBuyPremiumFragment(
                        PickerOrigin.PAID_RENEW,
                        advert.id.toInt(),
                        response.result.packages,
                        response.result.packagesOrder,
                        response.result.messages,
                    )
                }
                else {
                    model.event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    private fun onRenewClick(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.advertRenew(advert.id) { response ->
            onRenewResult(this, advert, response)
        }
    }

    private fun onRenewResult(
        model: AdvertViewModel,
        advert: AdvertResponse.Advert,
        response: NetworkResponse<AdvertPublishResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        if (model.checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                model.loadAdvert()
                model.event(ShowMessageRes(R.string.ad_renewed, icon = R.drawable.ic_ok))
                // This is the same follow-up as after reactivation, so a renewed advert may be
                // offered a top.
                model.suggestUseTop(advert.id, MyAdsViewModel.ShowUseTopDialog(advert.id))
            }
            else {
                if (response.result.useTop == true) {
                    model.event(MyAdsViewModel.ShowRenewAndTopDialog(advert.id))
                }
                else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    model.showBuyPremiumFragment(
                        PickerOrigin.PAID_RENEW,
                        advert.id.toInt(),
                        response.result.packages,
                        response.result.packagesOrder,
                        response.result.messages,
                    )
                }
                else {
                    model.event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    // Emits the given event only if the top promotion can be activated for the advert
    private fun suggestUseTop(advertId: Long, event: Event) {
        // The suggestion needs both the hint preference and premium services to be enabled.
        // Otherwise no request is sent and loading is left as it is.
        if (
            hintsPrefs.shouldShowTopPromoOnRenew() &&
            configProvider.prefs.isPremiumServicesEnabled
        ) {
            _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
            api.profileCheckTop(advertId) { response ->
                suggestUseTopResult(this, event, response)
            }
        }
    }

    private fun suggestUseTopResult(
        model: AdvertViewModel,
        event: Event,
        response: NetworkResponse<ProfileCheckTopResponse>
    ) {
        model._viewState.update { it.copy(Loading.NONE) }
        // Any failure is silent here: the suggestion is optional, so no error message is shown.
        if (model.checkResponseSuccess(response) && response.result.isSuccess && response.result.canActivate) {
            model.event(event)
        }
    }

    private fun showBuyPremiumFragment(
        pickerOrigin: PickerOrigin,
        advertId: Int,
        packages: Map<String, Package>? = null,
        packagesOrder: List<String>? = null,
        messages: Map<String, String>? = null
    ) {
        // The back request points at the My Ads active tab, so leaving the picker returns there.
        val request = MyAdsFragment.makePageRequest()
        request.addArgument("ARG_SELECTED_TAB", "active")
        val pageRequest = RequestBuilder.makePremiumPicker(pickerOrigin, advertId, request)
        // Each JSON argument is null when the server sent nothing, and the picker then uses its
        // own package data.
        pageRequest.addArgument("ARG_JSON_PACKAGES",
            packages?.let { gsonProvider.gson.toJson(it, Map::class.java) })
        pageRequest.addArgument("ARG_JSON_PACKAGES_ORDER",
            packagesOrder?.let{ gsonProvider.gson.toJson(packagesOrder, List::class.java) })
        pageRequest.addArgument("ARG_MESSAGES",
            messages?.let { gsonProvider.gson.toJson(it, Map::class.java)})
        // This is always set, because every caller reaches here when payment is needed to
        // continue.
        pageRequest.addArgument("ARG_PAYMENT_REQUIRED", "true")
        event(OpenPage(pageRequest))
    }

}
