package ng.jiji.app.ui.advert

import android.app.Application
import android.net.Uri
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.texts.TemplateString

class AdvertViewModel(application: Application) : BaseViewModel(application) {

    private var advertId: Long = 0L
    private var advert: AdvertResponse.Advert? = null

    private var xListingID: String? = null

    private var topCategoryId: Int? = null

    private val api = Api(application)

    private val jijiApi by netLazy<JijiApi>()

    private var cpcCampaignParams: String? = null
    private var eventParams: String? = null

    private fun onDiscountClick(advert: AdvertResponse.Advert) {

        showLoading(Loading.BLOCKING)

        launch {

            val result = jijiApi.profileInfo(ProfileScope.ADVERT_DISCOUNT_INFO.slug)

            showLoading(Loading.NONE)

            val handledResult = result.handleErrors(
                errorHandler = { showMessage(R.string.bad_request) }
            ) as? NetworkResult.Success ?: return@launch

            val discountInfo = handledResult.result.advertDiscountInfo ?: run {
                showMessage(R.string.bad_request)
                return@launch
            }

            event(
                MyAdsViewModel.ShowDiscountFragment(
                    advert,
                    discountInfo,
                    discountPercent = advert.discount?.percent,
                    discountDateStart = advert.discount?.dateStart,
                    discountDuration = advert.discount?.duration
                )
            )
        }
    }

    fun onDiscountResult(advertId: Long, discount: ProfileDiscountsResponse.Discount?, applyOther: Boolean) {

        // A result for any advert other than the one held here is dropped, including when no
        // advert is loaded.
        if (this.advert?.id != advertId) {
            return
        }

        var advertDiscount: AdvertResponse.Discount? = null
        if (discount != null) {
            advertDiscount = AdvertResponse.Discount(
                discount.percent,
                discount.oldPrice,
                discount.dateStart,
                discount.dateEnd
            )
        }
        // A null discount clears the advert's existing discount rather than leaving it unchanged.
        this.advert?.discount = advertDiscount

        // Offering the same discount to other ads needs a discount; removing one never triggers
        // it.
        if (applyOther && advertDiscount != null) {
            event(
                MyAdsViewModel.ShowDiscountAdsFragment(
                    SaveDiscountRequest.Discount(
                        advertDiscount.dateStart,
                        advertDiscount.duration,
                        advertDiscount.percent
                    )
                )
            )
        }
    }

    fun onShowAdsClick() {
        val pageRequest = advert?.priceValuation?.url
        val pageParamsTrackingKey = "price_valuation"

        // With no valuation URL this still opens a list, built from an empty string.
        val request = RequestBuilder.makeAdvertList(Uri.parse(pageRequest ?: "").toString(), pageParamsTrackingKey)
        event(OpenPage(request))
    }

    private fun onChatSuggestionClick(suggest: ChatSuggest) {
        // Offer suggestions bypass the chat dialog and its template entirely.
        if (suggest.type == "make_an_offer") {
            onMakeOfferClick("chat_suggestion")
            return
        }

        // Suggestions without fields send their template, or label, as is; otherwise the user
        // fills the fields first and onQuickMessageFormFilled builds the message.
        if (suggest.fields.isNullOrEmpty()) {
            showChatDialog(suggest.template ?: suggest.label ?: "")
        } else {
            event(ChatViewModel.ShowQuickMessageFieldsForm(suggest))
        }
    }

    /**
     * Each value gets a prefix, e.g. a price of 5000 with symbol "₦" becomes "₦5000", and a field
     * with unit "km" and value 20 becomes "km20".
     */
    fun onQuickMessageFormFilled(suggest: ChatSuggest, formValues: FormValues, currencySymbol: String) {
        // Price fields are prefixed with the currency symbol, other fields with their unit
        val values = formValues.values.mapValues {
            (if (suggest.fields?.get(it.key)?.inputType == "price") currencySymbol
            else suggest.fields?.get(it.key)?.unit ?: ""
                    ) + it.value.userReadableValue()
        }
        // Keys of values are the field keys, so the template is expected to reference fields by
        // those keys.
        val message = TemplateString(suggest.template).format(values).toString()
        showChatDialog(message)
    }

