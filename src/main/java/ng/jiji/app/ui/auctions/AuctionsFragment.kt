/*
 * Shows a searchable, filterable list of auctions and connects the screen to AuctionsViewModel in
 * both directions. State flows in through uiState, which feeds the adapter list and the app-bar
 * icons, and through onEvent, which turns one-off events into dialogs, pickers, scrolling and
 * navigation. User input flows out through viewModel.onAction or named handlers: list clicks,
 * search text and focus, swipe refresh, picker results and fragment results. Scroll listeners are
 * added in onResume and all of them are removed in onPause, so they are never attached twice. The
 * view model is scoped to the activity and looked up by a tag from the page request.
 */
package ng.jiji.app.ui.auctions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Range
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.databinding.DialogBottomAuctionsNotifyBinding
import ng.jiji.app.databinding.DialogBottomHowToBuyBinding
import ng.jiji.app.databinding.DialogSoonAuctionBinding
import ng.jiji.app.databinding.FragmentAuctionsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.auction.AuctionFragment
import ng.jiji.app.ui.auction.AuctionViewModel
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.app.ui.auctions.adapter.AuctionsItemListAdapter
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.doOnNextGlobalLayout
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.textValue
import ng.jiji.utils.ext.smoothPosition
import ng.jiji.utils.ext.toYouTubePreviewHQDefaultResolutionUrl

class AuctionsFragment : BaseViewModelFragment<AuctionsViewModel>(R.layout.fragment_auctions) {

    companion object {

        /**
         * Builds the navigation request for this screen, keyed by the fragment layout. Each
         * non-null argument is stored under its own key and null ones are skipped, so
         * makePageRequest(tab = "x") carries only a "tab" argument and no query or deeplink.
         */
        fun makePageRequest(
            tab: String? = null,
            query: String? = null,
            deeplink: String? = null,
        ): PageRequest = PageRequest(R.layout.fragment_auctions)
            .apply {
                tab?.let { addArgument("tab", it) }
                query?.let { addArgument("query", it) }
                deeplink?.let { addArgument("ARG_DEEPLINK", it) }
            }
    }

    val binding by FragmentViewBindingProperty(FragmentAuctionsBinding::bind)

