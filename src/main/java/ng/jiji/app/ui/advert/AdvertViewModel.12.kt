package ng.jiji.app.ui.advert

import java.io.File
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.pages.base.BaseViewModel

class AdvertViewModel : BaseViewModel() {

    /**
     * Show actions dialog for advert
     */
    class ShowAdvertActionsDialog(val items: List<AdvertToolbarItem>) : BaseViewModel.Event

    class ShowPriceValuationDialog(val advertTitle: String,
                                   val priceValuation: AdvertResponse.Advert.PriceValuation,
                                   val lowPrice: Boolean,
                                   val isFav: Boolean) : BaseViewModel.Event
    class ShowPriceHistoryDialog(val advertTitle: String, val priceHistory: List<PriceHistoryResponse.Price>) : BaseViewModel.Event

    class ShowAuctionPriceDialog(val auctionPrice: String, val auctionEnabled: Boolean) : BaseViewModel.Event
    class ShowMarkUnavailableDialog(val image: String?) : BaseViewModel.Event
    /**
     * Singleton with no payload, so every emit is the same instance.
     */
    object ShowSellerReportSentDialog : BaseViewModel.Event
    class ShowReportAbuseDialog(val abuseTypes: List<AbuseTypesResponse.AbuseType>,
                                val reportAdvert: Boolean,
                                val advertTitle: String? = null) : BaseViewModel.Event

    /**
     * Description and error default to null, so the dialog can be opened empty or reopened with
     * earlier text and an error.
     */
    class ShowReportAbuseDescriptionDialog(val abuseType: AbuseTypesResponse.AbuseType,
                                           val reportAdvert: Boolean,
                                           val description: String? = null,
                                           val error: String? = null) : BaseViewModel.Event

    class ShowOpinionReplyDialog(val opinionId: Long) : BaseViewModel.Event

    /**
     * Any of the three prices may be null, and the dialog receives them unchecked.
     */
    class ShowMakeOfferDialog(val price: Long?, val minPrice: Long?, val maxPrice: Long?) : BaseViewModel.Event

    class ShowChatDialog(val advert: AdvertResponse.Advert, val message: String?, val messageResId: Int?,
                         val listingId: String?, val cpcCampaignParams: String?, val eventParams: String?) : BaseViewModel.Event

    class OpenWhatsApp(val whatsappUrl: String) : BaseViewModel.Event
    class ShowConfirmCloseAdDialog(val advert: AdvertResponse.Advert) : BaseViewModel.Event

    /**
     * A class rather than an object, so every emit is a new instance that never equals an earlier
     * one.
     */
    class ChangeAdvertListStyle : BaseViewModel.Event

    class OpenCallPanel(val phone: String) : BaseViewModel.Event

    class ShowChooseCvDialog(val idToTitleMap: Map<Long, String>) : BaseViewModel.Event

    class OpenPdf(val pdfFile: File) : BaseViewModel.Event

    class ShowRequestCallbackDialog(val name: String, val phone: String) : BaseViewModel.Event

    class ShowFeedbackReportDialog(val opinion: OpinionsResponse.Opinion) : BaseViewModel.Event

    /**
     * A data class, so two events with the same phones, profile fields and ads count compare
     * equal. The other events here use identity equality.
     */
    data class ShowContactSellerDialog(val phones: List<String>,
                                       val isJob: Boolean,
                                       val userAvatarUrl: String?,
                                       val userName: String,
                                       val userRegistered: String,
                                       val lastSeen: String,
                                       val ads: Int? = null) : BaseViewModel.Event

    class CopyPhone(val phone: String) : BaseViewModel.Event

    class ShowConfirmPhoneDialog(val advertId: Long, val phone: String) : BaseViewModel.Event

    class ShowAddPhoneDialog(val advertId: Long) : BaseViewModel.Event

    /**
     * Position is required after a defaulted advert, so callers that leave advert as null must
     * pass position by name.
     */
    class ShowAdvertGalleryFragment(val advert: AdvertResponse.Advert? = null, val position: Int) : BaseViewModel.Event

    class ShowGalleryFragment(val images: List<String>, val position: Int) : BaseViewModel.Event

    class ShowLoanSubmitSuccessDialog(val phone: String) : BaseViewModel.Event

    class ShowAdvertLoanFragment(val advertId: Long) : BaseViewModel.Event

    /**
     * Singleton with no payload, like the seller report event.
     */
    object ShowRequestHelpSentDialog : BaseViewModel.Event

    /**
     * Null until an advert is held. Events that take a non-null advert can only be built once this
     * is set.
     */
    private var advert: AdvertResponse.Advert? = null
    /**
     * Zero until an advert id is assigned, so code reading it must not treat zero as a real
     * advert.
     */
    private var advertId: Long = 0
    private var cpcCampaignParams: String? = null
    private var eventParams: String? = null
    private var priceHistory: List<PriceHistoryResponse.Price>? = null
}