    private fun showChatDialog(template: String = "") {
        // An unauthorized user gets no dialog; checkAuthorized decides what else happens.
        if (!checkAuthorized(UserAction.CHAT))
            return
        advert?.let {
            event(ShowChatDialog(it, template, null, xListingID, cpcCampaignParams, eventParams))
        }
    }

    private fun onMarkUnavailableClick() {
        // Reporting twice is ignored without any message.
        if (advert?.soldReported == true) return
        advert?.let {
            event(ShowMarkUnavailableDialog(it.images?.firstOrNull()?.url))
        }
    }

    fun onMarkUnavailableConfirmClick() {
        showLoading(Loading.BLOCKING)

        api.advertReportUnavailable(advertId, cpcCampaignParams, INetworkRequestCallback {

            showLoading(Loading.NONE)
            // checkResponseSuccess(it) reports its own failures; this body runs only when it
            // returns true.
            if (!checkResponseSuccess(it).not()) {

                if (it.result.isSuccess) {

                    // The flag is set locally so showItems redraws without a reload.
                    advert?.soldReported = true
                    showItems()

                    showMessage(it.result.message ?: "")
                }
                else {
                    showMessage(it.result.error ?: "")
                }
            }
        })
    }

    fun onReportSellerClick() {
        if (!checkAuthorized(UserAction.REPORT_ABUSE)) {
            return
        }

        // A seller already reported gets the confirmation dialog instead of a second report.
        if (advert?.sellerReported == true) {
            event(ShowSellerReportSentDialog)
            return
        }

        showLoading(Loading.BLOCKING)
        api.getSellerAbuseTypes(INetworkRequestCallback {
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it).not()) {
                val abuseTypes = it.result.abuseTypes ?: emptyList()
                // An empty list of abuse types is treated as a bad response, since the dialog
                // would offer nothing to choose.
                if (abuseTypes.isEmpty()) {
                    showMessage(R.string.bad_request)
                }
                else {
                    event(ShowReportAbuseDialog(abuseTypes, false))
                }
            }
        })
    }

    private fun onReportAdvertAbuseClick() {

        // The reported check comes before authorization, so an already reported advert never
        // prompts login.
        if (advert?.abuseReported == true) {
            return
        }

        if (!checkAuthorized(UserAction.REPORT_ABUSE)) {
            return
        }

        showLoading(Loading.BLOCKING)

        launch {

            val result = jijiApi.abuseTypes()

            showLoading(Loading.NONE)

            // Error and no-connection each show their own message, then the cast below ends the
            // coroutine.
            if (result is NetworkResult.Error) {
                showMessage(R.string.bad_request)
            }

            if (result is NetworkResult.NoConnection) {
                showMessage(R.string.no_internet_connection)
            }

            val handledResult = result as? NetworkResult.Success ?: return@launch


            // Only abuse types supported for this advert's top category are offered; with a null
            // category isSupported decides.
            val abuseTypes = (handledResult.result.abuseTypes ?: emptyList()).filter {
                abuse -> abuse.isSupported(topCategoryId)
            }

            // The final flag tells onReportAbuseResult to report the advert rather than the
            // seller.
            event(ShowReportAbuseDialog(abuseTypes, true, advert?.title ?: ""))
        }
    }

    fun onReportAbuseResult(abuseType: AbuseTypesResponse.AbuseType, message: String, reportAdvert: Boolean) {
        if (reportAdvert) {
            reportAdvert(abuseType, message)
        }
        else {
            reportSeller(abuseType, message)
        }
    }

    private fun reportAdvert(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        showLoading(Loading.BLOCKING)

        api.reportAdvert(advertId, abuseType.db, userMessage, cpcCampaignParams, INetworkRequestCallback {

            showLoading(Loading.NONE)
            if (!checkResponseSuccess(it).not()) {

                if (it.result.isSuccess) {
                    // Marked locally so the report option updates on redraw.
                    advert?.abuseReported = true
                    showItems()
                    showMessage(it.result.message ?: "")
                }
                else {
                    showMessage(it.result.error ?: "")
                }
            }
        })
    }

    class ShowMarkUnavailableDialog(val image: String?) : Event

    object ShowSellerReportSentDialog : Event
}
