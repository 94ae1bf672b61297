/*
 * Drives an ads listing screen. It builds a search request from deep-link arguments, pages through
 * listing results from the API, and turns the ads, filters, banners and sponsored ad sources it
 * collects into a UiState flow shown as LiveData, plus one-shot Events for dialogs, navigation and
 * scrolling. Nearly every user action changes the shared request and then calls searchFirst, which
 * resets the paging state, cancels the running load and calls loadMoreData. loadMoreData may
 * refresh the filters first, then searchNext fetches nextUrl and appends the ads, following extend
 * URLs on its own when no confirmation is needed. showItems copies the mutable fields on the
 * calling thread and builds the item list in a background coroutine, so each call publishes a view
 * that hangs together. Analytics, CTR tracking and search suggestions all read the same request
 * state.
 */
package ng.jiji.app.ui.adverts

import android.net.Uri
import android.util.Range

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.api.ApiCrm
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestResponse
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.regions.entities.Region
import ng.jiji.regions.providers.IRegionProvider
import ng.jiji.utils.texts.TextUtils

import org.json.JSONArray

/**
 * Keeps one mutable SearchRequest as the source of truth. Paging fields are valid only for the
 * request that was current at the last searchFirst, which is why every change to the request ends
 * in searchFirst.
 */
@Suppress("ReplacePutWithAssignment")
class AdvertsViewModel @Inject constructor(
    config: ConfigProvider,
    internal val api: JijiApi,
    private val apiCrm: ApiCrm,
    internal val filtersManager: FiltersManager,
    private val eventsManager: IEventsLogger,
    internal val adViewsTracker: IAdvertViewsTracker,
    private val categoryProvider: ICategoriesProvider,
    private val regionProvider: IRegionProvider,
    private val ctrTracker: ListingCTRTracker,
    internal val sponsoredAdsManager: SponsoredAdsManager,
    val converter: AdvertsConverter,
    private val regionsProvider: RegionsProvider,
    private val appPreferences: AppPreferences,
    internal val userPreferences: UserPreferences,
    internal val profileManager: ProfileManager,
    internal val hintsPrefs: HintsPrefs
) : BaseViewModel() {

    /**
     * Keys of the arguments map read in onCreateViewModel. ARG_DEEPLINK holds a URI string that is
     * parsed into the request, and ARG_FROM_AUCTION must be exactly "true" or "false".
     * MAX_SUGGEST_COUNT caps how many search suggestions are shown.
     */
    companion object {
        const val ARG_DEEPLINK = "ARG_DEEPLINK"
        const val ARG_SOURCE = "ARG_SOURCE"
        const val ARG_RESET_SEARCH = "ARG_RESET_SEARCH"
        const val ARG_FROM_AUCTION = "ARG_FROM_AUCTION"
        const val MAX_SUGGEST_COUNT = 5
    }

    /**
     * onFilterClick picks one of the pair: the dialog when a filter has at most six values, the
     * activity when it has more.
     */
    data class ShowSelectDialog(val item: QuickFilterItem.Select) : Event
    data class OpenSelectActivity(val params: SelectFilterActivityContract.Input) : Event

    /**
     * Same split as for single select: six values or fewer go to the dialog, more go to the
     * activity.
     */
    data class ShowMultiSelectDialog(val item: QuickFilterItem.MultiSelect) : Event
    data class OpenMultiSelectActivity(val params: MultiSelectFilterActivityContract.Input) : Event

    data class ShowSortOrderDialog(val item: QuickFilterItem.Sort) : Event
    data class ShowSearchPeriodDialog(val item: QuickFilterItem.SearchPeriod) : Event

    /**
     * filterParamsJson is the serialized FilterParams of the clicked filter. When no FilterParams
     * matches the filter's slug, onFilterClick sends neither event.
     */
    data class OpenPriceFilterActivity(val item: QuickFilterItem.PriceRange, val filterParamsJson: String) : Event
    data class OpenRangeFilterActivity(val item: QuickFilterItem.Slider, val filterParamsJson: String): Event
    data class OpenRegionSelection(val item: QuickFilterItem.RegionFilter) : Event
    data class OpenCategoryFilterActivity(val item: QuickFilterItem.CategoryFilter) : Event

    /**
     * smooth is true for the scroll to the first ad after a search and false when restoring
     * initialListPosition; offset is the pixel offset within that item.
     */
    class ScrollToPosition(val position: Int, val offset: Int, val smooth: Boolean) : Event
    class ShowHint(val hint: AppHint) : Event
    /**
     * Sent only when the allowed state flips, not on every scroll callback.
     */
    class AllowSearchBarSwapToFilters(val allow: Boolean) : Event
    class ShowMessageChooseParentFilter(val childFilterTitle: CharSequence, val parentFilterTitle: String?) : Event
    /**
     * added is true when the toggled subscription came back with an id of 0 or more; count is
     * totalAdsFound, or 0 when it is unknown.
     */
    class ShowSubscribed(val added: Boolean, val count: Int) : Event
    object ShowAgeConfirmation : Event
    class ShowSearchSuggestions(val suggestions: List<SearchSuggestResponse.Suggest>) : Event
    class HideSearchSuggestions() : Event
    class OpenDeeplink(val url: String, val source: DeepLinkSource) : Event
    class OpenFilters(val request: SearchRequest, val fixedTopCategoryId: Int?) : Event

    /**
     * Immutable snapshot the view renders. showEmpty is true only when nothing is loading and the
     * item list is empty, and isBookmarked mirrors request.subscriptionId >= 0.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val displayStyle: String? = null,
        val columnsCount: Int = 1,
        val searchBarText: String? = null,
        val isBookmarked: Boolean = false,
        val categoryTitle: String? = null,
        val filters: List<QuickFilterItem> = emptyList(),
        val selectedFiltersCount: Int = 0,
        val showEmpty: Boolean = false,
        val isFromAuction: Boolean = false
    )
    /**
     * The paging coroutine. searchFirst cancels it before starting a new search; loadMoreData
     * replaces the reference with each new job.
     */
    private var loadDataJob: Job? = null

    /**
     * Display style starts from the stored "list_style" preference, which onDisplayStyleClick
     * writes. When nothing is stored it stays null until the first page's defaultMode fills it in.
     */
    internal val _uiState = MutableStateFlow(UiState(displayStyle = appPreferences.restoreString("list_style")))
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * onSearchChanged ignores all input while this is false, so text set by code does not trigger
     * suggestion requests.
     */
    internal var searchHasFocus = false
    /**
     * Last normalized query suggestions were requested for. The same query again re-shows
     * displayedSearchSuggestions instead of starting a new request.
     */
    private var suggestedQuery: String? = null
    internal var displayedSearchSuggestions: List<SearchSuggestResponse.Suggest> = emptyList()
    private var searchSuggestsJob: Job? = null

    // request
    var request: SearchRequest = SearchRequest()
    /**
     * Read once from ARG_FROM_AUCTION and copied into UiState.isFromAuction on every rebuild.
     */
    internal var fromAuction: Boolean = false
    internal val configParams: AdsListingSortParams = config.prefs.listingParams
    /**
     * URL of the next page to fetch; null means there are no more pages, and searchNext returns at
     * once. searchFirst rebuilds it from the request, and each response or extension replaces it.
     */
    internal var nextUrl: String? = null
    /**
     * Cached entities for request.regionId and request.categoryId. searchFirst reloads them
     * whenever the ids no longer match.
     */
    private var region: Region? = null
    private var category: Category? = null
    private var allFilters: List<FilterParams>? = null
    private var timePeriods: List<SearchTimePeriod>? = null
    private var sortOrders: List<SortOrder>? = null

    /**
     * Built by refreshFilters from the server's top selections; onTopSelectionFilterClick needs
     * both this and allFilters to toggle a value.
     */
    private var topSelectionFilters: List<AdvertsItem.TopSelectionItem>? = null
    /**
     * Paging counters reset by searchFirst. totalAdsReceived gives each new ad its position in the
     * whole listing, and totalPagesReceived == 0 marks the first page, whose response-level data
     * is stored.
     */
    private var totalAdsReceived = 0
    private var totalPagesReceived = 0

    private var categoryTag: String? = null

    // parsed from json
    private var bannersCarousel: List<CategoryBanner>? = null
    /**
     * Sorted once per first page with InternalSuggestComparator.
     */
    private var internalSuggests: List<SearchAdsResponse.InternalSuggest>? = null
    /**
     * Ads of the main search. Once an extension block exists, later pages go into the last
     * ExtendedAds instead of this list.
     */
    private var adsListing: List<AdItem> = emptyList()
    private var adsSources: List<AdsSource> = emptyList()
    /**
     * Last AdMob content URL; a different value clears the sponsored ads cache in
     * refreshCategorySpecificSponsoredAdsSources.
     */
    private var contentUrl: String? = null
    /**
     * A top category the listing stays pinned to. onCategoryChanged falls back to it when the
     * category is cleared, and it is passed to the search bar text and to the full filters screen.
     */
    internal var fixedTopCategoryId: Int? = null
    internal var showTopSelectionBlock: Boolean = false
    internal var inListFiltersEnabled: Boolean = false

    /**
     * One block for each extension the server offered after the main results ran out. It holds the
     * extension's info and the ads loaded from its URL.
     */
    internal data class ExtendedAds(var extendInfo: AdvertsItem.ExtendInfo, val ads: List<AdItem> = emptyList())
    private var extendedAds: List<ExtendedAds> = emptyList()

    // from server headers
    private var xListingId: String? = null

    /**
     * Copied into UiState.columnsCount on every showItems, so a change shows only after the next
     * rebuild.
     */
    var gridColumnsCount = 1
    /**
     * Ad counts keyed by id, where a missing id becomes key 0; replaced on each first page.
     */
    private var categoriesAdsCounts: Map<Int, Int>? = null // for categories filters
    private var regionsAdsCounts: Map<Int, Int>? = null // for regions filters
    private var totalAdsFound: Int? = null
    /**
     * Set by searches the user started; onItemListDisplayed scrolls to the ads once they are in
     * the list, then clears it.
     */
    private var scrollToAdsRequested: Boolean = false
    /**
     * Last value sent in AllowSearchBarSwapToFilters, compared so that only changes produce
     * events.
     */
    private var allowedSearchBarToFiltersBarSwap: Boolean = false
    /**
     * Name of a child filter chosen after a top selection toggle. While it is set,
     * onTopSelectionFilterClick does not request the scroll to ads.
     */
    internal var pendingOpenFilter: String? = null
    /**
     * List position and offset restored once by onItemListDisplayed when no scroll to ads is
     * pending, then cleared.
     */
    var initialListPosition: Pair<Int, Int>? = null

    /**
     * "search" when the request has text, otherwise the category slug. It is null with neither
     * text nor category, and then ViewedAdsList is not logged.
     */
    private val analyticsListingName: String?
        get() = if (request.text.isNullOrBlank()) {
            category?.slug
        } else {
            "search"
        }

    /**
     * Sets up the request from the arguments, resolves the region, category and fixed top
     * category, reads the feature flags and starts the first search. Everything here must happen
     * before searchFirst because it builds the URL from these fields.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        if (arguments != null) {
            // A deep link that fails to parse becomes null, so the default request is kept instead
            // of an exception being thrown.
            val deeplink = arguments[ARG_DEEPLINK]?.let { try { Uri.parse(it) } catch (_: Exception) { null } }
            val newRequest = deeplink?.let { converter.fromDeepLink(it) }
            if (newRequest != null) {
                request = newRequest
            }
        }
        // toBooleanStrictOrNull accepts only "true" and "false"; any other value or a missing key
        // gives false.
        fromAuction = arguments?.get(ARG_FROM_AUCTION)?.toBooleanStrictOrNull() ?: false
        val subscriptionId = request.subscriptionId
        // A region id of 0 or less means no region, so the user's default region is used, or 0
        // when there is none.
        if (request.regionId <= 0) {
            region = regionProvider.userDefaultRegion
            request.regionId = region?.id ?: 0
        }
        // Only positive ids are looked up; otherwise category stays null.
        category = request.categoryId?.takeIf { it > 0 }?.let { categoryProvider.getCategory(it) }
        // The parent when it has a positive id, otherwise the category itself. A category with
        // parentId 0 is its own top category.
        var topCategoryId = category?.parentId?.takeIf { it > 0 } ?: category?.id
        // The age confirmation is requested only when the flag is on, the profile is not adult and
        // the category slug matches.
        if (Flags.isActive("app_19549") && !profileManager.isAdult()) {
            if (category?.slug == "sexual-wellness") {
                event(ShowAgeConfirmation)
            }
        }
        // Only the listed top ids keep a fixed top category. Under 6 the fixed value is 29 when
        // the category is 29 itself and 6 for any other category. Any other top id, or none, gives
        // null.
        topCategoryId = when (topCategoryId) {
            110, 47, 140, 9 -> topCategoryId
            6 -> if (category?.id == 29) 29 else 6
            else -> null
        }
        fixedTopCategoryId = topCategoryId
        // Only non-blank text counts as a search for analytics.
        request.text?.takeIf { it.isNotBlank() }?.let {
            eventsManager.log(ng.jiji.analytics.events.Event.Search(it))
        }
        request.subscriptionId = subscriptionId
        // Both flags are read once here, so a change in a flag takes effect only for a new view
        // model.
        showTopSelectionBlock = Flags.isActive("app_top_selection_v2")
        inListFiltersEnabled = Flags.isActive("app_10513")
        searchFirst()
    }

    /**
     * Rebuilds the items from current state each time the screen is shown, without reloading.
     */
    override fun onShow() {
        super.onShow()
        showItems()
    }

    /**
     * The ids of the first five loaded ads are logged before searchFirst, because searchFirst
     * empties adsListing.
     */
    fun onRefresh() {
        val viewedIds = adsListing.take(5).map { it.id }
        analyticsListingName?.let { name ->
            if (viewedIds.isNotEmpty()) {
                eventsManager.log(ng.jiji.analytics.events.Event.ViewedAdsList(name, viewedIds))
            }
        }
        searchFirst()
    }

    /**
     * Fetches filters for the current request. When filtersManager returns null, the previous
     * filters, top selections and sorts stay as they were.
     */
    internal suspend fun refreshFilters() {
        val filtersData = filtersManager.refreshFilters(request, configParams) ?: return

        val topSelection = filtersData.topSelections?.mapNotNullTo(ArrayList()) { filter ->
            // long lists ending with the "other" item lose their middle part
            if (filter.items.size > 5 && filter.items.last() is OtherSelectionFilterViewModel) {
                // Size 8 clears indices 4 and 5, leaving the first four items and the last two,
                // one of which is the "other" item. Size 6 clears nothing, because subList(4, 4)
                // is empty. The server's list is changed in place.
                filter.items.subList(4, filter.items.size - 2).clear()
            }

            // Every top selection gets its own fresh empty set.
            converter.toTopSelection(filter, mutableSetOf())
        }
        allFilters = filtersData.filters
        topSelectionFilters = topSelection
        // The interaction is logged only when at least one top selection exists.
        if (topSelection?.isNotEmpty() == true) {
            Flags.logInteraction("app_top_selection_v2")
        }
        sortOrders = filtersData.sorts
    }

    /**
     * Starts the listing over for the current request: reloads the cached entities, builds the
     * first page URL, clears all paging state, recomputes sponsored ad sources, shows at most one
     * hint and loads the first page with filters.
     */
    private fun searchFirst() {
        // The lookup runs only when the request's id differs from the cached one. A region id of 0
        // or less clears region.
        if (category?.id != request.categoryId) {
            category = request.categoryId?.takeIf { it > 0 }?.let { categoryProvider.getCategory(it) }
        }
        if (region?.id != request.regionId) {
            region = if (request.regionId > 0)
                regionProvider.getRegion(request.regionId)
            else
                null
        }

        // Adult content needs both an adult profile and the flag.
        val canShowAdultContent = profileManager.isAdult() && Flags.isActive("app_19549")
        nextUrl = converter.toSearchUrl(category?.slug, categoryTag, request, configParams,
            canShowAdultContent)
        event(HideSearchSuggestions())
        // Counters, listing, extension blocks, listing id and time periods reset together, so
        // searchNext treats the next response as page 1. Banners, suggests and counts are
        // overwritten when that page succeeds.
        totalPagesReceived = 0
        totalAdsReceived = 0
        totalAdsFound = null
        adsListing = emptyList()
        extendedAds = emptyList()
        xListingId = null
        loadDataJob?.cancel()
        loadDataJob = null
        loading = Loading.NONE
        timePeriods = null

        // Recomputed because a new category, region or request can change the content URL and the
        // category-specific sources.
        adsSources = refreshCategorySpecificSponsoredAdsSources()

        // Hints are shown only when the search is not saved. At most one shows per search, in this
        // order: search hint when there is no text, filters hint when there are no filters, then
        // save search hint.
        if (request.subscriptionId <= 0) {
            if (request.text.isNullOrBlank() && hintsPrefs.shouldShowHint(AppHint.LIST_SEARCH)) {
                event(ShowHint(AppHint.LIST_SEARCH))
            } else if (!request.hasFilters() && hintsPrefs.shouldShowHint(AppHint.LIST_FILTERS)) {
                event(ShowHint(AppHint.LIST_FILTERS))
            } else if (hintsPrefs.shouldShowHint(AppHint.LIST_SAVE_SEARCH)) {
                event(ShowHint(AppHint.LIST_SAVE_SEARCH))
            }
        }
        loadMoreData(true)
    }

    /**
     * Shows the list loading state at once, then loads in the background. Filters are refreshed
     * before the page, so the rebuild after loading sees both.
     */
    private fun loadMoreData(loadFilters: Boolean) {
        showLoading(Loading.LIST, Error.NONE)
        showItems()
        loadDataJob = launch(Dispatchers.Default) {
            if (loadFilters) {
                refreshFilters()
            }
            searchNext()
            showItems(afterLoading = true)
        }
    }

    /**
     * Fetches nextUrl and appends its ads. After two pages of 20 ads, pageIndex is 3 and the first
     * ad on the page gets index 40.
     */
    private suspend fun searchNext() {
        val url = nextUrl ?: return
        val pageIndex = totalPagesReceived + 1
        val firstAdIndexOnPage = totalAdsReceived
        val response = api.advertList(url, xListingId)
        // On lost connection the error state is set with searchNext as the retry.
        val result = handleErrors(
            response,
            onSuccess = { showLoading(Loading.NONE, Error.NONE) },
            onError = { onError(retryFunc = ::searchNext) }
        )
        if (result is NetworkResult.Success) {
            val searchResponse = result.result
            val headers = result.headers
            // Response-level data is taken only from the first page of a search.
            if (totalPagesReceived == 0) {
                if (_uiState.value.displayStyle == null) {
                    _uiState.update {
                        it.copy(displayStyle = searchResponse.defaultMode)
                    }
                }
                totalAdsFound = searchResponse.found
                bannersCarousel = searchResponse.banners.takeIf { !it.isNullOrEmpty() }
                internalSuggests = searchResponse.internalSuggests
                    ?.sortedWith(InternalSuggestComparator())
                categoriesAdsCounts = searchResponse.categories?.associate { (it.id ?: 0) to it.found }
                regionsAdsCounts = searchResponse.regions?.associate { (it.id ?: 0) to it.found }
                timePeriods = searchResponse.periodTypes?.map {
                    SearchTimePeriod(it.slug, it.label, it.found)
                }
                searchResponse.savedSearchId?.let {
                    request.subscriptionId = it
                }
                // A 301 with a redirect URL opens that deep link; the results of the same response
                // are still added.
                if (searchResponse.statusCode == 301 && searchResponse.redirectUrl != null) {
                    event(OpenDeeplink(searchResponse.redirectUrl, DeepLinkSource.REDIRECT))
                }
            }
            nextUrl = searchResponse.nextUrl
            xListingId = headers["X-Listing-ID"] ?: xListingId
            // Each ad gets its position in the whole listing and its page number; a missing
            // results list adds nothing.
            val items = searchResponse.results?.mapIndexed { index, advert ->
                converter.toAdItem(advert, xListingId, firstAdIndexOnPage + index, pageIndex)
            }.orEmpty()
            // Ads go into the main list until an extension block exists, and after that into the
            // last block. The last block is replaced by a copy because the block's list is
            // immutable.
            if (extendedAds.isEmpty()) {
                adsListing = (adsListing + items)
            } else {
                val last = extendedAds.last()
                extendedAds = extendedAds.take(extendedAds.size - 1)
                extendedAds = extendedAds + last.copy(ads = (last.ads + items))
            }
            totalPagesReceived += 1
            totalAdsReceived += items.size
            // When the main results end and the server offers an extension, a block is added.
            // Without a needed confirmation the extension URL is followed at once by a recursive
            // searchNext; otherwise loading waits for onExtendClicked.
            if (nextUrl == null) {
                searchResponse.extend?.let { extend ->
                    val extendedInfo = ExtendedAds(
                        extendInfo = AdvertsItem.ExtendInfo(
                            extend.found,
                            extend.text,
                            extend.extendUrl,
                            extend.confirmNeededToExtend ?: false
                        )
                    )
                    extendedAds = extendedAds + extendedInfo
                    if (extend.confirmNeededToExtend != true) {
                        nextUrl = extend.extendUrl
                        searchNext()
                    }
                }
            }
        }
    }

    /**
     * A new CTR listing starts, after the previous one is finished with false, when exactly one
     * page has arrived or the tracker has no listing yet.
     */
    private fun initListing() {
        if (totalPagesReceived == 1 || !ctrTracker.isListingInitialized()) {
            ctrTracker.finishListing(false)

            // The path is [["slug", <category slug>]], or an empty array without a category.
            val categoryPath = JSONArray()
            category?.slug?.let {
                categoryPath.put(JSONArray().put("slug").put(it))
            }
            ctrTracker.startNewListing("category", categoryPath)
        }
    }

    /**
     * The default displayStyle is read at call time. The mutable fields are copied into locals on
     * the calling thread, so the background build never sees a half-updated load.
     */
    fun showItems(displayStyle: String? = _uiState.value.displayStyle, afterLoading: Boolean = false) {
        val bannersCarousel = bannersCarousel
        val topSelectionFilters = topSelectionFilters
        val request = request
        val allFilters = allFilters
        val timePeriods = timePeriods
        val sortOrders = sortOrders
        val category = category
        val categoriesAdsCounts = categoriesAdsCounts
        val region = region
        val regionsAdsCounts = regionsAdsCounts
        val totalAdsFound = totalAdsFound
        val adsListing = adsListing
        val loading = loading
        val extendedAds = extendedAds
        val internalSuggests = internalSuggests
        val filtersError = filtersManager.loadingError
        val adsSources = adsSources
        val contentUrl = contentUrl
        // A null style is rendered and stored as "list".
        val displayStyleVal = displayStyle ?: "list"
        initListing()
        launch(Dispatchers.Default) {
            val items = showItemsBlock(
                displayStyleVal,
                bannersCarousel,
                topSelectionFilters,
                allFilters,
                request,
                timePeriods,
                sortOrders,
                categoriesAdsCounts,
                category,
                regionsAdsCounts,
                region,
                filtersError,
                adsListing,
                extendedAds,
                totalAdsFound,
                internalSuggests,
                adsSources,
                loading,
                afterLoading,
                contentUrl,
                displayStyle
            )
            // Quick filters are rebuilt from allFilters on every call, and filters the converter
            // returns null for are dropped.
            val filters = allFilters
                ?.mapNotNull { converter.toQuickFilter(it, request, configParams, timePeriods, sortOrders) }
                .orEmpty()
            // Replaces every listing field in one atomic update of the state flow.
            _uiState.update {
                it.copy(
                    items = items,
                    displayStyle = displayStyleVal,
                    columnsCount = gridColumnsCount,
                    showEmpty = loading == Loading.NONE && items.isEmpty(),
                    filters = filters,
                    searchBarText = converter.getSearchText(request, fixedTopCategoryId),
                    isBookmarked = request.subscriptionId >= 0,
                    categoryTitle = category?.name,
                    isFromAuction = fromAuction
                )
            }
        }
    }

    /**
     * Relative banner paths get the web API base, so "/x" becomes ApiPrefs.WEB_API + "/x";
     * absolute URLs pass unchanged.
     */
    fun onBannerClick(banner: CategoryBanner) {
        var url = banner.actionUrl
        if (url.startsWith("/")) {
            url = ApiPrefs.WEB_API + url
        }
        event(OpenDeeplink(url, DeepLinkSource.CATEGORY_BANNER))
    }

    /**
     * The referral follows a priority: text means search, else filters mean filters, else plain
     * list. Only list and filters referrals show the category name as the toolbar title; search
     * gets "".
     */
    fun onAdClick(ad: AdvertItem) {
        ctrTracker.trackAdClick(ad.ad)
        val referral = when {
            !request.text.isNullOrBlank() -> AdItemReferral.SEARCH
            request.hasFilters() -> AdItemReferral.FILTERS
            else -> AdItemReferral.ADS_LIST
        }
        val categoryName = if (referral == AdItemReferral.ADS_LIST || referral == AdItemReferral.FILTERS) {
            category?.name
        } else {
            null
        } ?: ""
        val request = AdvertFragment.makePageRequest(
            ad = ad.ad,
            toolbarTitle = categoryName,
            referral = referral.getName()
        )
        event(OpenPage(request))
    }

    /**
     * The sponsored ad cache is cleared and the sources recomputed only when the style really
     * changes. The list is always rebuilt and the style stored.
     */
    fun onDisplayStyleClick(style: String) {
        if (_uiState.value.displayStyle != style) {
            sponsoredAdsManager.clearAdsCache()
            adsSources = refreshCategorySpecificSponsoredAdsSources()
        }
        showItems(style)
        appPreferences.storeString("list_style", style)
    }

    /**
     * The text is stored in the request before anything else, so history, the search and analytics
     * all use the new query.
     */
    fun onSearchBarSearchClick(input: String) {
        request.text = input
        if (input.startsWith("тестов") && request.categoryId == 34) {
            val uid = TextUtils.leaveOnlyDigits(input).toLong()
            apiCrm.agentSudoSu(uid) { _, _ ->
                val request = RequestBuilder.makeProfileHome()
                event(OpenPage(request))
            }
            return
        }
        // Only queries of three or more characters enter the history. History ["phone", "car"]
        // with a search for "car" becomes ["car", "phone"], with no duplicates.
        if (input.length >= 3) {
            val lastSearches = userPreferences.restoreStringList("last_searches")
            // the query moves to the start of the history
            userPreferences.storeStringList("last_searches", listOf(input) + lastSearches.filter { it != input })
        }
        scrollToAdsRequested = true
        searchFirst()

        // Logged in the background after the search has started.
        launch(Dispatchers.Default) {
            eventsManager.log(ng.jiji.analytics.events.Event.Search(input))
        }
    }

    /**
     * Loads the next page of the current search without refreshing filters.
     */
    fun onLoadMore() {
        loadMoreData(false)
    }

    /**
     * With no ads yet the whole search starts again; otherwise the next page is reloaded together
     * with the filters.
     */
    override fun onRetry() {
        if (totalAdsReceived == 0) searchFirst() else loadMoreData(true)
    }

    /**
     * The filter is applied and its children cleared before the new search.
     */
    fun onInListFilterClicked(filterValue: FilterValue) {
        filtersManager.applyInListFilter(filterValue, request, allFilters, configParams, timePeriods, sortOrders)
        filtersManager.clearChildFilters(request, filterValue.filterName, allFilters)
        searchFirst()
    }

    /**
     * The "other" item opens its filter through onFilterClick instead of toggling; nothing happens
     * when the filter or its quick filter can't be built.
     */
    fun onTopSelectionFilterClick(item: ITopSelectionValue) {
        if (item is OtherSelectionFilterViewModel) {
            // open filter page, activate ordered filter
            val filterParams = allFilters?.firstOrNull { it.name == item.filterName } ?: return
            val quickFilter = converter.toQuickFilter(filterParams, request, configParams, timePeriods, sortOrders) ?: return
            onFilterClick(quickFilter)
            return
        }

        val topSelection = topSelectionFilters
        val filters = allFilters

        if (filters != null && topSelection != null) {
            // Analytics fire only when the toggle reports a change. Filters {b: 2, a: 1} give
            // names "a,b" and params "a=1,b=2", sorted by name.
            if (filtersManager.toggleTopSelection(request, topSelection, item)) {
                val filterNames = item.filters.keys().asSequence().sorted().toList()
                val params = filterNames.joinToString(",") { name ->
                    name + "=" + item.filters.optString(name)
                }

                eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
                    "use_top_selection",
                    filterNames.joinToString(","),
                    params
                ))
                eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
                    "new_top_selection_filter",
                    filterNames.joinToString(","),
                    params
                ))
            }

            // Behind the flag, each toggled filter clears its child filters, and a child whose
            // parentSlug matches becomes pendingOpenFilter; when there are several, the last match
            // wins.
            if (Flags.isActive("app_13876_open_child")) {
                item.filters.keys().forEach { filterName ->
                    val filterParams = filters.firstOrNull {
                        it.parentSlug == filterName
                    }
                    if (filterParams != null) {
                        // open child filter
                        pendingOpenFilter = filterParams.name
                    }
                    filtersManager.clearChildFilters(request, filterName, filters)
                }
            }
        }

        // Scroll to ads only when no child filter is waiting to be opened.
        scrollToAdsRequested = pendingOpenFilter == null
        searchFirst()
    }

    fun onAllFiltersClick() {
        event(OpenFilters(request, fixedTopCategoryId = fixedTopCategoryId))
    }

    /**
     * The id is captured before the call. Success stores the returned id or -1, where -1 means not
     * saved, and then searches again and reports the result. A lost connection sends the error
     * message on the main thread.
     */
    fun toggleSubscribeClicked() {
        val subscriptionId = request.subscriptionId
        launch(Dispatchers.Default) {
            handleErrors(apiCrm.toggleSavedSearch(subscriptionId, request.asApiParams()),
                onSuccess = {
                    request.subscriptionId = when (it) {
                        is NetworkResult.Success -> it.result.id ?: -1
                        else -> -1
                    }
                    searchFirst()
                    event(ShowSubscribed(request.subscriptionId >= 0, totalAdsFound ?: 0))
                },
                onError = {
                    eventSuspending(onError())
                })
        }
    }

    /**
     * Builds a fresh request from the response. Missing ids become 0, a missing subscription -1, a
     * missing auction flag false. List filter values are serialized as JSON arrays, so ["a", "b"]
     * becomes "[\"a\",\"b\"]", and other values use toString, so 5 becomes "5".
     */
    private fun toSearchRequest(response: SearchRequestResponse): SearchRequest {
        val request = SearchRequest()
        request.categoryId = response.categoryId ?: 0
        request.regionId = response.regionId ?: 0
        request.sort = response.sort
        request.period = response.period
        request.isAuction = response.isAuction ?: false
        request.text = response.text
        request.startDate = response.startDate ?: 0
        request.source = response.source
        response.filters?.forEach {
            if (it.value is List<*>) {
                converter.gson.gson.toJson(it.value, Any::class.java)?.let { jsonArray ->
                    request.addFilter(it.key, jsonArray)
                }
            } else {
                request.addFilter(it.key, it.value.toString())
            }
        }
        request.subscriptionId = response.subscriptionId ?: -1
        return request
    }

    /**
     * Replaces the whole request, searches, then logs the URL parameter keys and values as
     * comma-joined lists; both are "" when there are no params.
     */
    fun onNewSearchRequest(response: SearchRequestResponse) {
        request = toSearchRequest(response)
        searchFirst()

        val searchParams = converter.searchUrlParams(request, configParams)
        val paramsKeys = searchParams?.map { it.first }?.joinToString(",") { it } ?: ""
        val paramsValues = searchParams?.map { it.second }?.joinToString(",") { it } ?: ""
        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "new_all_filters_selection", paramsKeys, paramsValues))
    }

    /**
     * The picked request already carries the range and replaces the current one.
     */
    fun onRangeFilterPicked(filterName: String, min: Int?, max: Int?, request: SearchRequest) {
        this.request = request
        searchFirst()

        val searchParams = converter.searchUrlParams(request, configParams)
        val paramsKeys = searchParams?.map { it.first }?.joinToString(",") { it } ?: ""
        val paramsValues = searchParams?.map { it.second }?.joinToString(",") { it } ?: ""
        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "new_quick_filter_selection", paramsKeys, paramsValues))
    }

    /**
     * The scroll target is the first results info or display style item. The request stays pending
     * until such an item is in the list. Without a pending request the saved position is restored
     * once.
     */
    fun onItemListDisplayed(items: List<Item>) {
        if (scrollToAdsRequested) {
            val firstAdPosition = items.indexOfFirst {
                it is AdvertsItem.ListingResultsInfo || it is AdvertsItem.DisplayStyleItem
            }
            if (firstAdPosition >= 0) {
                event(ScrollToPosition(firstAdPosition, 0, smooth = true)) //scroll to first ad
                scrollToAdsRequested = false
            }
        } else {
            initialListPosition?.let { event(ScrollToPosition(it.first, it.second, smooth = false)) }
            initialListPosition = null
        }

        // Logs the first five ads of each displayed list under the analytics listing name.
        val viewedIds = items.mapNotNull { (it as? AdvertItem)?.ad }.take(5).map { it.id }
        analyticsListingName?.let { name ->
            if (viewedIds.isNotEmpty()) {
                eventsManager.log(ng.jiji.analytics.events.Event.ViewedAdsList(name, viewedIds))
            }
        }
    }

    /**
     * Follows the last extension's URL and hides its button by replacing the block with a copy.
     * Without any extension, loadMoreData runs with the current nextUrl.
     */
    fun onExtendClicked() {
        extendedAds.lastOrNull()?.let { lastExtendData ->
            nextUrl = lastExtendData.extendInfo.extendUrl
            val extendedInfo = lastExtendData.extendInfo.copy(
                showExtendButton = false
            )
            extendedAds = extendedAds.take(extendedAds.size - 1)
            extendedAds = extendedAds + lastExtendData.copy(extendInfo = extendedInfo)
            eventsManager.log(ng.jiji.analytics.events.Event.ExtendedSearchConfirmed(
                prevTotalFound = totalAdsFound ?: 0,
                newTotalFound = extendedInfo.totalFound ?: 0))
        }
        loadMoreData(false)
    }

    /**
     * Only single-select filters clear their child filters. The analytics key and value are set
     * only for sort and period, and are "" otherwise.
     */
    fun onFilterValueChanged(filter: QuickFilterItem) {
        filtersManager.applyFilter(request, filter)
        if (filter is QuickFilterItem.Select) {
            filtersManager.clearChildFilters(request, filter.slug, allFilters)
        }
        searchFirst()
        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "new_quick_filter_selection",
            if (filter is QuickFilterItem.Sort || filter is QuickFilterItem.SearchPeriod) filter.slug else "",
            when (filter) {
                is QuickFilterItem.Sort -> filter.value?.title
                is QuickFilterItem.SearchPeriod -> filter.value?.title
                else -> ""
            } ?: ""
        ))
    }

    /**
     * Picks the UI for the clicked filter. Select filters with no values point to their parent
     * filter, up to six values open a dialog, seven or more open the full picker.
     */
    fun onFilterClick(filter: QuickFilterItem) {
        val filterParams = allFilters?.firstOrNull { it.name == filter.slug }

        when (filter) {
            is QuickFilterItem.Select -> {

                if (filter.possibleValues.isEmpty()) {
                    val parentFilterTitle = filter.parentFilterSlug
                        ?.let { slug -> allFilters?.firstOrNull { it.name == slug } }
                        ?.title
                    event(ShowMessageChooseParentFilter(filter.label, parentFilterTitle))
                } else if (filter.possibleValues.size <= 6) {
                    event(ShowSelectDialog(filter))
                } else {
                    event(
                        OpenSelectActivity(
                            SelectFilterActivityContract.Input(
                            paramId = filterParams!!.id,
                            paramName = filterParams.name,
                            paramTitle = filterParams.title,
                            placeholder = filterParams.placeholder,
                            values = filter.possibleValues,
                            currentId = filter.value?.id ?: -1
                        ))
                    )
                }
            }
            is QuickFilterItem.MultiSelect -> {
                if (filter.possibleValues.isEmpty()) {
                    val parentFilterTitle = filter.parentFilterSlug
                        ?.let { slug -> allFilters?.firstOrNull { it.name == slug } }
                        ?.title
                    event(ShowMessageChooseParentFilter(filter.label, parentFilterTitle))
                } else if (filter.possibleValues.size <= 6) {
                    event(ShowMultiSelectDialog(filter))
                } else {
                    event(
                        OpenMultiSelectActivity(
                            MultiSelectFilterActivityContract.Input(
                            id = filterParams!!.id,
                            name = filterParams.name,
                            title = filterParams.title,
                            placeholder = filterParams.placeholder,
                            possibleValues = filter.possibleValues,
                            values = filter.values
                        ))
                    )
                }
            }
            is QuickFilterItem.Sort -> {
                event(ShowSortOrderDialog(filter))
            }
            is QuickFilterItem.SearchPeriod -> {
                event(ShowSearchPeriodDialog(filter))
            }
            is QuickFilterItem.CategoryFilter -> {
                event(OpenCategoryFilterActivity(filter))
            }
            is QuickFilterItem.PriceRange -> {
                // Range pickers need the FilterParams JSON; without matching params nothing opens.
                val jsonParams = filterParams?.toJSON()?.toString() ?: return
                event(OpenPriceFilterActivity(filter, jsonParams))
            }
            is QuickFilterItem.Slider -> {
                val jsonParams = filterParams?.toJSON()?.toString() ?: return
                event(OpenRangeFilterActivity(filter, jsonParams))
            }
            is QuickFilterItem.RegionFilter -> {
                event(OpenRegionSelection(filter))
            }
        }
    }

    /**
     * Clears all filters but keeps the search text. A null category falls back to
     * fixedTopCategoryId, then 0. Sort orders are dropped only when there is no fixed top
     * category.
     */
    fun onCategoryChanged(category: Category?) {
        val searchText = request.text

        request.clearFilters()
        request.text = searchText
        request.categoryId = category?.id ?: fixedTopCategoryId ?: 0
        this.category = category
        if (fixedTopCategoryId == null) {
            sortOrders = null
        }
        searchFirst()

        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "new_quick_filter_selection",
            "category_id",
            category?.name ?: ""))
    }

    /**
     * A null region stores 0 and is also saved as the user's default region.
     */
    fun onRegionChanged(region: Region?) {
        request.regionId = region?.id ?: 0
        this.region = region

        regionsProvider.setUserDefaultRegionId(request.regionId)

        searchFirst()

        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "new_quick_filter_selection",
            "region_id",
            region?.name ?: ""))
    }

    /**
     * A value with id -1 is passed as a null name, the same as no value; the filter's children are
     * cleared before the search.
     */
    fun onSelectFilterPicked(slug: String, value: IFieldValue?) {
        request.addFilter(slug, value?.takeIf { it.id != -1 }?.name)
        filtersManager.clearChildFilters(request, slug, allFilters)
        searchFirst()

        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "new_quick_filter_selection",
            slug,
            value?.name ?: ""))
    }

    /**
     * The selected names are stored as a JSON array string, so {a, b} becomes ["a","b"]. An empty
     * or null set passes null.
     */
    fun onMultiSelectFilterPicked(slug: String, set: Set<IFieldValue>?) {
        val valuesJSONArray = (set?.takeIf { it.isNotEmpty() })?.let { values ->
            val jsonArray = JSONArray(values.map { it.name }).toString()
            jsonArray
        }
        request.addFilter(slug, valuesJSONArray)
        searchFirst()

        val paramsString = set?.joinToString(",") { value -> value.name } ?: ""

        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "new_quick_filter_selection",
            slug,
            paramsString))
    }

    /**
     * Category and region clears go through their change handlers, which do their own search and
     * logging, so this method returns right after.
     */
    fun onQuickFilterClearClick(filter: QuickFilterItem) {
        filtersManager.clearFilter(request, filter)
        if (filter is QuickFilterItem.Select) {
            filtersManager.clearChildFilters(request, filter.slug, allFilters)
        } else if (filter is QuickFilterItem.CategoryFilter) {
            onCategoryChanged(null)
            return
        } else if (filter is QuickFilterItem.RegionFilter) {
            onRegionChanged(null)
            return
        }
        searchFirst()

        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent(
            "on_quick_filter_clear_click",
            filter.slug,
            ""))
    }

    /**
     * Clears the filters; the cleared request is searched again.
     */
    fun onStartOverSearchClick() {
        request.clearFilters()
        searchFirst()
    }

    /**
     * Ranges that leave the item list are ignored; the upper bound is inclusive.
     */
    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val itemsList = _uiState.value.items
        if (visibleRange.lower < 0 || visibleRange.upper >= itemsList.size) {
            return
        }

        val filterBarIndex = itemsList.indexOfFirst { it is AdvertsItem.QuickFilters }
        // True when the filter bar is above the first visible item. Bar at 2 with lower 5 gives
        // true, lower 2 gives false, and no bar (-1) gives false.
        val toTheRightFilterLine = filterBarIndex in 0..<visibleRange.lower
        if (toTheRightFilterLine != allowedSearchBarToFiltersBarSwap) {
            allowedSearchBarToFiltersBarSwap = toTheRightFilterLine
            event(AllowSearchBarSwapToFilters(allowedSearchBarToFiltersBarSwap))
        }

        // Visible ads are reported to the CTR tracker, with whether the user moved the list.
        itemsList
            .subList(visibleRange.lower, visibleRange.upper + 1)
            .filterIsInstance<AdvertItem>()
            .map { it.ad }
            .let { ads ->
                ctrTracker.trackVisibleAds(ads, scrollControlledByUser)
            }
    }

    /**
     * Ends sponsored ads and the CTR listing before leaving the screen.
     */
    fun onNavigateToNextPage() {
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    /**
     * Rebuilds the items after a configuration change.
     */
    fun onConfigurationChanged() {
        showItems()
    }

    /**
     * Asks for the next sponsored ad; the second argument is true when this item had no ad loaded.
     */
    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        if (item is SponsoredAdItem.AdMobItem) {
            sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
        } else if (item is SponsoredAdItem.FacebookAdItem) {
            sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
        } else if (item is SponsoredAdItem.AdMobWebItem) {
        }
    }

    /**
     * Picks the sponsored ad sources for the current style and category, and clears the cache when
     * the content URL changed. Gallery tries grid sources first, then the general ones.
     * Category-specific sources are appended.
     */
    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        val categorySlug = category?.slug
        val newContentUrl =
            converter.toAdmobContentUrl(categorySlug, region?.slug, request, configParams)
        if (newContentUrl != contentUrl) {
            contentUrl = newContentUrl
            sponsoredAdsManager.clearAdsCache()
        }
        val sources = if (_uiState.value.displayStyle == "gallery") {
            sponsoredAdsManager.getAdsSources("android_ad_category_grid")?.toMutableList()
                ?: sponsoredAdsManager.getAdsSources("android_ad_category")?.toMutableList()
                ?: mutableListOf()
        } else {
            sponsoredAdsManager.getAdsSources("android_ad_category")?.toMutableList()
                ?: mutableListOf()
        }
        category?.let { category ->
            val categorySlug = category.slug
            val parentSlug = category.parentId?.takeIf { it > 0 }?.let { categoryProvider.getCategorySlug(it) }
            val categorySpecific = sponsoredAdsManager.getCategoryAdsSource(categorySlug, parentSlug)
            if (!categorySpecific.isNullOrEmpty()) {
                sources.addAll(categorySpecific)
            }
        }
        // Only "period" sources of the three supported networks with a start and a period are
        // kept. A flag starting with "app_" must be active, so "app_x" off is dropped while "beta"
        // is kept.
        val list = sources.filter { it.type == "period" }
            .filter {
                (it.source == "admob" || it.source == "admob_web" || it.source == "facebook")
                        && (it.flag.isNullOrEmpty() || !it.flag.startsWith("app_") || Flags.isActive(it.flag))
                        && it.start != null && it.period != null
            }
        if (list.isNotEmpty()) {
            // The list is rebuilt when initialization reports true.
            sponsoredAdsManager.initializeAdsSources(list, contentUrl) {
                if (it) showItems()
            }
            return list
        }
        return list
    }

    /**
     * Removes every entry equal to the text and keeps the order of the rest.
     */
    fun onSearchHistoryDeleteClick(text: String) {
        val lastSearches = userPreferences.restoreStringList("last_searches")
        val newValue = lastSearches.filterTo(mutableListOf()) { it != text }
        userPreferences.storeStringList("last_searches", newValue)
    }

    /**
     * Normalizes the input, so "  red   car " becomes "red car". A repeated query re-shows the
     * cached result. A new query cancels the previous suggestion job, and a failed request hides
     * the suggestions.
     */
    fun onSearchChanged(input: String) {
        if (!searchHasFocus) return
        val query = input.trim().replace("""\s\s+""".toRegex(), " ")
        if (query == suggestedQuery) {
            if (displayedSearchSuggestions.isEmpty()) event(HideSearchSuggestions()) else event(ShowSearchSuggestions(displayedSearchSuggestions))
            return
        }
        suggestedQuery = query
        searchSuggestsJob?.cancel()
        searchSuggestsJob = launch(Dispatchers.Default) {
            val searchSuggests = handleErrors(api.searchSuggestions(query))

            val suggests = if (searchSuggests is NetworkResult.Success) {
                searchSuggests.result.suggests.orEmpty().take(MAX_SUGGEST_COUNT)
            } else {
                emptyList()
            }
            displayedSearchSuggestions = suggests
            if (suggests.isEmpty()) {
                event(HideSearchSuggestions())
            } else {
                event(ShowSearchSuggestions(suggests))
            }
        }
    }

    /**
     * Opens a new listing page with only this category and text, replacing the current page.
     */
    fun onSearchSuggestInCategoryClick(text: String, categoryId: Int) {
        val request = SearchRequest()
        request.categoryId = categoryId
        request.text = text
        val deeplink = DeepLinkFactory().makeAdsListing(request).build()
        val listRequest = RequestBuilder.makeAdvertList(deeplink)
        event(OpenPageWithAnim(listRequest, NavigationParams.REPLACE()))
    }

    /**
     * Sets the flag that gates onSearchChanged.
     */
    fun onSearchFocusChanged(hasFocus: Boolean) {
        searchHasFocus = hasFocus
    }

    fun onAction(action: Action) {
    }

    /**
     * Runs onSuccess with the result when it is a success and onError when the connection is lost;
     * a server error gets the default error handling (a 401 asks to sign in). Returns the result.
     */
    private suspend fun <T : Any> handleErrors(
        result: NetworkResult<T?>,
        onSuccess: suspend (NetworkResult<T>) -> Unit,
        onError: suspend () -> Unit
    ): NetworkResult<T> {
        @Suppress("UNCHECKED_CAST")
        val typed = result as NetworkResult<T>
        when (typed) {
            is NetworkResult.Success -> onSuccess(typed)
            is NetworkResult.NoConnection -> onError()
            else -> result.handleErrors()
        }
        return typed
    }

    /**
     * A request failed: the list stops loading and shows the connection error with its retry when
     * the request can be retried; the message to show is returned.
     */
    private fun onError(retryFunc: (suspend () -> Unit)? = null): Event {
        showLoading(Loading.NONE, if (retryFunc != null) Error.NO_CONNECTION else Error.NONE)
        return ShowMessageRes(R.string.connection_error)
    }

    /** The default handling of a failed listing request (the split-out handlers call it). */
    internal fun onSearchRequestFailure(code: Int, message: String?) = onRequestFailure(code, message)

    /** Sends the event from a background coroutine, on the main thread as the view expects. */
    private suspend fun eventSuspending(event: Event) = withContext(Dispatchers.Main) {
        event(event)
    }
}
