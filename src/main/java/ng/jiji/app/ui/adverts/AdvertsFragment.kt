/*
 * Shows a paged ad listing driven by AdvertsViewModel. The view model's uiState feeds the adapter,
 * search field, bookmark icon, filters badge, filters bar and empty view, and its one-off events
 * open dialogs, pickers and pages. User input flows back the other way: the search field,
 * suggestion popup, adapter listener and picker results all end in view-model calls. Scroll
 * listeners are added in onResume and removed in onPause, which also saves the exact list
 * position. Quick filters, their selected count and filtersBarAllowed are kept here so
 * showFiltersBar can run from both the state observer and the AllowSearchBarSwapToFilters event.
 */
package ng.jiji.app.ui.adverts

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Range
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentAdvertsBinding
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.StopScrollListener
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.presentation.HintsPageHelper
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequestResponse
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.adverts.viewholder.AdvertsListingScrollListener
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.auctions.SearchSuggestPopupWindow
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FrameItemDecoration
import ng.jiji.app.ui.filters.FiltersFragment
import ng.jiji.app.ui.filters.FiltersViewModel
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.isTablet
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.smoothPosition

/**
 * The ad listing: the search bar (with the saved-search toggle and the all-filters button), the
 * list of banners, top selections, quick filters, results info and ads in list or gallery style,
 * and the pickers each filter opens. It renders AdvertsViewModel's state and turns its events
 * into dialogs, pickers and navigation.
 */
class AdvertsFragment : BaseViewModelFragment<AdvertsViewModel>(R.layout.fragment_adverts) {

    @Inject
    lateinit var gson: GsonProvider

    override val viewModel: AdvertsViewModel by lazy {
        // Scoped to the activity and keyed by the request's tag, so each listing page keeps its
        // own view model (and its loaded pages) while it stays in the back stack.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: AdvertsViewModel::class.java.canonicalName, AdvertsViewModel::class.java)
    }

    private val binding by FragmentViewBindingProperty(FragmentAdvertsBinding::bind)

    override val pageName: String
        get() = "AdvertList"

    override val title: CharSequence
        get() = viewModel.uiState.value?.categoryTitle ?: getString(R.string.search)

    /** The latest quick filters, for the filters bar that replaces the search bar on scroll. */
    private var quickFilters: List<QuickFilterItem> = emptyList()
    /**
     * Copied from each state for the filters bar badge.
     */
    private var selectedFiltersCount = 0
    /**
     * Starts false, so the search bar shows until the view model's AllowSearchBarSwapToFilters
     * event allows the swap.
     */
    private var filtersBarAllowed = false

    private val hints: HintsPageHelper by lazy {
        // Built on first use, which needs the fragment attached to a host whose callbacks are set.
        HintsPageHelper(callbacks!!.hintsPresenter(), JijiApp.app().hintsPrefs)
    }

    private val rangePickerLauncher = registerForActivityResult(RangeFilterPickerActivityContract()) { output ->
        val request = output?.request ?: return@registerForActivityResult
        viewModel.onRangeFilterPicked(output.filterName.orEmpty(), output.min, output.max, request)
    }

    private val selectPickerLauncher = registerForActivityResult(SelectFilterActivityContract()) { result ->
        if (result != null) {
            viewModel.onSelectFilterPicked(result.first, result.second)
        }
    }

    private val multiSelectPickerLauncher = registerForActivityResult(MultiSelectFilterActivityContract()) { result ->
        if (result != null) {
            viewModel.onMultiSelectFilterPicked(result.first, result.second)
        }
    }

    private val categoryPickerLauncher = registerForActivityResult(CategoryPickerContract()) { category ->
        // A cancelled picker leaves the category as it is.
        if (category != null) {
            viewModel.onCategoryChanged(category)
        }
    }

    private val loadMoreScrollListener = object : LoadMoreScrollListener() {
        // Asks the view model for the next page; attached only between onResume and onPause.
        override fun onLoadMore() {
            viewModel.onLoadMore()
        }
    }

