package ng.jiji.app.ui.advert

import android.app.Application
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.RegexUtils
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.ReportAdvertResponse
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.TemplateString

class AdvertViewModel(
    application: Application,
    private val eventsManager: IEventsManager,
    private val api: Api,
    private val categoriesProvider: CategoriesProvider,
    private val fileUtils: FileUtils
) : BaseViewModel(application) {

    private val _uiState = MutableStateFlow(UiState(
        isFav = false,
        favCount = 0
    ))

    private var advert: AdvertResponse.Advert? = null

    private var advertId: Long = 0

    private var userInfo: OpinionsResponse.UserInfo? = null

    private var advertCount: Int = 0

    private var chatSuggestions: List<ChatSuggest>? = null
    private var damagePhotoPosition: Int = 0
    private var mediaPosition: Int = 0

    private var topCategoryId: Int? = null
    private var referral: String? = null
    private var referralPosition: Int? = null
    private var xListingID: String? = null
    private var cpcCampaignParams: String? = null
    private var eventParams: String? = null

    // Handles the server answer to an advert abuse report
    private fun onReportAdvertResponse(
        abuseType: AbuseTypesResponse.AbuseType,
        userMessage: String,
        response: NetworkResponse<ReportAdvertResponse>
    ) {
        showLoading(BaseViewModel.Loading.NONE)

        // checkResponseSuccess gates both branches; when it fails, nothing here is shown beyond
        // clearing the loader.
        if (checkResponseSuccess(response)) {
            if (response.result.isSuccess) {
                // The flag is set on the cached advert before showItems so the rebuilt list
                // reflects the report.
                advert?.setAbuseReported(true)
                showItems()
                event(ShowSellerReportSentDialog)
            } else {
                val message = response.result.message.orEmpty()
                // Only the first error text is shown; an empty list or null error falls through to
                // the generic message.
                val errorText = response.result.error?.text?.firstOrNull().orEmpty()

                // A server message takes precedence over the field error; the description dialog
                // is reopened only when there is no message but an error text exists.
                when {
                    message.isNotEmpty() -> showMessage(message)
                    errorText.isNotEmpty() -> event(
                        ShowReportAbuseDescriptionDialog(abuseType, true, userMessage, errorText)
                    )
                    else -> showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun reportSeller(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        // Without a loaded advert or seller id nothing happens and no loading indicator is shown.
        advert?.userId?.also { userId ->
            showLoading(BaseViewModel.Loading.BLOCKING)

            api.reportSeller(userId, abuseType.db, userMessage) { response ->
                showLoading(BaseViewModel.Loading.NONE)

                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        advert?.setSellerReported(true)
                        event(ShowSellerReportSentDialog)
                    } else {
                        val message = response.result.message.orEmpty()
                        // This reads errors.text as a whole, unlike the advert report path, which
                        // takes the first entry of error.text.
                        val errorText = response.result.errors?.text.orEmpty()

                        when {
                            message.isNotEmpty() -> showMessage(message)
                            errorText.isNotEmpty() -> event(
                                ShowReportAbuseDescriptionDialog(abuseType, false, userMessage, errorText)
                            )
                            else -> showMessage(R.string.bad_request)
                        }
                    }
                }
            }
        }
    }

    private fun onPostAdLikeThisClick() {
        // Unauthorized users are routed through checkAuthorized and no page is opened here.
        if (checkAuthorized(UserAction.POST_AD_LIKE_THIS)) {
            advert?.also { advert ->
                event(
                    OpenPage(
                        PostAdFragment.makePageRequest(advert.categoryId)
                    )
                )
            }
        }
    }

    fun onMakeOfferClick(location: String) {
        if (checkAuthorized(UserAction.MAKE_OFFER)) {
            advert?.also { advert ->
                eventsManager.log(
                    ng.jiji.analytics.events.Event.MakeAnOffer(
                        advert.id,
                        advert.toAdInfo(),
                        referral,
                        referralPosition?.toString(),
                        location
                    )
                )

                // Prices of 20 or less are treated as no price, so the dialog gets null and no
                // fallback range is derived.
                var price = advert.priceObj?.value?.takeIf { it > 20 }
                // A positive server range wins; otherwise the bounds are half and one and a half
                // times the price, e.g. a price of 1000 gives 500 to 1500. Both stay null when
                // there is no usable price and no range.
                var minPrice = advert.makeOfferRange?.min?.takeIf { it > 0 }?.toLong() ?: price?.times(0.5)?.toLong()
                var maxPrice = advert.makeOfferRange?.max?.takeIf { it > 0 }?.toLong() ?: price?.times(1.5)?.toLong()

                event(
                    ShowMakeOfferDialog(
                        price,
                        minPrice,
                        maxPrice
                    )
                )
            }
        }
    }

    fun onMakeOfferResult(formattedPrice: String) {
        advert?.also { advert ->
            val offerSuggestField = chatSuggestions?.firstOrNull { it.type == "make_an_offer" }
            // The offer template is used only when it declares exactly one field; with zero or
            // several fields singleOrNull gives null and the plain-text path below is taken.
            val offerFieldId = offerSuggestField?.fields?.keys?.singleOrNull()

            if (offerSuggestField != null && offerFieldId != null) {
                val message = TemplateString(offerSuggestField.template).format(
                    mapOf(offerFieldId to formattedPrice)
                ).toString()

                event(
                    ShowChatDialog(
                        advert = advert,
                        message = message,
                        bodyRes = null,
                        xListingID = xListingID,
                        cpcCampaignParams = cpcCampaignParams,
                        eventParams = eventParams
                    )
                )

            } else {
                // The order matters: category 110 is checked before the rent test, so a rent
                // category under that top category still gets the salary wording.
                val msg = when {
                    (topCategoryId?.equals(110) ?: false) -> {
                        R.string.make_offer_my_salary
                    }
                    // A missing category id is passed as 0 to the rent check.
                    categoriesProvider.isRent(advert.categoryId ?: 0) -> {
                        R.string.make_offer_rent
                    }
                    else -> {
                        R.string.make_offer_buy
                    }
                }

                event(
                    ShowChatDialog(
                        advert = advert,
                        message = formattedPrice,
                        bodyRes = msg,
                        xListingID = xListingID,
                        cpcCampaignParams = cpcCampaignParams,
                        eventParams = eventParams
                    )
                )
            }
        }
    }

    private fun onMoreSimilarClick() {
        // Missing tag, category or region fall back to empty slug and 0 ids, so a listing is still
        // opened.
        val slug = RegexUtils.decodeSlug(advert?.longestTag.orEmpty())
        val input = DeepLinkFactory().makeAdsListing(
            advert?.categoryId ?: 0,
            null,
            null,
            slug,
            advert?.regionId ?: 0,
            null
        )

        event(
            OpenPage(
                RequestBuilder.makeAdvertList(input.build())
            )
        )
    }

    private fun onDownloadCvClick() {
        // The loader is cleared in the callback for both outcomes; the PDF is opened from the file
        // created here, not from the callback payload.
        showLoading(BaseViewModel.Loading.BLOCKING)

        val fileName = FileUtils.formNewFileName(advertId.toString())
        val file = fileUtils.createFileForDownload(fileName)
        val destination = FileDestination(file)

        api.downloadCV(advertId, destination) { json, status ->
            showLoading(BaseViewModel.Loading.NONE)

            if (status == Status.S_OK) {
                event(OpenPdf(file))
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun onChangePhoneClick() {
        event(OpenPage(PhoneNumbersFragment.makePageRequest()))
    }

    private fun onDamagePhotoClick() {
        // Only the first item of the first "photos" feature is used; anything missing yields an
        // empty gallery.
        val damages = advert?.features?.firstOrNull { it.style == "photos" }
            ?.items?.firstOrNull()?.images?.map { it.url } ?: emptyList()

        event(ShowGalleryFragment(damages, damagePhotoPosition))
    }

    fun onGalleryResult(type: String, position: Int) {
        // The list is rebuilt only for damage gallery results that moved the position, avoiding
        // redundant redraws.
        if (type == "TYPE_DAMAGES" && damagePhotoPosition != position) {
            damagePhotoPosition = position
            showItems()
        }
    }

    private fun onMediaPositionChanged(position: Int) {
        mediaPosition = position
    }

    private fun onMediaClick() {
        advert?.also { advert ->
            event(
                ShowAdvertGalleryFragment(
                    advert = advert,
                    position = mediaPosition
                )
            )
        }
    }

    /**
     * Favourite state and position are applied after any action, so they sync even when the action
     * string is unknown.
     */
    fun onAdvertGalleryResult(action: String, isFav: Boolean, favCount: Int, position: Int) {
        when (action) {
            "ACTION_ADVERT_WHATS_APP" -> onWhatsAppClick()
            "ACTION_ADVERT_CHAT" -> showChatDialog()
            "ACTION_ADVERT_CALL" -> {
                if (checkAuthorized(UserAction.SHOW_PHONE)) {
                    // The contact dialog is skipped when the advert has no phones.
                    advert?.userPhones.orEmpty().takeIf { it.isNotEmpty() }?.also { phones ->

                        event(
                            ShowContactSellerDialog(
                                phones = phones,
                                isSalary = topCategoryId?.equals(47) ?: false,
                                userAvatarUrl = userInfo?.userAvatarUrl.orEmpty(),
                                userName = userInfo?.userName.orEmpty(),
                                userRegistered = advert?.userRegistered.orEmpty(),
                                cpcCampaignParams = "",
                                advertCount = advertCount
                            )
                        )
                    }
                }
            }
        }

        // The cached advert and the UI state are both updated so later rebuilds keep the gallery's
        // favourite state.
        advert?.setFav(isFav)
        advert?.setFavCount(favCount)

        _uiState.update {
            it.copy(
                favCount = favCount,
                isFav = isFav
            )
        }

        // showItems runs only on a real position change.
        if (mediaPosition != position) {
            mediaPosition = position
            showItems()
        }
    }

    object ShowSellerReportSentDialog : BaseViewModel.Event

    class ShowMakeOfferDialog(
        val price: Long?,
        val minPrice: Long?,
        val maxPrice: Long?
    ) : BaseViewModel.Event

    class OpenPdf(val pdfFile: File) : BaseViewModel.Event

    class ShowAdvertGalleryFragment(
        val advert: AdvertResponse.Advert? = null,
        val position: Int
    ) : BaseViewModel.Event

    class ShowGalleryFragment(val images: List<String>, val position: Int) : BaseViewModel.Event
}
