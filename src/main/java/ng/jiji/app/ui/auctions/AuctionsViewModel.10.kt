package ng.jiji.app.ui.auctions

import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.base.adapter.Item

/**
 * Holds the nested event and UI state types that the view model emits or exposes.
 */
class AuctionsViewModel : BaseViewModel() {

    data class ShowMultiSelectDialog(
        val item: QuickFilterItem.MultiSelect,
    ) : BaseViewModel.Event

    data class OpenMultiSelectActivity(
        val params: MultiSelectFilterActivityContract.Input,
    ) : BaseViewModel.Event

    data class ShowSortOrderDialog(
        val item: QuickFilterItem.Sort,
    ) : BaseViewModel.Event

    /**
     * The filter params travel as a JSON string beside the item, so the receiving activity gets
     * them as serialized text rather than as objects.
     */
    data class OpenPriceFilterActivity(
        val item: QuickFilterItem.PriceRange,
        val filterParamsJson: String,
    ) : BaseViewModel.Event

    data class OpenRangeFilterActivity(
        val item: QuickFilterItem.Slider,
        val filterParamsJson: String,
    ) : BaseViewModel.Event

    data class OpenRegionSelection(
        val item: QuickFilterItem.RegionFilter,
    ) : BaseViewModel.Event

    /**
     * Carries the auction, its bidding settings and the result together, so the receiver needs no
     * further lookup to show the outcome.
     */
    data class ShowBidResults(
        val auction: Auction,
        val settings: AuctionBiddingSettings,
        val bidResult: AuctionBidResult,
    ) : BaseViewModel.Event

    data class ShowToolbarSearchText(val text: String?) : BaseViewModel.Event
    data class OpenAuctionFragment(val guid: String) : BaseViewModel.Event

    /**
     * Every field has a default, so UiState() is a valid empty screen: no items, both buttons
     * hidden. showSubscribed is nullable, so null stays distinct from false.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val showSubscribed: Boolean? = null,
        val showHowToBuyButton: Boolean = false,
        val showPullToRefresh: Boolean = false,
    )
    /**
     * Kept apart from UiState.showHowToBuyButton; the two stay in step only if this flag is copied
     * into the state.
     */
    private var showHowToBuyButton: Boolean = false
}
