/*
 * Opens a gallery for one auction lot from page arguments, which are read once when the model is
 * created. showData rebuilds the whole UiState from the parsed lot and the current photo index
 * each time it runs. The pager reports page changes through onPositionChanged, which clamps the
 * index, sends it back as a SetResult and redraws. The bid page's button ends in onAction, which
 * logs the click, returns the bid action with the index and closes the gallery.
 */
package ng.jiji.app.ui.gallery.auction

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.gallery.GalleryItem
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import timber.log.Timber

/**
 * The full-screen photos of an auction lot: one page per photo and, when asked, a last page to
 * place a bid; the thumbnails under them, the counter ("2/7") as title and the lot's re-auction
 * mark. The page shown and the bid request go back to the lot's page as results.
 */
class AuctionGalleryViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
    private val eventsManager: IEventsManager,
) : BaseViewModel() {

    /**
     * Every argument arrives as a string: the lot as JSON, the index as a number and the flag as
     * text.
     */
    companion object {
        const val ARG_AUCTION = "ARG_AUCTION"
        const val ARG_POSITION = "ARG_POSITION"
        const val ARG_SHOW_CTA = "ARG_SHOW_CTA"
    }

    /**
     * position indexes photos only, and previewItems holds exactly one entry per photo.
     */
    data class UiState(
        val title: String = "",
        val items: List<GalleryItem> = listOf(),
        val previewItems: List<GalleryItem.Preview> = listOf(),
        val position: Int = 0,
        val reAuctioningLabel: String = "",
    )

    /** What the lot's page gets back: the photo shown and, after the bid page's button, the action. */
    data class SetResult(val position: Int, val action: String = "") : BaseViewModel.Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var auction: AuctionDetails? = null
    private var showCTA = false
    /**
     * Index into the lot's photos; the bid page has no index of its own.
     */
    private var position = 0

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // A missing or broken lot leaves the gallery empty, and onShow closes it.
        auction = try {
            arguments?.get(ARG_AUCTION)?.let { gsonProvider.gson.fromJson(it, AuctionDetails::class.java) }
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // A missing or non-numeric value starts at the first photo. The value is not checked
        // against the photo count here; only onPositionChanged clamps it.
        position = arguments?.get(ARG_POSITION)?.toIntOrNull() ?: 0
        // String.toBoolean accepts "true" in any letter case, and anything else hides the bid
        // page.
        showCTA = arguments?.get(ARG_SHOW_CTA)?.toBoolean() ?: false
        showData()
    }

    override fun onShow() {
        // Runs on every show, so a gallery whose lot failed to parse closes as soon as it appears.
        if (auction == null) close()
    }

    private fun showData() {
        val auction = auction ?: return
        val photos = auction.photos
        val items = mutableListOf<GalleryItem>()
        photos.forEach { items.add(GalleryItem.Photo(it.url)) }
        // The bid page goes after the photos, over the last one.
        if (showCTA && photos.isNotEmpty()) {
            items.add(GalleryItem.CTAAuction(photos.last().url))
        }
        // Exactly one thumbnail is marked, the one at position; with position 2 the third is
        // selected.
        val previews = photos.mapIndexed { index, photo -> GalleryItem.Preview(photo.url, index == position) }
        // Only the first label of type "re-auctioned" is used; a lot without one shows an empty
        // mark.
        val label = auction.labels.firstOrNull { it.type == "re-auctioned" }?.value.orEmpty()
        // With position 1 and 7 photos the counter reads "2/7"; a lot without photos has no
        // counter.
        _uiState.update {
            it.copy(
                title = if (photos.isEmpty()) "" else "%d/%d".format(position + 1, photos.size),
                items = items,
                previewItems = previews,
                position = position,
                reAuctioningLabel = label,
            )
        }
    }

    /**
     * The bid page counts as the last photo for the counter and the thumbnails, so e.g. with 5
     * photos, page 5 (the bid page) shows "5/5".
     */
    fun onPositionChanged(position: Int) {
        // Changes that arrive without a lot or without photos are ignored and report nothing.
        val total = auction?.photos?.size ?: return
        if (total == 0) return
        // With 5 photos the bid page is index 5 and is clamped to 4, so the last photo stays
        // selected.
        this.position = position.coerceIn(0, total - 1)
        // Reported on every change, even when the index is unchanged, so the caller always holds
        // the latest page.
        event(SetResult(this.position))
        showData()
    }

    fun onAction(action: Action) {
        if (action is GalleryItemsAdapter.OnPlaceBidClick) {
            // The click is logged only when a lot is present, but the result is sent either way.
            auction?.let { eventsManager.log(ng.jiji.analytics.events.Event.AuctionPlaceBidClicked(it.id)) }
            event(SetResult(position, AuctionGalleryFragment.ACTION_AUCTION_PLACE_BID))
            // The result is sent before the gallery closes, so the lot's page receives it.
            close()
        }
    }
}