    private val visibleRangeListener = object : AdvertsListingScrollListener() {
        // Reports the visible item range and whether the user drove the scroll.
        override fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
            viewModel.onVisibleItemsChanged(range, scrollControlledByUser)
        }
    }

    private val stopScrollListener = object : StopScrollListener() {
        // Queued hints are shown only once the list stops scrolling.
        override fun onStopScroll() {
            hints.showHints()
        }
    }

    private val searchSuggestPopupWindow = SearchSuggestPopupWindow(
        null,
        object : SearchSuggestPopupWindow.OnClickListener {
            override fun onSearchClick(text: String, categoryId: Int?) {
                val query = text.orEmpty()
                binding.etSearch.clearFocus()
                binding.etSearch.hideKeyboard()
                // A suggestion within a category opens that category's listing; a plain one (or
                // one of the user's own searches, category -1) searches here.
                if (categoryId != null && categoryId > 0) {
                    viewModel.onSearchSuggestInCategoryClick(query, categoryId)
                } else {
                    // setText fires the search field's TextWatcher, so the view model gets
                    // onSearchChanged with the query before the search itself.
                    binding.etSearch.setText(query)
                    viewModel.onSearchBarSearchClick(query)
                }
            }

            override fun onDeleteSearchClick(text: String) {
                viewModel.onSearchHistoryDeleteClick(text.orEmpty())
                // The current text is sent again after the entry is removed, so suggestions are
                // requested anew.
                viewModel.onSearchChanged(binding.etSearch.text?.toString().orEmpty())
            }
        }
    )

    /**
     * Forwards adapter callbacks to the view model, except diagnostics, which opens a page, and
     * hint views, which are queued for the hints helper.
     */
    private val listener = object : AdvertsItemsListAdapter.Listener {
        override fun onAction(action: Action) = viewModel.onAction(action)

        override fun onAdClick(ad: AdvertItem) = viewModel.onAdClick(ad)

        override fun onBannerClick(banner: ng.jiji.app.api.response.CategoryBanner) = viewModel.onBannerClick(banner)

        override fun onDisplayStyleClick(style: String?) {
            // A null style is ignored.
            style?.let { viewModel.onDisplayStyleClick(it) }
        }

        override fun onInListFilterClicked(filterValue: FilterValue) = viewModel.onInListFilterClicked(filterValue)

        override fun onTopSelectionFilterClicked(item: ITopSelectionValue) = viewModel.onTopSelectionFilterClick(item)

        override fun onAllFiltersClick() = viewModel.onAllFiltersClick()

        override fun onRetryLoadingFiltersClick() = viewModel.onRetry()

        override fun onHintViewCreated(hint: AppHint, view: View) {
            hints.appendHintToQueue(hint, view)
        }

        override fun onQuickFilterClearClick(filter: QuickFilterItem) = viewModel.onQuickFilterClearClick(filter)

        override fun onQuickFilterClick(filter: QuickFilterItem) = viewModel.onFilterClick(filter)

        override fun onExtendClicked() = viewModel.onExtendClicked()

        override fun onSponsoredAdWatched(item: SponsoredAdItem) = viewModel.onSponsoredAdWatched(item)

        override fun onRunDiagnosticsClick() = open(CheckConnectionFragment.makePageRequest())

        override fun onRetryClick() = viewModel.onRetry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so a result delivered while this page has no view still arrives.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }
            viewModel.onRegionChanged(region)
        }
        setFragmentResultListener(FiltersFragment.REQUEST_KEY) { _, bundle ->
            bundle.getString(FiltersViewModel.RESULT_REQUEST)?.let { json ->
                viewModel.onNewSearchRequest(gson.gson.fromJson(json, SearchRequestResponse::class.java))
            }
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        // Computed from the current configuration before any state is observed;
        // onConfigurationChanged repeats this.
        viewModel.gridColumnsCount = gridColumnsCount()

        with(binding.rvList) {
            // Starts with one span; the state observer sets the real column count.
            layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            adapter = AdvertsItemsListAdapter(listener)
            // Frames are drawn only around the listed ad layouts, in grid and list style alike.
            addItemDecoration(
                FrameItemDecoration(
                    ContextCompat.getColor(requireContext(), R.color.neutral5),
                    listOf(
                        R.layout.item_advert_grid,
                        R.layout.item_advert_grid_no_image,
                        R.layout.item_advert_list,
                        R.layout.item_advert_list_no_image,
                        R.layout.item_advert_list_special,
                    ),
                    false
                )
            )
        }

        binding.vSwipe.setOnRefreshListener {
            // The list shows its own loading state; the swipe spinner is only the gesture.
            binding.vSwipe.isRefreshing = false
            viewModel.onRefresh()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // The clear button shows only while there is text; every edit, including setText
                // from code, reaches onSearchChanged.
                binding.ivClearSearch.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                viewModel.onSearchChanged(text)
            }
        })
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            viewModel.onSearchFocusChanged(hasFocus)
            // On regaining focus the text already in the field is sent, not only later edits.
            if (hasFocus) {
                viewModel.onSearchChanged(binding.etSearch.text?.toString().orEmpty())
            }
        }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch()
                true
            } else {
                false
            }
        }
        binding.ivClearSearch.setOnClick {
            // Clearing fires onSearchChanged with an empty string before the empty search is
            // submitted.
            binding.etSearch.setText("")
            submitSearch()
        }

        // The icon does not change here; it follows state.isBookmarked.
        binding.flFavorite.setOnClick { viewModel.toggleSubscribeClicked() }
        binding.vAllFilters.setOnClick { viewModel.onAllFiltersClick() }

        binding.bEmptyStartOver.setOnClick { viewModel.onStartOverSearchClick() }
        binding.bEmptyFindAtAuction.setOnClick {
            // Opens auctions with the trimmed search text, which may be null.
            open(AuctionsFragment.makePageRequest(query = binding.etSearch.text?.toString()?.trim()))
        }
        // The marketplace button is always hidden on this page.
        binding.bEmptyFindOnMarketplace.visibility = View.GONE
    }

    private fun submitSearch() {
        // Focus is cleared first, so the state observer may write searchBarText into the field
        // afterwards.
        binding.etSearch.clearFocus()
        binding.etSearch.hideKeyboard()
        searchSuggestPopupWindow.dismiss()
        // The text is trimmed: "  phone " is sent as "phone", and an empty field sends "".
        viewModel.onSearchBarSearchClick(binding.etSearch.text?.toString().orEmpty().trim())
    }

    /** Gallery columns: more on tablets and in landscape. */
    private fun gridColumnsCount(): Int {
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Tablet landscape gives 4, tablet portrait 3, phone landscape 3 and phone portrait 2.
        return when {
            requireContext().isTablet() -> if (landscape) 4 else 3
            landscape -> 3
            else -> 2
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvList.layoutManager as? StaggeredGridLayoutManager)?.let { manager ->
                if (manager.spanCount != state.columnsCount && state.columnsCount > 0) {
                    manager.spanCount = state.columnsCount
                }
            }
            (binding.rvList.adapter as? AdvertsItemsListAdapter)?.submitList(state.items) {
                viewModel.onItemListDisplayed(state.items)
            }

            // The text the user is typing is not overwritten.
            if (!binding.etSearch.hasFocus() && binding.etSearch.text?.toString() != state.searchBarText.orEmpty()) {
                binding.etSearch.setText(state.searchBarText.orEmpty())
            }
            binding.ivFavorite.setImageResource(
                if (state.isBookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
            )
            binding.tvFiltersCount.text = state.selectedFiltersCount.toString()
            // The badge is hidden at zero.
            binding.tvFiltersCount.visibility = if (state.selectedFiltersCount > 0) View.VISIBLE else View.GONE

            // Stored so the AllowSearchBarSwapToFilters event can redraw the bar without waiting
            // for a new state.
            quickFilters = state.filters
            selectedFiltersCount = state.selectedFiltersCount
            showFiltersBar()

            binding.svEmpty.visibility = if (state.showEmpty) View.VISIBLE else View.GONE
            // The texts are filled only while the empty view shows; the auction button appears
            // only when isFromAuction is set.
            if (state.showEmpty) {
                binding.tvEmptySearchTitle.setText(R.string.nothing_found)
                binding.tvEmptySearchPhrase.text = state.searchBarText.orEmpty()
                binding.tvEmptySearchDescription.setText(R.string.no_ads_found)
                binding.bEmptyFindAtAuction.visibility = if (state.isFromAuction) View.VISIBLE else View.GONE
            }
        }
    }

    /** The filters bar takes the search bar's place while the list's quick filters are scrolled away. */
    private fun showFiltersBar() {
        // Both are needed: the view model's permission and at least one quick filter. The bar and
        // the search card always have opposite visibility.
        val show = filtersBarAllowed && quickFilters.isNotEmpty()
        if (show) {
            // The bar is rebound only when it is shown.
            binding.filtersBar.setFilters(quickFilters, selectedFiltersCount, listener)
        }
        binding.filtersBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.cvSearch.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Added on each resume and all removed in onPause, so they never stack up across pause and
        // resume.
        binding.rvList.addOnScrollListener(loadMoreScrollListener)
        binding.rvList.addOnScrollListener(visibleRangeListener)
        binding.rvList.addOnScrollListener(stopScrollListener)
    }

    override fun onPause() {
        // The exact position, index with offset, is kept in the view model so it outlives this
        // view.
        viewModel.initialListPosition = binding.rvList.exactPosition
        // Removes every scroll listener on the list, not just the three added in onResume.
        binding.rvList.clearOnScrollListeners()
        searchSuggestPopupWindow.dismiss()
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.gridColumnsCount = gridColumnsCount()
        // Recomputes the columns for the new orientation before the view model reacts.
        viewModel.onConfigurationChanged()
    }

    override fun saveViewState() {
        super.saveViewState()
        // Each view-state save is reported to the view model through onNavigateToNextPage.
        viewModel.onNavigateToNextPage()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is AdvertsViewModel.ScrollToPosition -> binding.rvList.post {
                if (event.smooth) {
                    binding.rvList.smoothPosition = event.position
                } else {
                    binding.rvList.exactPosition = event.position to event.offset
                }
            }
            is AdvertsViewModel.ShowHint -> {
                // A hint with no anchor on this page is shown with a null anchor.
                val anchor = when (event.hint) {
                    AppHint.LIST_SEARCH -> binding.cvSearch
                    AppHint.LIST_FILTERS -> binding.vAllFilters
                    AppHint.LIST_SAVE_SEARCH -> binding.flFavorite
                    else -> null
                }
                hints.showHint(event.hint, anchor)
            }
            is AdvertsViewModel.AllowSearchBarSwapToFilters -> {
                // Stored because the state observer also calls showFiltersBar and must reach the
                // same decision.
                filtersBarAllowed = event.allow
                showFiltersBar()
            }
            is AdvertsViewModel.ShowMessageChooseParentFilter -> {
                if (event.parentFilterTitle == null) {
                    // Without a parent title a generic message is shown; with one, the title fills
                    // the message.
                    showInstantMessage(1000, R.string.fill_parent_attrs_first)
                } else {
                    showInstantMessage(1000, R.string.choose_parent_attr_first, event.parentFilterTitle)
                }
            }
            is AdvertsViewModel.ShowSubscribed -> {
                // Only an added subscription shows a message; a removal shows nothing.
                if (event.added) {
                    showInstantMessage(1000, R.string.subscription_saved)
                }
            }
            is AdvertsViewModel.ShowAgeConfirmation -> open(AdultConfirmationFragment.makePageRequest())
            is AdvertsViewModel.ShowSearchSuggestions ->
                searchSuggestPopupWindow.show(binding.cvSearch, event.suggestions)
            is AdvertsViewModel.HideSearchSuggestions -> searchSuggestPopupWindow.dismiss()
            is AdvertsViewModel.OpenDeeplink ->
                open(DeepLink.parseDeepLink(Uri.parse(event.url), event.source))
            is AdvertsViewModel.OpenFilters ->
                open(FiltersFragment.makePageRequest(event.request, event.fixedTopCategoryId))
            is AdvertsViewModel.ShowSelectDialog -> showSelectDialog(event.item)
            is AdvertsViewModel.OpenSelectActivity -> selectPickerLauncher.launch(event.params)
            is AdvertsViewModel.ShowMultiSelectDialog -> showMultiSelectDialog(event.item)
            is AdvertsViewModel.OpenMultiSelectActivity -> multiSelectPickerLauncher.launch(event.params)
            is AdvertsViewModel.ShowSortOrderDialog -> showSortOrderDialog(event.item)
            is AdvertsViewModel.ShowSearchPeriodDialog -> showSearchPeriodDialog(event.item)
            is AdvertsViewModel.OpenPriceFilterActivity ->
                rangePickerLauncher.launch(RangeFilterPickerActivityContract.Input(event.filterParamsJson, viewModel.request))
            is AdvertsViewModel.OpenRangeFilterActivity ->
                rangePickerLauncher.launch(RangeFilterPickerActivityContract.Input(event.filterParamsJson, viewModel.request))
            is AdvertsViewModel.OpenRegionSelection -> open(
                RegionFragment.makeRegionSelection(
                    RegionViewModel.Input(
                        regionId = event.item.value?.id,
                        categoryId = event.item.categoryId,
                        parentAllowed = event.item.allowChooseTopLevelRegion,
                        adsCounts = event.item.adsCounts,
                        showMyLocation = true
                    )
                )
            )
            is AdvertsViewModel.OpenCategoryFilterActivity -> categoryPickerLauncher.launch(
                CategoryPickerContract.Input(
                    categoryId = event.item.value?.id,
                    fixedTopCategoryId = event.item.fixedTopCategoryId,
                    parentAllowed = true,
                    adsCounts = event.item.adsCounts?.let { counts ->
                        SparseIntArray(counts.size).apply { counts.forEach { (id, count) -> put(id, count) } }
                    }
                )
            )
        }
    }

    private fun showSelectDialog(filter: QuickFilterItem.Select) {
        // "Nothing selected" (id -1) heads the list and clears the filter.
        val nothingSelected = FieldValue(-1, getString(R.string.nothing_selected_value), null)
        val values = filter.possibleValues.toMutableList()
        // The nothing-selected entry gets a count only when every value has one, as their sum:
        // counts 3, 5 and 2 give 10. If any value lacks a count, it shows none.
        if (values.all { it.hasCount() }) {
            nothingSelected.adsCount = values.sumOf { it.count }
        }
        // Added after the sum, so it is never counted in itself.
        values.add(0, nothingSelected)

        SingleSelectDialog<IFieldValue>(requireContext())
            .withListener { selected -> viewModel.onSelectFilterPicked(filter.slug, selected) }
            .withItemViewFactory(object : LightListItemViewFactory<IFieldValue>(requireContext()) {
                private val countTmpl = getString(R.string.select_item_count_ads_tmpl)

                override fun getTitle(attrValue: IFieldValue) = attrValue.title

                override fun getCountText(value: IFieldValue): String? =
                    if (!value.hasCount()) null else String.format(countTmpl, value.count)

                override fun displayCounts(): Boolean = true
            })
            .withTitle(filter.placeholder?.toString()?.takeIf { it.isNotEmpty() } ?: getString(R.string.select_str, filter.label))
            .withValues(values, filter.value ?: nothingSelected)
            .show()
    }

    private fun showMultiSelectDialog(filter: QuickFilterItem.MultiSelect) {
        // Put first in the list and also registered with the dialog through
        // withNothingSelectedValue.
        val nothingSelected = FieldValue(-1, getString(R.string.nothing_selected_value), getString(R.string.nothing_selected_value))
        val values = filter.possibleValues.toMutableList()
        values.add(0, nothingSelected)
        // Checked before the extra entry is added, so counts show only when every real value has
        // one.
        val hasCount = filter.possibleValues.all { it.hasCount() }

        MultiSelectDialog<IFieldValue>(requireContext())
            .withListener { selected -> viewModel.onMultiSelectFilterPicked(filter.slug, selected) }
            .withItemViewFactory(object : LightListItemViewFactory<IFieldValue>(requireContext()) {
                override fun getTitle(attrValue: IFieldValue): String = attrValue.title.orEmpty()

                override fun getCountText(item: IFieldValue): CharSequence? =
                    item.count.takeIf { hasCount && it >= 0 }?.let { "• $it" }

                override fun displayCounts(): Boolean = hasCount
            })
            .withDynamicButtonTitleTemplate(
                getString(R.string.choose_multiple_values_tmpl, "<b>%d</b>", filter.label.toString().lowercase())
            )
            .withNothingSelectedValue(nothingSelected)
            .withTitle(filter.placeholder?.takeIf { it.isNotEmpty() } ?: filter.label)
            .withValues(values, filter.values.orEmpty())
            .show()
    }

    private fun showSortOrderDialog(filter: QuickFilterItem.Sort) {
        SingleSelectDialog<SortOrder>(requireContext())
            .withListener { selected ->
                filter.value = selected
                viewModel.onFilterValueChanged(filter)
            }
            .withItemViewFactory(object : LightListItemViewFactory<SortOrder>(requireContext()) {
                override fun getTitle(attrValue: SortOrder): String = attrValue.title
            })
            .withTitle(getString(filter.labelRes))
            .withValues(filter.possibleValues, filter.value)
            .show()
    }

    private fun showSearchPeriodDialog(filter: QuickFilterItem.SearchPeriod) {
        SingleSelectDialog<SearchTimePeriod>(requireContext())
            .withListener { selected ->
                filter.value = selected
                viewModel.onFilterValueChanged(filter)
            }
            .withItemViewFactory(object : LightListItemViewFactory<SearchTimePeriod>(requireContext()) {
                override fun getTitle(attrValue: SearchTimePeriod): String = attrValue.displayableTitle

                // Each period supplies its count as ready-made text.
                override fun getCountText(item: SearchTimePeriod): CharSequence? = item.displayableCount

                override fun displayCounts(): Boolean = true
            })
            .withTitle(getString(filter.labelRes))
            .withValues(filter.possibleValues, filter.value)
            .show()
    }

}
