/*
 * Shows one auction advert as a list that can be refreshed by swiping. Every item interaction in
 * the list adapter is passed to an AuctionViewModel scoped to the activity. Each uiState updates
 * the list, the toolbar title and the favorites badge. Events from the view model become dialogs,
 * page opens or list scrolling. Bid-result dialogs either call back into the view model or open
 * the recharge page for the missing amount. Gallery pages report back through fragment result
 * listeners, and the list's exact scroll position is saved to the view model on pause and set from
 * ScrollToPosition events.
 */
package ng.jiji.app.ui.auction

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import java.math.BigDecimal
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.databinding.FragmentAuctionBinding
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auctions.AuctionBidResult
import ng.jiji.app.ui.auctions.AuctionBidView
import ng.jiji.app.ui.auctions.BidAuctionFinished
import ng.jiji.app.ui.auctions.BidChanged
import ng.jiji.app.ui.auctions.BidError
import ng.jiji.app.ui.auctions.BidRechargeBalance
import ng.jiji.app.ui.auctions.BidSuccess
import ng.jiji.app.ui.auctions.IAuctionStatusObserver
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.gallery.GalleryFragment
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.bars.BottomTabBar
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.texts.TextUtils

class AuctionFragment: BaseViewModelFragment<AuctionViewModel>(
    R.layout.fragment_auction
) {

    /**
     * Serializes auction details and photo lists into JSON strings, which are passed as arguments
     * to the gallery pages.
     */
    @Inject
    lateinit var gsonProvider: GsonProvider

    val binding by FragmentViewBindingProperty(FragmentAuctionBinding::bind)

    /**
     * The cast only holds after onInitView has installed an AuctionItemsAdapter, and only while
     * the view binding is alive.
     */
    private val adapter
            get() = binding.rvList.adapter as AuctionItemsAdapter

    /**
     * Stored in the activity's ViewModelStore under the request's viewModelTag, or under the
     * class's canonical name when there is none. Fragments using the same key share one instance,
     * and it survives fragment recreation. Because it is lazy, the first access must happen while
     * an activity is attached.
     */
    override val viewModel: AuctionViewModel by lazy {
        val owner = requireActivity() as ViewModelStoreOwner

        val factory: ViewModelProvider.Factory = JijiApp.app().viewModelFactory

        ViewModelProvider(owner, factory).get(
            request?.viewModelTag ?: AuctionViewModel::class.java.canonicalName,
            AuctionViewModel::class.java
        )
    }

    /**
     * Stays null when the bottom bar has no favorites tab or setupBottomBar has not run yet, and
     * badge updates are then skipped.
     */
    private var tvFavUnread: TextView? = null

    override val pageName: String
        get() = "AuctionAdvert"

    override fun setupBottomBar(bar: BottomTabBar) {

        super.setupBottomBar(bar)
        // badge with the favorites count on the bottom bar
        tvFavUnread = bar.getFav()?.findViewById(R.id.tab_fav_unread)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on every view creation, so gallery results delivered after the view is
        // recreated still reach the view model.
        initResults()
    }

    override fun onPause() {
        super.onPause()
        // Saves the position and offset pair into the view model so that it outlives this view.
        viewModel.setExactPosition(binding.rvList.exactPosition)
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        binding.appBar.toolbarIvBack.setOnClick { back() }

        binding.vSwipe.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary50))
        binding.vSwipe.setOnRefreshListener {
            // The spinner is cleared at once, so it never stays visible while the view model
            // reloads.
            binding.vSwipe.isRefreshing = false
            viewModel.onRefresh()
        }
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = AuctionItemsAdapter(object : AuctionItemsAdapter.Listener {
            override fun unsubscribeAuctionStatusChanged(listener: IAuctionStatusObserver) {
            }

            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }

            // Only the fact that a timer ended is passed on; guid and status are dropped.
            override fun onTimerFinished(guid: String, status: String) {
                viewModel.onTimerFinished()
            }

            override fun onBidValueChanged(amount: BigDecimal) {
                viewModel.onBidValueChanged(amount)
            }

            override fun onMakeBidClick(
                guid: String,
                amount: BigDecimal,
                isSuggestedAmount: Boolean
            ) {
                viewModel.onMakeBidClick(guid, amount, isSuggestedAmount)
            }

            override fun openRechargePage(
                bidAmount: BigDecimal,
                rechargeAmount: Long,
                balance: Long,
                percent: Int
            ) {
                // Only rechargeAmount is passed on; the bid amount, balance and percent do not
                // reach the recharge page from here.
                openRechargeBalancePage(rechargeAmount)
            }

            override fun onBidHistoryExpanded(auctionId: Long, expanded: Boolean) {
                viewModel.onBidHistoryExpanded(auctionId, expanded)
            }

            override fun featurePhotosIconClicked(group: AdFeatureGroup) {
                viewModel.onFeaturePhotosIconClick(group)
            }

            override fun featurePhotoClicked(
                image: AdFeatureImage,
                photos: List<AdFeatureImage>
            ) {
                viewModel.onFeaturePhotoClick(image, photos)
            }

            override fun onFeatureExpanded(title: String, itemIndex: Int, expanded: Boolean) {
                // itemIndex is not forwarded, so the view model tracks expansion by title alone.
                viewModel.onFeatureExpanded(title, expanded)
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. Each state replaces the whole adapter list and refreshes the badge and the
        // title.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            adapter.submitList(uiState.items)
            // update favorite count
            if (uiState.favCount > 0) {
                // For example, favCount 3 sets the badge text and shows the badge, while 0 or a
                // negative count hides it.
                tvFavUnread?.text = getString(R.string.bottom_badge_tab_fav_unread, uiState.favCount)
                tvFavUnread?.visibility = View.VISIBLE
            } else {
                tvFavUnread?.visibility = View.GONE
            }
            binding.appBar.toolbarTvTitle.text = uiState.title
        }
    }

    private fun initResults() {
        // A result without RESULT_ACTION is ignored, and a missing position defaults to 0.
        setFragmentResultListener("AUCTION_GALLERY_FRAGMENT") { _, bundle ->
            bundle.getString("RESULT_ACTION")?.let { action ->
                val position = bundle.getInt("RESULT_POSITION", 0)
                viewModel.onAuctionGalleryResult(action, position)
            }
        }
        setFragmentResultListener("GALLERY_FRAGMENT") { _, bundle ->
            val type = bundle.getString("RESULT_TYPE") ?: ""
            val position = bundle.getInt("RESULT_POSITION", 0)
            // This result is always forwarded; a missing type becomes an empty string and a
            // missing position becomes 0.
            viewModel.onGalleryResult(type, position)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {

        // Events not listed here fall through without any effect, since this when has no else
        // branch.
        when(event) {

            is AuctionViewModel.ShowBidResults -> showBidResults(event.bidResult)

            is AuctionViewModel.ShowConfirmBidAmountDialog -> showConfirmBidAmountDialog(
                event.guid,
                event.amount,
                event.suggestedAmount
            )

            is AuctionViewModel.ShowAuctionGalleryFragment -> showShowAuctionGalleryFragment(
                event.auction,
                event.position,
                event.showCTA
            )

            is AuctionViewModel.ShowGalleryFragment -> showGalleryFragment(
                event.type,
                event.images,
                event.position
            )

            is AuctionViewModel.FocusBidInput -> focusBidInput(event.position)

            is AuctionViewModel.ShowConfirmShowCarsDialog -> showConfirmShowCarsDialog(event.url)

            is AdvertsViewModel.ScrollToPosition -> {
                // Sets the pair of adapter position and pixel offset, the same form that onPause
                // stores.
                binding.rvList.exactPosition = event.position to event.offset
            }
        }
    }

    private fun showBidResults(bidResult: AuctionBidResult) {

        // BidRechargeBalance shows the shortfall requireAmount minus balanceAmount in both the
        // message and the ok button. For example, require 5000 with balance 3200 shows 1800, and
        // 1800 is also the amount passed to the recharge page. bidAmount is cut to a Long, so any
        // fraction is dropped.
        when(bidResult) {

            is BidSuccess -> SmallDialogs.Builder(context, R.layout.dialog_auction_congrats, true)
                .withButtons(intArrayOf(R.id.okButton, R.id.closeButton)) { }
                .show()

            is BidRechargeBalance -> SmallDialogs.Builder(context, R.layout.dialog_auction_bid_result, true)
                .withLabel(R.id.title, context?.getString(
                    R.string.bid_result_recharge_balance_title, bidResult.percent))
                .withLabel(R.id.message, TextUtils.html(context?.getString(
                    R.string.bid_result_recharge_balance_description_html,
                    getString(R.string.currency_symbol),
                    bidResult.balanceAmount,
                    bidResult.bidAmount.toLong(),
                    bidResult.requireAmount - bidResult.balanceAmount,
                )))
                .withLabel(R.id.okButton, context?.getString(
                    R.string.recharge_your_balance_for_amount_new_line,
                    getString(R.string.currency_symbol),
                    bidResult.requireAmount - bidResult.balanceAmount,
                ))
                .withLabel(R.id.cancelButton, context?.getString(
                    R.string.choose_another_amount))
                .withOptionalBlock(R.id.title, true)
                .withOptionalBlock(R.id.message, true)
                .withOptionalBlock(R.id.cancelButton, true)
                .withOptionalBlock(R.id.okButton, true)
                .withButtons(intArrayOf(R.id.okButton, R.id.cancelButton, R.id.closeButton)) { view ->
                    when(view.id) {
                        R.id.okButton -> {
                            // The view model is told about the click before the recharge page
                            // opens; the other buttons trigger nothing in this callback.
                            viewModel.onRechargeBalanceClick()
                            openRechargeBalancePage(bidResult.requireAmount - bidResult.balanceAmount)
                        }
                    }
                }
                .show()

            is BidChanged -> SmallDialogs.Builder(context, R.layout.dialog_auction_bid_result, true)
                .withLabel(R.id.title, context?.getString(R.string.highest_bid_was_changed,
                    getString(R.string.currency_symbol), bidResult.maxBid))
                .withLabel(R.id.message, context?.getString(R.string.you_can_place_higher_amount))
                .withLabel(R.id.cancelButton, context?.getString(R.string.choose_another_amount))
                .withOptionalBlock(R.id.title, true)
                .withOptionalBlock(R.id.message, true)
                .withOptionalBlock(R.id.okButton, false)
                .withOptionalBlock(R.id.cancelButton, true)
                .withButtons(intArrayOf(R.id.okButton, R.id.cancelButton, R.id.closeButton)) { }
                .show()

            is BidError -> showInstantMessage(-1, bidResult.error)

            is BidAuctionFinished -> {

            }
            else -> {

            }
        }
    }

    /**
     * Only the yes button calls the view model, passing the guid, amount and suggested flag
     * unchanged; no and close add no action here.
     */
    private fun showConfirmBidAmountDialog(auctionId: String, bidAmount: BigDecimal, wasSuggestedBid: Boolean) {
        SmallDialogs.Builder(context, R.layout.dialog_auction_confirm_bid_amount, true)
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) { view ->
                when(view.id) {
                    R.id.bYes -> viewModel.onConfirmBidAmountClick(auctionId, bidAmount, wasSuggestedBid)
                }
            }
            .show()
    }

    private fun openRechargeBalancePage(rechargeAmount: Long) {
        // The origin tells the recharge page the request came from an auction bid, and
        // rechargeAmount is the shortfall worked out by the caller.
        open(RechargeBalanceFragment.makePageRequest(
            PickerOrigin.AUCTION_BID, true,
            rechargeAmount))
    }

    private fun showConfirmShowCarsDialog(url: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_confirm_view_cars, true)
            .withButtons(intArrayOf(R.id.okButton, R.id.cancelButton, R.id.ivClose)) { view ->
                when(view.id) {
                    // The URL is parsed as an in-app deep link. If callbacks is null or parsing
                    // yields no request, nothing opens.
                    R.id.okButton -> callbacks?.parseDeepLink(
                        url, DeepLinkSource.IN_APP_PAGE
                    )?.let { request -> callbacks?.openDeeplinkRequest(request) }
                }
            }
            .show()
    }

    private fun showShowAuctionGalleryFragment(auction: AuctionDetails?, position: Int, showCTA: Boolean) {
        // A null auction produces a null JSON argument instead of an empty object.
        val auctionJson = auction?.let { gsonProvider.gson.toJson(it, AuctionDetails::class.java) }
        open(AuctionGalleryFragment.makePageRequest(
            auctionJson, position, showCTA
        ))
    }

    private fun showGalleryFragment(type: String, photoUrls: List<String>?, position: Int) {
        // Serialized with the raw List type; a null list becomes an empty string rather than a
        // JSON array.
        val photoUrlsJson = photoUrls?.let { gsonProvider.gson.toJson(it, List::class.java) } ?: ""
        open(GalleryFragment.makePageRequest(
            type, photoUrlsJson, position
        ))
    }

    private fun focusBidInput(position: Int) {
        // scroll to the item
        binding.rvList.scrollToPosition(position)
        // give the list time to lay out the item before focusing its input
        binding.rvList.postDelayed({
            // the holder is absent if the item is not laid out
            val vh = binding.rvList.findViewHolderForAdapterPosition(position)
            // Focusing only happens if the laid-out item contains an auction_bid_view; otherwise
            // the call is skipped.
            vh?.itemView?.findViewById<AuctionBidView>(R.id.auction_bid_view)?.focusBidInput()
        }, 300L)
    }

    companion object {

        /**
         * ARG_GUID is always added, while ARG_TITLE is added only when a title is given. For
         * example, makePageRequest("x") carries just the guid.
         */
        fun makePageRequest(guid: String, toolbarTitle: String? = null): PageRequest {

            val request = PageRequest(R.layout.fragment_auction)
            request.addArgument("ARG_GUID", guid)
            toolbarTitle?.let {
                request.addArgument("ARG_TITLE", toolbarTitle)
            }
            return request
        }

        const val TYPE_DAMAGES = "TYPE_DAMAGES"

        const val TYPE_FEATURES = "TYPE_FEATURES"
    }

}
