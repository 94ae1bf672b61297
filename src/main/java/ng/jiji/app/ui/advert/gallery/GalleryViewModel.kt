/*
 * Runs a full-screen media gallery for an advert, an auction or a plain list of image URLs, each
 * passed in as a JSON string argument. onCreateViewModel decodes the arguments and keeps one
 * GalleryData variant, preferring advert, then auction, then a non-empty image list. It stores the
 * start position and CTA flag on that variant, then pushes its items into a StateFlow that the
 * view observes as LiveData. The paging, favorite, share and CTA handlers all read or change that
 * same galleryData and emit result events for the caller, and the CTA clicks also close the
 * screen. If no variant could be built, onShow closes the screen.
 */
package ng.jiji.app.ui.advert.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModel.Loading
import ng.jiji.app.pages.base.BaseViewModel.ResolveAuthErrorForRequest
import ng.jiji.app.pages.base.BaseViewModel.ShareLink
import ng.jiji.app.pages.base.BaseViewModel.ShowFbVideo
import ng.jiji.app.pages.base.BaseViewModel.ShowYouTubeActivity
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import timber.log.Timber
import ng.jiji.app.ui.gallery.GalleryItem
import ng.jiji.app.ui.gallery.GalleryItemsAdapter

class GalleryViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager,
    private val api: Api
) : BaseViewModel() {

    companion object {
        const val ARG_ADVERT = "ARG_ADVERT"
        const val ARG_AUCTION = "ARG_AUCTION"
        const val ARG_IMAGES = "ARG_IMAGES"
        const val ARG_POSITION = "ARG_POSITION"
        const val ARG_SHOW_CTA = "ARG_SHOW_CTA"
    }

    /**
     * Stays null until onCreateViewModel runs, and stays null if no argument decoded into usable
     * data; the handlers return early on null.
     */
    private var galleryData: GalleryData? = null

    /**
     * Mutable source of UI state, written only through update/copy; uiState below exposes it to
     * the view as LiveData.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A malformed argument is logged and treated as absent, so a lower-priority argument can
        // still supply the gallery.
        val advert = arguments?.get(ARG_ADVERT)?.let {
            try {
                gsonProvider.gson.fromJson(it, AdvertResponse.Advert::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }
        val auction = arguments?.get(ARG_AUCTION)?.let {
            try {
                gsonProvider.gson.fromJson(it, AuctionDetails::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }
        // A TypeToken is needed because the generic List<String> type would otherwise be lost to
        // erasure when Gson builds the list.
        val images = arguments?.get(ARG_IMAGES)?.let {
            try {
                gsonProvider.gson.fromJson<List<String>>(
                    it,
                    object : TypeToken<List<String>>() {}.type
                )
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
        }
        // A missing or non-numeric position falls back to 0; it is not range-checked here, and
        // onPositionChanged clamps it later.
        val position = arguments?.get(ARG_POSITION)?.toIntOrNull() ?: 0
        // toBoolean yields true only for the text "true" in any letter case, so anything else
        // disables the CTA page.
        val showCTA = arguments?.get(ARG_SHOW_CTA)?.toBoolean() ?: false

        // The order of the branches sets the priority: an advert wins over an auction, and an
        // empty image list yields null, which leads onShow to close the screen.
        galleryData = when {
            advert != null -> GalleryData.Advert(advert)
            auction != null -> GalleryData.Auction(auction)
            images?.isNotEmpty() == true -> GalleryData.Images(images)
            else -> null
        }
        // These are set after construction, so getItems below already sees the right showCTA when
        // building the CTA page.
        galleryData?.apply {
            imagePosition = position
            this.showCTA = showCTA
        }
        showData()
    }

    /**
     * Closes the screen when onCreateViewModel produced nothing to display.
     */
    override fun onShow() {
        if (galleryData == null) {
            close()
        }
    }

    /**
     * Title and preview strip are not set here; they are filled when the view reports a position
     * through onPositionChanged.
     */
    private fun showData() {
        val data = galleryData ?: return
        val items = data.getItems()
        // isFavorite stays null for auction and image galleries, and showShare follows from it, so
        // share and favorite apply only to adverts.
        val isFavorite = (data as? GalleryData.Advert)?.advert?.isFav
        val showShare = isFavorite != null

        _uiState.update {
            it.copy(
                items = items,
                position = data.imagePosition,
                isFavorite = isFavorite,
                showShare = showShare
            )
        }
    }

    /**
     * A user without a profile has the profile cleared and is sent to resolve auth for the
     * favorites tab instead of toggling.
     */
    fun onFavoriteClick() {
        if (!profileManager.hasProfile()) {
            profileManager.clearProfile()
            event(ResolveAuthErrorForRequest(false, UserAction.TAB_FAV))
            return
        }
        // Taps are ignored while an earlier favorite request is still pending.
        if (loading != Loading.NONE) return
        val advert = (galleryData as? GalleryData.Advert)?.advert ?: return

        showLoading(Loading.NON_BLOCKING)

        // Optimistic toggle before the request, for example isFav=false with favCount=5 gives 6,
        // and isFav=true with favCount=0 stays 0 thanks to max.
        val favCount = if (advert.isFav) max(0, advert.favCount - 1) else advert.favCount + 1
        advert.apply {
            this.isFav = !advert.isFav
            this.favCount = favCount
        }

        _uiState.update {
            it.copy(isFavorite = advert.isFav)
        }

        // The callback first clears the loading state, so a new tap is accepted once the response
        // arrives, whatever its outcome.
        api.favoritesAds(advert.id, advert.xListingID, null) { response ->
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(response)) return@favoritesAds
            if (!response.getResult().isSuccess) {
                showMessage(R.string.bad_request)
                return@favoritesAds
            }

            // The server count replaces the local estimate, and the caller gets the current pager
            // position with the new state.
            advert.favCount = response.getResult().adFavCount
            val position = _uiState.value.position
            event(
                SetAdvertResult(
                    position = position,
                    isFav = advert.isFav,
                    favCount = advert.favCount
                )
            )
        }
    }

    /**
     * Sharing works only for an advert that has a share link; otherwise nothing happens.
     */
    fun onShareClick() {
        val advert = (galleryData as? GalleryData.Advert)?.advert ?: return
        val link = advert.shareLink
        if (link != null) {
            event(ShareLink(link))
        }
    }

    fun onPositionChanged(position: Int) {
        val data = galleryData ?: return
        // getTotal counts media pages only, so a CTA page index is clamped to the last media page,
        // for example total 3 and position 3 give deltaPosition 2 and title "3/3".
        val deltaPosition = if (position + 1 > data.getTotal()) {
            data.getTotal() - 1
        } else {
            position
        }
        val title = String.format("%d/%d", deltaPosition + 1, data.getTotal())
        // Updated before getPreviewItems so the selected preview follows the clamped index, while
        // uiState keeps the unclamped pager position.
        data.imagePosition = deltaPosition

        val previewItems = data.getPreviewItems()
        _uiState.update {
            it.copy(
                previewItems = previewItems,
                title = title,
                position = position
            )
        }

        when (data) {
            is GalleryData.Advert -> {
                event(
                    SetAdvertResult(
                        position = _uiState.value.position,
                        isFav = data.advert.isFav,
                        favCount = data.advert.favCount,
                        action = "ACTION_ADVERT_CHANGE_POSITION"
                    )
                )
            }
            is GalleryData.Auction -> {
                // With showCTA the auction items end with the CTA page at index photos.size, so
                // matching the last index means the CTA page was opened.
                if (data.showCTA && _uiState.value.items.size - 1 == position) {// if CTA visible
                    val auctionId = data.auction.id
                    eventsManager.log(AnalyticsEvent.SimpleTagEvent(
                        "photo_preview_cta_open",
                        auctionId.toString(),
                        param2 = "place_bid_action"
                    ))
                }
            }
            else -> {
                event(
                    SetResult(
                        position = deltaPosition,
                        action = "ACTION_CHANGE_POSITION"
                    )
                )
            }
        }
    }

    /**
     * Each branch first casts galleryData to the variant it needs and quietly ignores the action
     * if the gallery is another kind.
     */
    fun onAction(action: Action) {
        if (action is GalleryItemsAdapter.OnVideoClick) {
            val advert = (galleryData as? GalleryData.Advert)?.advert ?: return
            // linkType is compared with exact lowercase strings; any other value is only logged.
            if (action.video.linkType == "youtube") {
                // The analytics id joins the video id and the advert id with an underscore.
                val linkId = action.video.id + "_" + advert.id
                eventsManager.log(AnalyticsEvent.YoutubeVideoLaunched(linkId))
                action.video.id?.let {
                    event(ShowYouTubeActivity(it))
                }
            } else if (action.video.linkType == "facebook") {
                action.video.url?.let {
                    event(ShowFbVideo(it))
                }
            } else {
                Timber.e("Video link type %s has not supporter ", action.video.linkType)
            }
        } else if (action is GalleryItemsAdapter.OnCallClick) {
            val advert = (galleryData as? GalleryData.Advert)?.advert ?: return
            eventsManager.log(
                AnalyticsEvent.SimpleTagEvent(
                    "photo_preview_cta_btn_clicked",
                    advert.id.toString(),
                    param2 = "show_phone_action"
                )
            )

            // galleryData is non-null here because the cast above succeeded; the result event is
            // emitted before close so the caller can act on ACTION_ADVERT_CALL.
            val position = galleryData!!.imagePosition
             event(
                SetAdvertResult(position, advert.isFav, advert.favCount, "ACTION_ADVERT_CALL")
            )
            close()
        } else if (action is GalleryItemsAdapter.OnChatClick) {
            val advert = (galleryData as? GalleryData.Advert)?.advert ?: return
            eventsManager.log(
                AnalyticsEvent.SimpleTagEvent(
                    "photo_preview_cta_btn_clicked",
                    advert.id.toString(),
                    param2 = "open_chat_action"
                )
            )

            // Same pattern as the call branch: report the current image position and advert state,
            // then close.
            val position = galleryData!!.imagePosition
            event(
                SetAdvertResult(position, advert.isFav, advert.favCount, "ACTION_ADVERT_CHAT")
            )
            close()
        } else if (action is GalleryItemsAdapter.OnWhatsAppClick) {
            val advert = (galleryData as? GalleryData.Advert)?.advert ?: return
            eventsManager.log(
                AnalyticsEvent.SimpleTagEvent(
                    "photo_preview_cta_btn_clicked",
                    advert.id.toString(),
                    param2 = "open_whats_up_action"
                )
            )

            // Same pattern as the call branch, with the WhatsApp action name.
            val position = galleryData!!.imagePosition
             event(
                SetAdvertResult(position, advert.isFav, advert.favCount, "ACTION_ADVERT_WHATS_APP")
            )
            close()
        } else if (action is GalleryItemsAdapter.OnPlaceBidClick) {
            val auction = (galleryData as? GalleryData.Auction)?.auction ?: return
            eventsManager.log(
                AnalyticsEvent.SimpleTagEvent(
                    "photo_preview_cta_btn_clicked",
                    auction.id.toString(),
                    param2 = "place_bid_action"
                )
            )
            // Auction results carry only the position and the action name, since there is no
            // favorite state to return.
            event(
                SetResult(
                    position = galleryData!!.imagePosition,
                    action = "ACTION_AUCTION_PLACE_BID"
                )
            )
            close()
        }
    }

    /**
     * position is the raw pager index, which may point at the CTA page; isFavorite is null when
     * the gallery is not an advert.
     */
    data class UiState(
        val items: List<GalleryItem> = emptyList(),
        val previewItems: List<GalleryItem.Preview> = emptyList(),
        var position: Int = 0,
        var title: String = "",
        val isFavorite: Boolean? = false,
        val showShare: Boolean = false
    )

    /**
     * imagePosition and showCTA are mutable and assigned after construction; getTotal counts media
     * pages only, while getItems may add one CTA page at the end.
     */
    sealed class GalleryData(
        var imagePosition: Int = 0,
        var showCTA: Boolean = false
    ) {

        abstract fun getTotal(): Int
        abstract fun getItems(): List<GalleryItem>
        abstract fun getPreviewItems(): List<GalleryItem.Preview>

        class Advert(val advert: AdvertResponse.Advert) : GalleryData() {

            // A video, when present, counts as one page ahead of the photos.
            override fun getTotal(): Int {
                var count = 0
                count += if (advert.video != null) 1 else 0
                count += advert.images?.size ?: 0
                return count
            }

            // Item order is video, then photos, then an optional CTA page; getPreviewItems and the
            // indices in onPositionChanged rely on this order.
            override fun getItems(): List<GalleryItem> {
                val list = mutableListOf<GalleryItem>()
                advert.video?.let {
                    list.add(GalleryItem.Video(it.id, it.preview ?: "", it.link, it.linkType))
                }
                advert.images?.forEach {
                    list.add(GalleryItem.Photo(it.url))
                }

                if (showCTA) {
                    val hasPhone = advert.userPhones.isNotEmpty()
                    val hasWhatsapp = advert.whatsappUrl != null
                    // chat is offered only when there is no WhatsApp link and chat isn't blocked
                    val hasChat = advert.whatsappUrl == null && advert.blocks?.startChat ?: true

                    // The CTA page is added only if at least one contact route exists; its
                    // background is the last photo or an empty string.
                    if (hasPhone || hasWhatsapp || hasChat) {
                        val previewImage = advert.images?.lastOrNull()?.url
                        list.add(
                            GalleryItem.CTAAdvert(
                                previewImage ?: "",
                                hasPhone,
                                hasChat,
                                hasWhatsapp
                            )
                        )
                    }
                }
                return list
            }

            // previewList.size before each add is the index of the item being added, so the
            // selected flag marks the entry equal to imagePosition; the video preview carries a
            // true third argument.
            override fun getPreviewItems(): List<GalleryItem.Preview> {
                val previewList = mutableListOf<GalleryItem.Preview>()
                advert.video?.let {
                    previewList.add(
                        GalleryItem.Preview(
                            it.preview ?: "", previewList.size == imagePosition,
                            true
                        )
                    )
                }
                advert.images?.forEach {
                    previewList.add(GalleryItem.Preview(it.url, previewList.size == imagePosition))
                }
                return previewList
            }
        }

        class Auction(val auction: AuctionDetails) : GalleryData() {

            override fun getTotal(): Int = auction.photos.size

            /**
             * Photos keep their order, and the CTA page uses the last photo's URL as its image.
             */
            override fun getItems(): List<GalleryItem> {
                val list = mutableListOf<GalleryItem>()
                auction.photos.forEach { photo ->
                    list.add(GalleryItem.Photo(photo.url))
                }
                if (showCTA) {
                    list.add(GalleryItem.CTAAuction(auction.photos.last().url))
                }
                return list
            }

            /**
             * Selection works the same way as in the advert variant, with photo indices starting
             * at 0.
             */
            override fun getPreviewItems(): List<GalleryItem.Preview> {
                val previewList = mutableListOf<GalleryItem.Preview>()
                auction.photos.forEach {
                    previewList.add(GalleryItem.Preview(it.url, previewList.size == imagePosition))
                }
                return previewList
            }
        }

        /**
         * Never adds a CTA page, so showCTA has no effect for a plain image list.
         */
        class Images(val images: List<String>) : GalleryData() {

            override fun getTotal(): Int = images.size

            override fun getItems(): List<GalleryItem> {
                return images.map { GalleryItem.Photo(it) }
            }

            override fun getPreviewItems(): List<GalleryItem.Preview> {
                val previewList = mutableListOf<GalleryItem.Preview>()
                images.forEach {
                    previewList.add(GalleryItem.Preview(it, previewList.size == imagePosition))
                }
                return previewList
            }

        }
    }

     /**
      * Returned to the caller after favorite changes, page changes and CTA clicks; action stays
      * empty for favorite results.
      */
     data class SetAdvertResult(
        val position: Int, val isFav: Boolean, val favCount: Int, val action: String = ""
    ) : BaseViewModel.Event

    /**
     * Used for non-advert galleries, carrying the clamped position and, for auctions, the
     * place-bid action.
     */
    data class SetResult(
        val position: Int,
        val action: String = ""
    ) : BaseViewModel.Event
}