    /**
     * Taken from the activity's ViewModelProvider, so the instance outlives this fragment's view
     * and is shared by anything else in the activity that asks with the same key. The key is the
     * request's viewModelTag, or the class's canonical name when the request or the tag is null.
     * Being lazy, it is created on first access.
     */
    override val viewModel: AuctionsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: AuctionsViewModel::class.java.canonicalName,
                AuctionsViewModel::class.java
            )
    }

    override val statusBarColorRes: Int
        get() = R.color.toolbar_primary

    /**
     * Created on first use; callbacks!! throws if the fragment has no callbacks at that moment, so
     * hints must not be touched before callbacks are attached.
     */
    private val hints by lazy {
        HintsPageHelper(
            callbacks!!.hintsPresenter(),
            JijiApp.app().hintsPrefs
        )
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started. A null output, or one without a request, is ignored, so a
     * cancelled picker changes no filter.
     */
    private val rangePickerLauncher = registerForActivityResult(
        RangeFilterPickerActivityContract()
    ) { output ->
        if (output?.request != null)
            viewModel.onAction(
                FilterAction.RangeFilterPicked(
                    output.filterName,
                    output.min,
                    output.max,
                    output.request
                )
            )
    }

    /**
     * Forwards both parts of the returned pair to the view model as they are; a null pair means
     * nothing was picked and is dropped.
     */
    private val selectPickerLauncher = registerForActivityResult(
        SelectFilterActivityContract()
    ) { pair ->
        if (pair != null)
            viewModel.onAction(FilterAction.SelectFilterPicked(pair.first, pair.second))
    }

    /**
     * Same pattern as the single-select launcher, but for the multi-select picker.
     */
    private val multiSelectPickerLauncher = registerForActivityResult(
        MultiSelectFilterActivityContract()
    ) { pair ->
        if (pair != null)
            viewModel.onAction(FilterAction.MultiSelectFilterPicked(pair.first, pair.second))
    }

    /**
     * Asks the view model for the next page when the list nears its end; attached in onResume and
     * removed in onPause.
     */
    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    /**
     * Reports the range of visible item positions and whether the user is driving the scroll, so
     * the view model can react to what is on screen.
     */
    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    /**
     * Shows queued hints once scrolling stops. It is added only from onNotifyMeViewAttached, and
     * onPause removes it along with every other listener.
     */
    private val stopScrollListener = object : StopScrollListener() {
        override fun onStopScroll() {
            hints.showHints()
        }
    }

    /**
     * Handles taps in the search suggestion popup. The popup is dismissed on pause, on IME search
     * and on a HideSearchSuggestions event.
     */
    private var searchSuggestPopupWindow = SearchSuggestPopupWindow(
        R.string.auctions,
        object : SearchSuggestPopupWindow.OnClickListener {
            override fun onSearchClick(text: String, categoryId: Int?) {
                binding.appBar.etSearchBar.clearFocus()
                binding.appBar.etSearchBar.hideKeyboard()

                // A suggestion with no category, or with id 0 or below, searches auctions in place
                // and puts the text in the bar. A positive category id, for example 5, opens a
                // separate search page for that category with the text attached as the user extra.
                if (categoryId == null || categoryId <= 0) {
                    binding.appBar.etSearchBar.setText(text)
                    viewModel.onSearch(text)
                } else {
                    open(SearchRequestConverter()
                        .toPageRequest(SearchRequest(categoryId, emptyMap()))
                        .apply { setUserExtra(text) })
                }
            }

            // Sends both the suggestion being deleted and the current trimmed bar text, so the
            // view model can compare them.
            override fun onDeleteSearchClick(text: String) {
                viewModel.onDeleteSearchClick(
                    text,
                    binding.appBar.etSearchBar.text?.toString().orEmpty().trim(),
                )
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    /**
     * Registers listeners for fragment results under string keys that must match the ones the
     * region picker and the notify screen use. On API 33 and above the typed getParcelable is
     * used; below that the deprecated call is cast with as?, so a missing or wrong-typed value
     * reaches RegionChanged as null.
     */
    private fun initResults() {
        setFragmentResultListener("RegionFragment") { _, bundle ->
            viewModel.onAction(
                FilterAction.RegionChanged(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        bundle.getParcelable("FIELD_REGION", Region::class.java)
                    else @Suppress("DEPRECATION") (bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region)
                )
            )
        }
        // When RESULT_ID is absent the id defaults to 0.
        setFragmentResultListener("AUCTIONS_NOTIFY_FRAGMENT") { _, bundle ->
            val result = bundle.getLong("RESULT_ID", 0L)
            viewModel.onAuctionsNotifyFragmentResult(result)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with clearOnScrollListeners in onPause; adding them here instead of in onInitView
        // keeps each resume from stacking a second copy.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
    }

    override fun onPause() {
        // Removes every scroll listener on the list, stopScrollListener included. It stays off
        // after the next resume until another notify-me view attaches.
        binding.rvList.clearOnScrollListeners()
        // Dismisses the popup so it does not stay on screen over a paused fragment.
        searchSuggestPopupWindow.dismiss()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes view-model state into the page request (request!! throws if it is null) before
        // the framework saves the fragment's own state.
        viewModel.onSaveState(request!!)
        super.onSaveInstanceState(outState)
    }

    /**
     * Observing with viewLifecycleOwner stops updates when the view is destroyed. The as? cast
     * turns submitList into a no-op if the list has no AuctionsItemListAdapter.
     */
    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.adapter as? AuctionsItemListAdapter)?.submitList(state.items)

            // showSubscribed has three states: null hides the bell, true shows the filled bell and
            // false shows the outline bell.
            if (state.showSubscribed == null) {
                binding.appBar.ivNotifyMe.visibility = View.GONE
            } else {
                binding.appBar.ivNotifyMe.visibility = View.VISIBLE
                binding.appBar.ivNotifyMe.setImageResource(
                    if (state.showSubscribed)
                        R.drawable.ic_notify_filled
                    else
                        R.drawable.ic_notify
                )
            }

            binding.fabHowTo.visibility = if (state.showHowToBuyButton) View.VISIBLE else View.GONE
            binding.vPullToRefresh.visibility = if (state.showPullToRefresh) View.VISIBLE else View.GONE
        }
    }

    override fun onInitView(view: View) {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        // Most adapter callbacks go straight to the view model. Only the notify-me hint and the
        // diagnostics link are handled locally.
        binding.rvList.adapter = AuctionsItemListAdapter(object : AuctionsItemListAdapter.Listener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }

            // Queues the notify-me hint anchored to this view. After the next layout it shows
            // hints at once if the list is idle; otherwise the stopScrollListener added here shows
            // them when scrolling stops.
            override fun onNotifyMeViewAttached(view: View) {
                hints.appendHintToQueue(AppHint.LIST_AUCTION_NOTIFY_ME, view)
                binding.rvList.addOnScrollListener(stopScrollListener)
                view.doOnNextGlobalLayout {
                    if (binding.rvList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        hints.showHints()
                    }
                }
            }

            override fun onBidClick(auction: Auction) =
                viewModel.onBidClick(auction)

            override fun onStatusTimerFinished(auction: Auction, status: String) =
                viewModel.onTimerFinished(auction, status)

            override fun onSubscribeAuctionClick(auction: Auction) =
                viewModel.onSubscribeAuctionClick(auction)

            override fun onUnsubscribeAuctionClick(auction: Auction) =
                viewModel.onUnsubscribeAuctionClick(auction)

            override fun onTabClick(auctionTab: AuctionTab) =
                viewModel.onTabClick(auctionTab)

            // With no subscription id, tapping subscribes. With an id, it unsubscribes only when
            // canUnsubscribe is true; with an id and canUnsubscribe false, nothing happens.
            override fun onSubscribeToFilterResultsClick(subscriptionId: Long?, canUnsubscribe: Boolean) {
                when (subscriptionId) {
                    null -> viewModel.onSubscribeToFilterResultsClick()
                    else -> if (canUnsubscribe)
                        viewModel.onRemoveSubscriptionToFilterResultsClick(subscriptionId)
                }
            }

            override fun onSearchOnMarketplaceClick() {
                viewModel.onSearchOnMarketplaceClick()
            }

            override fun onNotifyMeClick() =
                viewModel.onNotifyClick()

            override fun onQuickFilterClick(filter: AuctionsItem.QuickFilter) =
                viewModel.onQuickFilterClick(filter)

            override fun onRetryClick() = viewModel.onRetry()

            // Opens the connection check page directly, without going through the view model.
            override fun onRunDiagnosticsClick() = open(CheckConnectionFragment.makePageRequest())
        })

        binding.swipe.setColorSchemeColors(
            requireContext().getColorCompat(R.color.primary50)
        )

        // Clears the spinner at once so the swipe gesture never leaves it showing. Reloading is
        // left entirely to the view model.
        binding.swipe.setOnRefreshListener {
            binding.swipe.isRefreshing = false
            viewModel.onRefresh()
        }

        binding.appBar.etSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Text is trimmed before use, so "  " counts as empty and hides the clear button. The
            // focus state is passed along so the view model can decide whether to show
            // suggestions.
            override fun afterTextChanged(s: Editable?) {
                val hasFocus = binding.appBar.etSearchBar.hasFocus()
                val text = s.textValue.trim()

                binding.appBar.ivClearSearch.visibility =
                    if (text.isNotEmpty()) View.VISIBLE else View.GONE

                viewModel.onSearchChanged(hasFocus, text)
            }
        })

        // Gaining or losing focus resends the current trimmed text, so suggestions can be shown or
        // hidden without a text change.
        binding.appBar.etSearchBar.setOnFocusChangeListener { _, hasFocus ->
            viewModel.onSearchChanged(
                hasFocus,
                binding.appBar.etSearchBar.text?.toString().orEmpty().trim()
            )
        }

        // Tapping a field that already has focus produces no focus change, so the click resends
        // the same pair to bring suggestions back.
        binding.appBar.etSearchBar.setOnClick {
            viewModel.onSearchChanged(
                binding.appBar.etSearchBar.hasFocus(),
                binding.appBar.etSearchBar.text?.toString().orEmpty().trim()
            )
        }

        // Only the IME search action is handled. Returning true consumes it, and false leaves
        // other actions to the default handling.
        binding.appBar.etSearchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Focus is cleared and the keyboard hidden before searching, so the focus listener
                // reports hasFocus = false for the submitted text.
                binding.appBar.etSearchBar.clearFocus()
                binding.appBar.etSearchBar.hideKeyboard()
                searchSuggestPopupWindow.dismiss()

                viewModel.onSearch(
                    binding.appBar.etSearchBar.text.textValue.trim()
                )

                true
            } else {
                false
            }
        }

        // setText("") also fires afterTextChanged, so the view model first gets onSearchChanged
        // with "" and then onSearch with "".
        binding.appBar.ivClearSearch.setOnClick {
            binding.appBar.etSearchBar.setText("")
            viewModel.onSearch("")
        }

        binding.appBar.ivNotifyMe.setOnClick {
            viewModel.onNotifyClick()
        }

        binding.fabHowTo.setOnClick {
            viewModel.onHowToBuyClick()
        }
    }

    /**
     * Dialog for an auction that has not started, where the user can toggle being notified about
     * it.
     */
    private fun openSoonAuctionDialog(auction: Auction) {
        SmallDialogs
            .Builder(context, R.layout.dialog_soon_auction, true)
            .withBinding(DialogSoonAuctionBinding::bind) { binding, _ ->
                binding.tvTitle.text = getString(R.string.auction_soon_title, auction.title)

                // The tag holds the subscription state shown in the dialog, because each tap flips
                // the state locally while the auction object keeps its original value.
                binding.vNotifyMe.tag = auction.isSubscribed

                binding.ivNotifyMe.setImageResource(
                    if (auction.isSubscribed)
                        R.drawable.ic_notify_filled
                    else
                        R.drawable.ic_notify
                )

                binding.tvNotifyMe.setText(
                    if (auction.isSubscribed)
                        R.string.auction_subscribed
                    else
                        R.string.auction_notify_me_when_it_s_on
                )

                binding.vNotifyMe.setOnClick {
                    // Falls back to the auction's own flag if the tag is not a Boolean.
                    val isSubscribed = binding.vNotifyMe.tag as? Boolean
                        ?: auction.isSubscribed

                    if (isSubscribed)
                        viewModel.onUnsubscribeAuctionClick(auction)
                    else
                        viewModel.onSubscribeAuctionClick(auction)

                    // Example: the dialog opens unsubscribed (tag false). The first tap subscribes
                    // and sets tag true with the filled icon; a second tap unsubscribes and
                    // returns to false with the outline icon.
                    binding.vNotifyMe.tag = !isSubscribed

                    binding.ivNotifyMe.setImageResource(
                        if (!isSubscribed)
                            R.drawable.ic_notify_filled
                        else
                            R.drawable.ic_notify
                    )

                    binding.tvNotifyMe.setText(
                        if (!isSubscribed)
                            R.string.auction_subscribed
                        else
                            R.string.auction_notify_me_when_it_s_on
                    )
                }

                // The image is loaded only for a non-null, non-blank URL; otherwise the layout's
                // own image stays.
                auction.image
                    ?.takeUnless { it.isNullOrBlank() }
                    ?.let {
                        binding.ivImage.loadImage(
                            it,
                            ImageLoadConfig()
                                .placeholder(
                                    R.drawable.im_soon_auction,
                                    ImageView.ScaleType.FIT_CENTER,
                                    true
                                )
                                .scale(ImageView.ScaleType.FIT_CENTER)
                                .crossFade(false)
                        )
                    }
            }
            .show()
    }

    /**
     * Events from AuctionsViewModel, AdvertsViewModel and AuctionViewModel are all handled here.
     * An event matching none of the branches falls through the when and is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AuctionsViewModel.ShowBidResults ->
                showAuctionBidDialog(
                    auction = event.auction,
                    settings = event.settings,
                    bidResult = event.bidResult,
                    prevUserMaxBid = null
                )
            is AuctionsViewModel.ShowSoonAuctionDialog -> openSoonAuctionDialog(event.auction)
            is AuctionsViewModel.OpenAuctionFragment ->
                open(AuctionFragment.makePageRequest(event.guid, getString(R.string.auctions)))
            is AuctionsViewModel.ShowMessageChooseParentFilter -> {
                // With no parent title a generic "fill parent first" message is shown; otherwise
                // the message is formatted with that title.
                if (event.parentFilterTitle == null) {
                    showInstantMessage(
                        1000,
                        R.string.fill_parent_attrs_first
                    )
                } else {
                    showInstantMessage(
                        1000,
                        R.string.choose_parent_attr_first,
                        event.parentFilterTitle
                    )
                }
            }
            is AuctionsViewModel.ShowAuctionNotifyDialog ->
                showAuctionNotifyDialog(event)
            is AuctionsViewModel.ShowAuctionsNotifyFragment ->
                open(AuctionsNotifyFragment.makePageRequest(
                    event.filter,
                    event.makes,
                    event.grades,
                    event.condition
                ))
            is AuctionsViewModel.ShowAuctionBidDialog ->
                showAuctionBidDialog(
                    auction = event.auction,
                    settings = event.settings,
                    bidResult = null,
                    prevUserMaxBid = event.prevUsersMaxBid,
                    defaultAmount = event.defaultAmount
                )
            is AuctionsViewModel.ShowSelectDialog ->
                showSelectDialog(event.item)
            is AuctionsViewModel.OpenSelectActivity ->
                selectPickerLauncher.launch(event.params)
            is AuctionsViewModel.ShowMultiSelectDialog ->
                showMultiSelectDialog(event.item)
            is AuctionsViewModel.OpenMultiSelectActivity ->
                multiSelectPickerLauncher.launch(event.params)
            is AuctionsViewModel.ShowSortOrderDialog ->
                showSortOrderDialog(event.item)
            is AuctionsViewModel.OpenRegionSelection ->
                openRegionSelection(event.item)
            is AuctionsViewModel.OpenPriceFilterActivity ->
                rangePickerLauncher.launch(
                    RangeFilterPickerActivityContract.Input(
                        event.filterParamsJson,
                        viewModel.request,
                        true
                    )
                )
            is AuctionsViewModel.OpenRangeFilterActivity ->
                rangePickerLauncher.launch(
                    RangeFilterPickerActivityContract.Input(
                        event.filterParamsJson,
                        viewModel.request,
                        true
                    )
                )
            is AuctionsViewModel.ShowToolbarSearchText ->
                binding.appBar.etSearchBar.setText(event.text, TextView.BufferType.NORMAL)
            is AdvertsViewModel.ScrollToPosition -> binding.rvList.post {
                // Posted so the scroll runs after pending layout. A smooth scroll uses only the
                // position; an exact scroll also applies the offset as a position-to-offset pair.
                when {
                    event.smooth ->
                        binding.rvList.smoothPosition = event.position
                    else ->
                        binding.rvList.exactPosition = event.position to event.offset
                }
            }
            is AdvertsViewModel.ShowSearchSuggestions ->
                searchSuggestPopupWindow.show(binding.appBar.cvToolbar, event.suggestions)
            is AdvertsViewModel.HideSearchSuggestions ->
                searchSuggestPopupWindow.dismiss()
            is AuctionViewModel.ShowConfirmBidAmountDialog -> showConfirmBidAmountDialog(
                event.guid, event.amount, event.suggestedAmount
            )
            is AuctionsViewModel.ShowHowToBuyDialog -> showHowToBuyDialog(event.youtubeId)
        }
    }

    /**
     * Bottom sheet that lists the current notification filters. Each row takes a fixed label and a
     * value built from the event.
     */
    private fun showAuctionNotifyDialog(event: AuctionsViewModel.ShowAuctionNotifyDialog) {
        SmallDialogs
            .Builder(context, R.layout.dialog_bottom_auctions_notify, true)
            .withBinding(DialogBottomAuctionsNotifyBinding::bind) { binding, _ ->
                val makesLabel = getString(R.string.auction_notify_me_make)

                binding.vSelectMake.label = makesLabel
                // When showCancelAll is true and no makes are chosen, the value reads as the
                // "nothing selected" text followed by the lowercased label. Otherwise the makes
                // are joined with ", ", for example ["A", "B"] becomes "A, B", and an empty list
                // gives an empty value.
                binding.vSelectMake.value = (
                    if (event.showCancelAll && event.makes.isEmpty()) {
                        String.format(
                            "%s %s",
                            getString(R.string.nothing_selected_value),
                            makesLabel.lowercase()
                        )
                    } else {
                        event.makes.joinToString(", ")
                    }
                )

                val gradesLabel = getString(R.string.auction_notify_me_grades)

                binding.vSelectGrades.label = gradesLabel
                binding.vSelectGrades.value = (
                    if (event.showCancelAll && event.grades.isEmpty()) {
                        String.format(
                            "%s %s",
                            getString(R.string.nothing_selected_value),
                            gradesLabel.lowercase()
                        )
                    } else {
                        event.grades.joinToString(", ")
                    }
                )

                val conditionLabel = getString(R.string.auction_notify_me_selling_condition)

                binding.vSelectCondition.label = conditionLabel
                // The condition is a single string, not a list, but the same empty rule applies.
                binding.vSelectCondition.value = (
                    if (event.showCancelAll && event.condition.isEmpty()) {
                        String.format(
                            "%s %s",
                            getString(R.string.nothing_selected_value),
                            conditionLabel.lowercase()
                        )
                    } else {
                        event.condition
                    }
                )

                binding.bCancelAll.visibility =
                    if (event.showCancelAll) View.VISIBLE else View.GONE
            }
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.vSelectMake,
                    R.id.vSelectGrades,
                    R.id.vSelectCondition,
                    R.id.bCancelAll
                ),
                true
            ) { view ->
                when (view.id) {
                    // Each row sends the filter key to open, and Cancel all sends an empty key.
                    // ivClose matches no branch, so it only triggers the builder's own handling of
                    // the button.
                    R.id.vSelectMake -> viewModel.onNotifyDialogResult("filter_attr_1_make")
                    R.id.vSelectGrades -> viewModel.onNotifyDialogResult("filter_grades")
                    R.id.vSelectCondition -> viewModel.onNotifyDialogResult("filter_attr_2085_selling_condition")
                    R.id.bCancelAll -> viewModel.onNotifyDialogResult("")
                }
            }
            .show()
    }

    /**
     * Opens the region picker for a quick filter. A missing region id becomes -1 and a missing
     * category becomes 0. Ads counts are copied into a new mutable map, so the picker does not
     * write to the filter's own map.
     */
    private fun openRegionSelection(item: QuickFilterItem.RegionFilter) {
        open(
            RegionFragment.makeRegionSelection(
                RegionViewModel.Input(
                    item.value?.id ?: -1,
                    item.categoryId ?: 0,
                    true,
                    null,
                    false,
                    item.adsCounts?.toMutableMap(),
                    true
                )
            )
        )
    }

    /**
     * The preview card and the Watch button both start the video and then dismiss the dialog; the
     * close icon only dismisses it.
     */
    private fun showHowToBuyDialog(youtubeId: String) {
        SmallDialogs
            .Builder(context, R.layout.dialog_bottom_how_to_buy, true)
            .withBinding(DialogBottomHowToBuyBinding::bind) { binding, dialog ->
                binding.ivClose.setOnClick { dialog.dismiss() }

                val previewUrl = youtubeId.toYouTubePreviewHQDefaultResolutionUrl()

                binding.ivPreview.loadImage(previewUrl)

                binding.bWatch.setOnClick {
                    YouTubeActivity.start(requireContext(), youtubeId)
                    dialog.dismiss()
                }

                binding.cvPreview.setOnClick {
                    YouTubeActivity.start(requireContext(), youtubeId)
                    dialog.dismiss()
                }
            }
            .show()
    }

    /**
     * Shared by two events. For a new bid, bidResult is null and a previous max bid and a default
     * amount may be given; for results, showBidResults runs after the dialog is shown.
     */
    private fun showAuctionBidDialog(
        auction: Auction,
        settings: AuctionBiddingSettings,
        bidResult: AuctionBidResult? = null,
        prevUserMaxBid: BigDecimal? = null,
        defaultAmount: BigDecimal? = null,
    ) {
        val dialog = AuctionBidDialog(
            requireContext(),
            auction,
            settings,
            prevUserMaxBid,
            object : OnTimerFinished {
                override fun onTimerFinished(guid: String, status: String) {
                    viewModel.onBidDialogTimerFinished(guid, status)
                }
            },
            defaultAmount
        )

        // A bid value change is echoed back into the dialog, so it updates itself without going
        // through the view model.
        dialog.withListener(
            object : OnAuctionBidListener {
                override fun onBidValueChanged(amount: BigDecimal) {
                    dialog.onBidValueChanged(amount)
                }

                // The bid is handed to the view model and the dialog closes right away; any
                // confirmation or results arrive later as events.
                override fun onMakeBidClick(guid: String, amount: BigDecimal, isSuggestedAmount: Boolean) {
                    viewModel.onMakeBidClick(guid, amount, isSuggestedAmount)
                    dialog.dismiss()
                }

                override fun openRechargePage(
                    bidAmount: BigDecimal,
                    rechargeAmount: Long,
                    balance: Long,
                    percent: Int
                ) {
                    // Only rechargeAmount is passed to the recharge page, tagged with the
                    // auction-bid origin.
                    open(
                            RechargeBalanceFragment.makePageRequest(
                            PickerOrigin.AUCTION_BID,
                            true,
                            rechargeAmount
                        )
                    )
                }

                override fun onBidHistoryExpanded(auctionId: Long, expanded: Boolean) = Unit

                override fun unsubscribeAuctionStatusChanged(listener: IAuctionStatusObserver) = Unit
            }
        )

        // The dialog must be shown before showBidResults is called.
        dialog.show()

        if (bidResult != null)
            dialog.showBidResults(bidResult)
    }

    /**
     * Single-select dialog for a quick filter, with a "nothing selected" entry (id -1) put first.
     * The filter's list is copied, so prepending does not change possibleValues.
     */
    private fun showSelectDialog(filter: QuickFilterItem.Select) {
        val values = filter.possibleValues.toMutableList()

        val nothingSelected = FieldValue(
            -1,
            getString(R.string.nothing_selected_value),
            null
        )

        // That entry shows a total only when every value has a count; for example, counts 3 and 4
        // give 7. all() is true on an empty list, so an empty list gives it a count of 0. If any
        // value lacks a count, the entry shows none.
        if (values.all { it.hasCount() })
            nothingSelected.adsCount = values.sumOf { it.count }

        values.add(
            index = 0,
            element = nothingSelected
        )

        SingleSelectDialog<IFieldValue>(requireContext())
            .withListener { selected ->
                viewModel.onAction(
                    FilterAction.SelectFilterPicked(
                        filter.slug,
                        selected
                    )
                )
            }
            .withItemViewFactory(
                object : LightListItemViewFactory<IFieldValue>(requireContext()) {

                    private val countTmpl = getString(R.string.select_item_count_ads_tmpl)

                    override fun getTitle(attrValue: IFieldValue) =
                        attrValue.title

                    override fun getCountText(value: IFieldValue): String? =
                        if (!value.hasCount()) {
                            null
                        } else {
                            // The count is formatted with the template, then commas and dots
                            // become spaces, so formatted text like "1,234" shows as "1 234".
                            String.format(countTmpl, value.count)
                                .replace(',', ' ')
                                .replace('.', ' ')
                        }

                    override fun displayCounts(): Boolean =
                        true
                }
            )
            .withTitle(
                filter.placeholder?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.select_str, filter.label)
            )
            .withValues(
                values,
                filter.value ?: nothingSelected
            )
            .show()
    }

    /**
     * Multi-select variant of the quick-filter dialog; the chosen values go back as
     * MultiSelectFilterPicked under the filter's slug.
     */
    private fun showMultiSelectDialog(filter: QuickFilterItem.MultiSelect) {
        val values = filter.possibleValues.toMutableList()

        // The bold %d is left in the template so the dialog can fill in the number of chosen
        // values on its button.
        val tmpl = getString(R.string.choose_multiple_values_tmpl, "<b>%d</b>", filter.label.toString().lowercase())
        val nothingSelected = FieldValue(
            -1,
            getString(R.string.nothing_selected_value),
            getString(R.string.nothing_selected_value),
        )

        values.add(
            index = 0,
            element = nothingSelected
        )

        // Checked on the original values, without the prepended "nothing selected" entry, which
        // carries no count of its own. Counts are shown only when every real value has one.
        val hasCount = filter.possibleValues.all { it.hasCount() }

        MultiSelectDialog<IFieldValue>(requireContext())
            .withListener { selected ->
                viewModel.onAction(
                    FilterAction.MultiSelectFilterPicked(
                        filter.slug,
                        selected
                    )
                )
            }
            .withItemViewFactory(
                object : LightListItemViewFactory<IFieldValue>(requireContext()) {
                    override fun getTitle(attrValue: IFieldValue): String =
                        when {
                            else -> attrValue.title.orEmpty()
                        }

                    // Shows "• n" for any count of 0 or more when counts are enabled, and nothing
                    // otherwise.
                    override fun getCountText(item: IFieldValue): CharSequence? =
                        item.count.takeIf { hasCount && it >= 0 }
                            ?.let { "• $it" }

                    override fun displayCounts(): Boolean =
                        hasCount
                }
            )
            .withDynamicButtonTitleTemplate(tmpl)
            .withNothingSelectedValue(nothingSelected)
            .withTitle(
                filter.placeholder?.takeIf { it.isNotEmpty() }
                    ?: filter.label
            )
            .withValues(
                values,
                filter.values.orEmpty()
            )
            .show()
    }

    /**
     * Sort dialog. The choice is written into the same filter object, which is then sent as
     * SortFilterChanged, so the view model gets it already updated.
     */
    private fun showSortOrderDialog(filter: QuickFilterItem.Sort) {
        SingleSelectDialog<SortOrder>(requireContext())
            .withListener { selected ->
                filter.value = selected
                viewModel.onAction(
                    FilterAction.SortFilterChanged(filter)
                )
            }
            .withItemViewFactory(
                object : LightListItemViewFactory<SortOrder>(context) {
                    override fun getTitle(attrValue: SortOrder): String =
                        attrValue.title
                }
            )
            .withTitle(getString(filter.labelRes))
            .withValues(filter.possibleValues, filter.value)
            .show()
    }

    /**
     * Asks the user to confirm a bid amount. Yes confirms the amount with its suggested flag, No
     * returns to editing it, and the close icon sends nothing.
     */
    private fun showConfirmBidAmountDialog(
        guid: String,
        amount: BigDecimal,
        suggestedAmount: Boolean
    ) {
        SmallDialogs
            .Builder(context, R.layout.dialog_auction_confirm_bid_amount, true)
            .withButtons(intArrayOf(R.id.bYes, R.id.bNo, R.id.ivClose)) {
                when (it.id) {
                    R.id.bYes -> viewModel.onConfirmBidAmountClick(guid, amount, suggestedAmount)
                    R.id.bNo -> viewModel.onChangeBidAmountClick(guid, amount)
                }
            }
            .show()
    }

    /**
     * Saves the exact list position in the view model before navigating away, so the list can come
     * back to the same item and offset.
     */
    override fun saveViewState() {
        super.saveViewState()
        viewModel.initialListPosition = binding.rvList.exactPosition
        viewModel.onNavigateNext()
    }
}
