/*
 * Drives the seller's own-adverts screen. It loads the seller's adverts page by page for one
 * status tab, with category, search, sort, promotion and discount filters, and handles the actions
 * offered on each advert. onCreateViewModel resets all state and onShow requests the first page.
 * loadAdverts merges each response into the fields below, and showItems turns those fields into
 * list items pushed through _uiState. Tab, search and filter changes reset paging and call reload,
 * which cancels the running load and clears the loading flag that loadAdverts checks before it
 * starts. Most advert actions send one request, then edit the local list and tab counts and redraw
 * without reloading. Dialogs and navigation leave as Event objects.
 */
package ng.jiji.app.ui.my_ads

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertPublishResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.Parsers
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.bl_entities.ad_editable.AdEditableItem
import ng.jiji.networking.base.INetworkRequestCallback
import timber.log.Timber

/**
 * Uses two clients. Api is called with INetworkRequestCallback for single-advert actions. JijiApi
 * is called as suspend functions inside launch, for the list, closing an ad and profile discount
 * info.
 */
class MyAdsViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val gsonProvider: GsonProvider,
    private val eventsManager: IEventsManager,
    private val globalScreenViewsTracker: IScreenViewsTracker,
    private val hintsPrefs: HintsPrefs,
    private val configProvider: ConfigProvider,
    private val userPreferences: UserPreferences,
) : BaseViewModel() {

    /**
     * Filled by onDiscountClick(advert) from the profile info response. onDiscountSelected returns
     * early while it is null, so a preset choice only works after that request has succeeded.
     */
    private var advertDiscountInfo: ProfileInfoResponse.AdvertDiscountInfo? = null
    /**
     * Discount summary taken from first-page responses. It is part of the refresh equality check,
     * it feeds the DiscountInfo item on the active tab, and its left count decides whether
     * removing a discount brings back the "discount_apply" action.
     */
    private var discountMeta: ProfileAdvertsResponse.DiscountMeta? = null
    /**
     * Saved list position, set through setExactPosition. The next onShow sends its two values to
     * ScrollToPosition and then nulls it, so the scroll happens once.
     */
    var initialListPosition: Pair<Int, Int>? = null
    /**
     * Handle of the last started list load, kept so that reload can cancel it before starting
     * another.
     */
    private var loadAdvertsJob: Job? = null

    /**
     * Holds a real category id above zero, ALL_CATEGORIES (no category parameter is sent) or
     * MY_AUCTIONS (only_auctions=1 is sent). loadAdverts, showItems and onCategoryClick all branch
     * on these values.
     */
    private var selectedCategoryId = ALL_CATEGORIES // 0 means all categories

    //region UI State
    data class UiState(
        val tabs: Map<String, Int> = emptyMap(),
        val selectedTab: String = "",
        val searchQuery: String = "",
        val items: List<Item> = emptyList(),
        val showPullToRefresh: Boolean = false,
    )

    /**
     * Backing state for the list screen. Writers use update with copy, so any field they don't
     * name keeps its previous value.
     */
    private val _uiState = MutableStateFlow(UiState())

    /**
     * Read-only LiveData view of _uiState for the screen.
     */
    val uiState: LiveData<UiState> = _uiState.asLiveData()
    //endregion UI State

    //region Events
    class ShowConfirmTopAdDialog(val advert: AdvertResponse.Advert, val topCount: Int) : Event
    /**
     * A messageResId of 0 is passed when the dialog has no message text, as onAdvertClick does for
     * ended auctions. titleArg carries the highest bid in the accepted-bid dialog.
     */
    class ShowAuctionOkDialog(val iconResId: Int, val titleResId: Int, val messageResId: Int = 0, val titleArg: String = "") : Event
    class ShowConfirmAcceptBidDialog(val advert: AdvertResponse.Advert) : Event
    class ShowConfirmDenyBidDialog(val advert: AdvertResponse.Advert) : Event
    class ShowChooseDenyMethodDialog(val advert: AdvertResponse.Advert) : Event
    class ShowConfirmCloseAdDialog(val advert: AdvertResponse.Advert) : Event
    class ShowConfirmDeleteAdDialog(val advert: AdvertResponse.Advert) : Event
    class ShowConfirmPostInspectionAdDialog(val advert: AdvertResponse.Advert) : Event
    class ShowTopAndPublishDialog(val advertId: Long) : Event
    class ShowUseTopDialog(val advertId: Long) : Event
    class ShowReactivateAndTopDialog(val advertId: Long): Event
    class ShowRenewAndTopDialog(val advertId: Long): Event
    class ShowAdOffersLoanDialog(val advertId: Long) : Event
    class ShowPostAdFragment(val advertId: Long): Event
    class ShowConfirmLoseDiscountDialog(val advertId: Long) : Event
    /**
     * position is the advert's index in the loaded list, or -1 from indexOfFirst when the advert
     * is not in it.
     */
    class ShowAdvertFragment(val advertId: Long, val position: Int): Event
    class ShowSearchSuggestions(val suggestions: List<String>) : Event
    object HideSearchSuggestions : Event
    class ShowSelectSortDialog(val items: List<SelectItem.Single>) : Event
    class ShowSelectCategoryDialog(val items: List<SelectItem.Single>) : Event
    class ShowSelectPromotionsDialog(val items: List<SelectItem.Multi>) : Event
    class ShowSelectDiscountsDialog(val items: List<SelectItem.Multi>) : Event
    /**
     * percent, startDate and duration come from the advert's existing discount when editing. When
     * creating, they come from a preset or the default percent, with a null start date.
     */
    class ShowDiscountFragment(
        val advert: AdvertResponse.Advert,
        val advertDiscountInfo: ProfileInfoResponse.AdvertDiscountInfo,
        val percent: Int?, val startDate: Long?, val duration: Int?,
    ) : Event
    /**
     * Sent only when more than one preset is offered. onDiscountSelected later matches the chosen
     * id back against these presets.
     */
    class ShowSelectDiscountDialog(
        val advertId: Long,
        val discounts: List<ProfileInfoResponse.AdvertDiscountInfo.Discount>,
    ) : Event
    object ShowDiscountTipsFragment : Event
    /**
     * Carries the start date, duration and percent of a discount just applied to one advert, so
     * the same terms can be offered for other adverts.
     */
    class ShowDiscountAdsFragment(val discount: SaveDiscountRequest.Discount) : Event
    //endregion Events

    private var selectedTab = TAB_ACTIVE
    /**
     * Next page number to request. The appending path in loadAdverts raises it by one per loaded
     * page, and a replaced first page sets it to START_PAGE + 1.
     */
    private var page: Int = START_PAGE
    /**
     * Only its emptiness is used. Non-empty means more pages exist: showItems adds a trailing
     * LoadingItem and onLoadMore is allowed to fetch.
     */
    private var nextUrl = ""
    /**
     * Maps status tab to advert count. A load keeps only SUPPORTED_TABS entries with counts above
     * zero. Local actions then shift counts by one without removing tabs that drop to zero.
     */
    private var tabs: Map<String, Int> = emptyMap()
    private var selectedSort = ""
    private var searchQuery = ""
    /**
     * Persisted under the key "search_suggestions", newest first, capped at
     * SAVE_MAX_SEARCH_SUGGESTIONS.
     */
    private var searchSuggestions: List<String> = emptyList()

    private var adverts = emptyList<AdvertResponse.Advert>()
    private var sorts = emptyList<ProfileAdvertsResponse.Sort>()
    private var categories = emptyList<ProfileAdvertsResponse.Category>()
    private var discountFilters = emptyList<ProfileAdvertsResponse.DiscountFilter>()
    /**
     * Discount and promotion selections are sent as separate lists with the list request. Unlike
     * category and sort, clear() empties them on every tab or search change.
     */
    private var selectedDiscounts = emptyList<String>()
    private var promotions = emptyList<ProfileAdvertsResponse.Promotion>()
    private var selectedPromotions = emptyList<String>()

    /**
     * Resets every list field so a reused instance starts empty. The tab comes from the arguments
     * or defaults to active. The discount filter starts pre-selected only when
     * ARG_APPLY_DISCOUNT_FILTER is exactly "true".
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        selectedTab = arguments?.get(ARG_SELECTED_TAB) ?: TAB_ACTIVE
        val applyDiscountFilter = arguments?.get(ARG_APPLY_DISCOUNT_FILTER) == "true"
        adverts = emptyList()
        sorts = emptyList()
        selectedSort = ""
        selectedCategoryId = ALL_CATEGORIES
        categories = emptyList()
        discountMeta = null
        discountFilters = emptyList()
        selectedDiscounts = if (applyDiscountFilter) listOf(DISCOUNT_SUITABLE_FOR_DISCOUNT) else emptyList()
        promotions = emptyList()
        selectedPromotions = emptyList()
        initialListPosition = null
        tabs = emptyMap()
        // Suggestions survive screen recreation through user preferences; the query itself starts
        // empty.
        searchSuggestions = userPreferences.restoreStringList("search_suggestions")
        searchQuery = ""
        // Clears the visible tabs and list before the first load. searchQuery and
        // showPullToRefresh in the state are left as they were.
        _uiState.update { it.copy(tabs = emptyMap(), selectedTab = "", items = emptyList()) }

        // Refresh once after an ad was boosted
        arguments?.let {
            if (it["RESULT_BOOSTED"] == "true") {
                // Blanking the flag in the same arguments map means a later onCreateViewModel with
                // this map does not refresh again.
                it["RESULT_BOOSTED"] = ""
                onRefresh()
            }
        }
    }

    /**
     * Re-requests the first page every time the screen is shown. loadAdverts compares that page
     * with what is already loaded, so an unchanged result leaves the list untouched.
     */
    override fun onShow() {
        loadAdverts(page = START_PAGE)
        // Scroll to the saved list position once
        initialListPosition?.let {
            // The last argument is passed as false; the pair's two values are passed through
            // unchanged.
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    //region GET PROFILE
    private fun loadAdverts(page: Int) {
        // Drops the call while any load or blocking action is in progress, for example a repeated
        // onLoadMore during scrolling. reload sets loading to NONE just before calling here, so
        // its calls pass this check.
        if (loading != Loading.NONE) return

        loadAdvertsJob = launch {
            // Load blocking if we have no adverts yet, else load non-blocking
            val loadingState = if (adverts.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING
            _viewState.update { it.copy(loading = loadingState, error = Error.NONE) }

            // Example: the active tab, category 15, query "bike" and no sort give {status=active,
            // category_id=15, query=bike}. MY_AUCTIONS sends only_auctions=1 instead of a category
            // id, and ALL_CATEGORIES sends neither. Promotion and discount selections go as
            // separate arguments.
            val queryParams = HashMap<String, String>().apply {
                this["status"] = selectedTab
                when {
                    selectedCategoryId > 0 -> this["category_id"] = selectedCategoryId.toString()
                    selectedCategoryId == MY_AUCTIONS -> this[PARAM_ONLY_AUCTIONS] = "1"
                    else -> { /* not adding category id */ }
                }
                if (searchQuery.isNotEmpty()) this[PARAM_QUERY] = searchQuery
                if (selectedSort.isNotEmpty()) this[PARAM_SORT] = selectedSort
            }
            // Page 1 uses the base path with no suffix; page 3 becomes "/page3".
            val path = if (page > START_PAGE) "/page$page" else ""
            val result = jijiApi.profileAdverts(path, queryParams, selectedPromotions, selectedDiscounts)

            // Cleared before the response is processed, so that onTabClick, which may be called
            // below, can start its own load past the guard.
            _viewState.update { it.copy(loading = Loading.NONE) }
            (handleErrors(result) as? NetworkResult.Success)?.result?.let { response ->
                if (response.isSuccess) {
                    nextUrl = response.nextUrl ?: ""
                    // Example: stats {active=3, draft=0, foo=5}. Filtering keeps the supported
                    // keys in SUPPORTED_TABS order, giving {active=3, draft=0}, and dropping zero
                    // counts leaves {active=3}. Order matters because the first key is used as the
                    // fallback tab below.
                    val tabs = (response.stats ?: emptyMap()).let { stats ->
                        SUPPORTED_TABS.filter { stats.containsKey(it) }.associateWith { stats[it] ?: 0 }
                    }.filterValues { it > 0 }
                    val newAdverts = response.adverts
                    // Handles a first-page response arriving over an already filled list. Every
                    // other case, including the first load into an empty list, appends.
                    if (page == START_PAGE && adverts.isNotEmpty()) {
                        // Check if the result is the same so it won't affect UI
                        // Adverts must be the same and tabs and discount as well
                        val isEqual = adverts.take(newAdverts.size) == newAdverts &&
                                this@MyAdsViewModel.tabs == tabs &&
                                discountMeta == response.discountMeta
                        if (!isEqual) {
                            if (adverts.size == newAdverts.size) {
                                this@MyAdsViewModel.page = START_PAGE + 1
                                adverts = newAdverts
                            } else {
                                _uiState.update { it.copy(showPullToRefresh = true) }
                            }
                        }
                    } else {
                        // Appending path. On the first load into an empty list, page goes from 1
                        // to 2.
                        this@MyAdsViewModel.page++
                        adverts = adverts + newAdverts
                    }
                    this@MyAdsViewModel.tabs = tabs
                    // Sorts, categories, promotions and discount data are refreshed only from
                    // first-page responses; later pages leave them as they are.
                    if (page == START_PAGE) {
                        sorts = response.sorts ?: emptyList()
                        categories = response.categories ?: emptyList()
                        // Assign local ids to the 'all' and 'auctions' categories
                        categories.forEach {
                            // Mutates the server categories in place, so the special entries
                            // compare equal to ALL_CATEGORIES and MY_AUCTIONS in selection checks.
                            if (it.allCategories == true) it.id = ALL_CATEGORIES
                            else if (it.isAuction == true) it.id = MY_AUCTIONS
                        }
                        promotions = response.promotions ?: emptyList()
                        discountMeta = response.discountMeta
                        discountFilters = response.discountFilter ?: emptyList()
                    }
                    // Example: "draft" is selected but tabs are {active=3, closed=1}.
                    // onTabClick("active") is called, which resets search and category and starts
                    // a new load. With no tabs at all, showItems runs and shows the empty item.
                    if (tabs[selectedTab] == null && tabs.isNotEmpty()) {
                        // Switch to the first tab if the selected one has no ads
                        onTabClick(tabs.keys.first())
                    } else {
                        showItems()
                        // Only a search that found adverts is saved. Example: ["car","phone","tv"]
                        // after searching "phone" becomes ["phone","car","tv"], and the list is
                        // stored again.
                        if (searchQuery.isNotEmpty() && adverts.isNotEmpty()) {
                            // Move the current query to the top of the saved suggestions
                            searchSuggestions = (listOf(searchQuery) + searchSuggestions.filterNot { it == searchQuery })
                                .take(SAVE_MAX_SEARCH_SUGGESTIONS)
                            userPreferences.storeStringList("search_suggestions", searchSuggestions)
                        }
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    /**
     * Rebuilds the whole list on Dispatchers.Default from the current fields. tabs, selectedTab
     * and items are published in one update so they stay consistent. Items appear in this order:
     * reviewing hint, discount info, filter row, adverts, loading footer, then any empty item.
     */
    private fun showItems() {
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()
            // An empty tabs map means no tab has ads. No hint or filters are built, and the Empty
            // item is added further down.
            if (tabs.isNotEmpty()) {
                // Do not show hints and filters if there are no ads
                if (selectedTab == TAB_REVIEWING && adverts.isNotEmpty()) {
                    items.add(MyAdvertsItem.ReviewingHint())
                }
                // Do not show filters on not active tab
                val meta = discountMeta
                if (meta != null && selectedTab == TAB_ACTIVE) {
                    items.add(MyAdvertsItem.DiscountInfo(meta))
                }
                // The filter row appears only on the active tab and needs at least one category.
                // Inside it, each chip is added only when its option list is non-empty.
                if (selectedTab == TAB_ACTIVE && categories.isNotEmpty()) {
                    items.add(MyAdvertsItem.Filters(buildList {
                        if (sorts.isNotEmpty()) {
                            // The chip is selected only when selectedSort matches a server sort.
                            // An empty selectedSort gives an unselected chip with an empty title.
                            val current = sorts.find { it.id == selectedSort }
                            add(FilterItem(
                                name = FILTER_SORT,
                                title = current?.title.orEmpty(),
                                selected = current != null,
                            ))
                        }
                        if (categories.isNotEmpty()) {
                            val current = categories.find { it.id == selectedCategoryId }
                            add(FilterItem(
                                name = FILTER_CATEGORY,
                                title = current?.takeIf { selectedCategoryId != ALL_CATEGORIES }?.title.orEmpty(),
                                selected = current != null && selectedCategoryId != ALL_CATEGORIES,
                            ))
                        }
                        if (promotions.isNotEmpty()) {
                            // When several promotions are selected, the chip shows the first match
                            // in server order.
                            val current = promotions.find { it.value in selectedPromotions }
                            add(FilterItem(
                                name = FILTER_PROMOTION,
                                title = current?.title.orEmpty(),
                                selected = current != null,
                            ))
                        }
                        if (discountFilters.isNotEmpty()) {
                            // first selected discount filter
                            val current = discountFilters.find { it.value in selectedDiscounts }
                            add(FilterItem(
                                name = FILTER_DISCOUNT,
                                title = current?.title.orEmpty(),
                                selected = current != null,
                            ))
                        }
                    }))
                }
            }
            items.addAll(adverts.map { MyAdvertsItem.Advert(it) })
            // A footer loader is added whenever another page exists; reaching it is expected to
            // call onLoadMore.
            if (nextUrl.isNotEmpty()) {
                items.add(LoadingItem())
            }
            if (tabs.isEmpty()) {
                items.add(MyAdvertsItem.Empty())
            } else if (searchQuery.isNotEmpty() && adverts.isEmpty() && loading == Loading.NONE) {
                items.add(MyAdvertsItem.EmptySearch(searchQuery))
            }
            _uiState.update { it.copy(tabs = tabs, selectedTab = selectedTab, items = items) }
        }
    }

    /**
     * Requests the stored next page. The loading guard drops repeated calls while one is already
     * running.
     */
    fun onLoadMore() {
        if (nextUrl.isNotEmpty()) {
            loadAdverts(page)
        }
    }

    /**
     * Example: saved ["phone case","phone","laptop"] with query "phone" gives ["phone case"],
     * since an exact match is excluded; at most SHOW_MAX_SEARCH_SUGGESTIONS are shown. An empty
     * query matches every entry but still hides the suggestions.
     */
    fun onSearchTextChanged(query: String) {
        val suggestions = searchSuggestions.filter {
            it.contains(query) && it != query
        }.take(SHOW_MAX_SEARCH_SUGGESTIONS)
        if (suggestions.isNotEmpty() && query.isNotEmpty()) {
            event(ShowSearchSuggestions(suggestions))
        } else {
            event(HideSearchSuggestions)
        }
    }

    /**
     * Repeating the current query does nothing. A new query switches to the active tab and clears
     * paging plus the promotion and discount selections. Category and sort are kept.
     */
    fun onSearchClick(query: String) {
        if (searchQuery != query) {
            searchQuery = query
            selectedTab = TAB_ACTIVE
            _uiState.update {
                it.copy(tabs = tabs, searchQuery = searchQuery, selectedTab = selectedTab, items = emptyList())
            }
            clear()
            reload()
        }
    }

    /**
     * Clicking the current tab does nothing. A new tab resets search and category, clears paging
     * and the promotion and discount selections, and keeps the sort.
     */
    fun onTabClick(tab: String) {
        if (selectedTab != tab) {
            selectedTab = tab
            searchQuery = ""
            selectedCategoryId = ALL_CATEGORIES
            _uiState.update {
                it.copy(tabs = tabs, selectedTab = selectedTab, searchQuery = searchQuery, items = emptyList())
            }
            clear()
            reload()
        }
    }

    /**
     * Does not touch sort, category or search; callers reset those themselves before reloading.
     */
    private fun clear() {
        page = START_PAGE
        nextUrl = ""
        selectedPromotions = emptyList()
        selectedDiscounts = emptyList()
        adverts = emptyList()
    }

    /**
     * Order matters here. The cancelled job may never reach the line that clears loading, so
     * loading is reset to NONE after the cancel. Without that, the guard in loadAdverts would drop
     * the new request.
     */
    private fun reload() {
        // Cancel a running load before starting a new one
        loadAdvertsJob?.cancel()
        _viewState.update { it.copy(loading = Loading.NONE, error = Error.NONE) }
        // Uses the page field, which every caller resets to START_PAGE just before this call.
        loadAdverts(page)
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        this.initialListPosition = exactPosition
    }
    //endregion GET PROFILE

    //region Actions
    fun onShareClick() {
        // Does nothing when there is no profile or no seller page link.
        profileManager.profile?.sellerPage?.let { event(ShareLink(it)) }
    }

    /**
     * Unknown filter names and action strings match no branch and are ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is MyAdsItemsAdapter.OnDiscountsInfoClick -> {
                event(ShowDiscountTipsFragment)
            }
            is OnFilterClick -> {
                when (action.name) {
                    FILTER_SORT -> onSortClick()
                    FILTER_CATEGORY -> onCategoryClick()
                    FILTER_PROMOTION -> onPromotionClick()
                    FILTER_DISCOUNT -> onDiscountClick()
                }
            }
            is MyAdsItemsAdapter.OnAdvertClick -> {
                onAdvertClick(action.advert)
            }
            is MyAdsItemsAdapter.OnAdvertActionClick -> {
                val advert = action.advert
                when (action.action) {
                    "edit" -> onEditClick(advert)
                    "post_regular" -> onPostAsRegularClick(advert)
                    "delete" -> event(ShowConfirmDeleteAdDialog(advert))
                    "close" -> event(ShowConfirmCloseAdDialog(advert))
                    "accept_bid" -> onAcceptBidClick(advert)
                    "reactivate" -> onReactivateClick(advert)
                    "see_original" -> onSeeOriginalClick(advert)
                    "publish" -> onPublishClick(advert)
                    "renew" -> onRenewClick(advert)
                    "discount_edit",
                    "discount_apply" -> onDiscountClick(advert)
                    "top" -> onTopAdClick(advert)
                    "sell_with_agent" -> onSellWithJijiAgentClick(advert)
                    "deny_bid" -> onDenyBidClick(advert)
                    "move_booster" -> onMoveBoosterClick(advert)
                }
            }
        }
    }

    /**
     * Builds a multi-select list from the server discount filters, pre-checking the values
     * currently selected.
     */
    private fun onDiscountClick() {
        val items = discountFilters.map {
            SelectItem.Multi(
                id = it.value,
                title = it.title,
                count = it.count,
                selected = it.value in selectedDiscounts,
            )
        }
        event(ShowSelectDiscountsDialog(items))
    }

    /**
     * Lists are compared in order, so the same selection in a different order still triggers a
     * reload. An unchanged list does nothing.
     */
    fun onFilterDiscountSelected(ids: List<String>) {
        if (selectedDiscounts != ids) {
            page = START_PAGE
            nextUrl = ""
            adverts = emptyList()
            _uiState.update { it.copy(items = emptyList()) }
            selectedDiscounts = ids
            reload()
        }
    }

    /**
     * Categories with a null id that are not special map to ALL_CATEGORIES and are skipped by the
     * positive-id branch. The special entries use "0" and "-2", the string forms of ALL_CATEGORIES
     * and MY_AUCTIONS.
     */
    private fun onCategoryClick() {
        val items = mutableListOf<SelectItem.Single>()
        categories.forEach { category ->
            val categoryId = category.id ?: ALL_CATEGORIES
            when {
                category.allCategories == true ->
                    items.add(SelectItem.Single(
                        id = "0",
                        title = category.title,
                        count = category.count,
                        selected = selectedCategoryId == ALL_CATEGORIES,
                    ))
                category.isAuction == true ->
                    items.add(SelectItem.Single(
                        id = "-2",
                        title = category.title,
                        count = category.count,
                        selected = selectedCategoryId == MY_AUCTIONS,
                    ))
                categoryId > 0 ->
                    items.add(SelectItem.Single(
                        id = categoryId.toString(),
                        title = category.title,
                        count = category.count,
                        selected = selectedCategoryId == categoryId,
                    ))
            }
        }
        // No dialog is shown when no category produced an entry.
        if (items.isNotEmpty()) {
            event(ShowSelectCategoryDialog(items))
        }
    }

    /**
     * Resets paging and the visible list, then reloads with the new category. Promotion and
     * discount selections are kept.
     */
    fun onCategorySelected(categoryId: Int) {
        if (selectedCategoryId != categoryId) {
            page = START_PAGE
            nextUrl = ""
            adverts = emptyList()
            _uiState.update { it.copy(items = emptyList()) }
            selectedCategoryId = categoryId
            reload()
        }
    }

    /**
     * Routes by status. Agent-sold and closed auction adverts only show an info dialog; only the
     * else branch opens the advert screen.
     */
    private fun onAdvertClick(item: AdvertResponse.Advert) {
        when (item.status) {
            "sell_jiji_agent" -> {
                event(ShowAuctionOkDialog(
                    iconResId = R.drawable.im_agent_selling,
                    titleResId = R.string.my_ads_agent_selling_ad,
                    messageResId = R.string.my_ads_agent_selling_ad_message
                ))
            }
            "closed_auction",
            "sell_jiji_agent_closed" -> {
                event(ShowAuctionOkDialog(
                    iconResId = R.drawable.im_auction_is_over,
                    titleResId = R.string.auction_has_ended,
                ))
            }
            "on_auction" -> {
                // An "on_auction" advert without auctionInfo does nothing. A finished auction with
                // no bid goes to the deny-method choice instead of an info dialog.
                item.auctionInfo?.let { auctionInfo ->
                    if (auctionInfo.status == "finished" &&
                        auctionInfo.maxBid.isNullOrEmpty()) {
                        event(ShowChooseDenyMethodDialog(item))
                    } else {
                        // Example: status "waiting" gives the waiting title, message and icon. Any
                        // other status, including "finished" with a bid, gives the ended title, no
                        // message (0) and the over icon.
                        val titleResId = when (auctionInfo.status) {
                            "active" -> R.string.my_ads_auction_is_active
                            "waiting" -> R.string.my_ads_auction_is_waiting
                            else -> R.string.auction_has_ended
                        }
                        val messageResId = when (auctionInfo.status) {
                            "active" -> R.string.my_ads_auction_is_active_message
                            "waiting" -> R.string.my_ads_auction_is_waiting_message
                            else -> 0
                        }
                        val iconResId = when (auctionInfo.status) {
                            "active" -> R.drawable.im_auction_is_active
                            "waiting" -> R.drawable.im_auction_is_waiting
                            else -> R.drawable.im_auction_is_over
                        }
                        event(ShowAuctionOkDialog(
                            iconResId = iconResId,
                            titleResId = titleResId,
                            messageResId = messageResId,
                        ))
                    }
                }
            }
            else -> {
                // Passes the index so the advert screen can relate back to this list; -1 when the
                // advert is not loaded.
                val position = adverts.indexOfFirst { it.id == item.id }
                event(ShowAdvertFragment(item.id, position))
            }
        }
    }

    /**
     * Also reached from onCloseAdClick. Blocking loading is set before the request, so list loads
     * are dropped until it finishes.
     */
    fun onConfirmCloseAdClick(advert: AdvertResponse.Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        launch {
            val result = jijiApi.advertClose(advert.id)
            _viewState.update {
                it.copy(loading = Loading.NONE, error = it.error)
            }
            (handleErrors(result) as? NetworkResult.Success)?.result?.let { response ->
                if (response.isSuccess) {
                    // Removes the advert locally and moves one count from the current tab to
                    // closed, with no reload. Example: {active=5} becomes {active=4, closed=1}.
                    adverts = adverts.filterNot { it.id == advert.id }
                    tabs = HashMap(tabs).also { stats ->
                        stats[selectedTab] = (stats[selectedTab] ?: 0) - 1
                        stats[TAB_CLOSED] = (stats[TAB_CLOSED] ?: 0) + 1
                    }
                    showItems()
                    event(ShowMessageRes(R.string.ad_closed, iconRes = R.drawable.ic_ok))
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        }
    }

    /**
     * Same local pattern as closing, but only the current tab's count drops, since no other tab
     * gains the ad.
     */
    fun onDeleteAdClick(advertId: Long) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertDelete(advertId, INetworkRequestCallback<BaseResponse> { response ->
            _viewState.update { it.copy(loading = Loading.NONE, error = it.error) }
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    adverts = adverts.filterNot { it.id == advertId }
                    tabs = HashMap(tabs).also {
                        it[selectedTab] = (it[selectedTab] ?: 0) - 1
                    }
                    showItems()
                    event(ShowMessageRes(R.string.ad_deleted, iconRes = R.drawable.ic_ok))
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }

    /**
     * Asks the server first whether a top can be activated. Example: topsCount 2 shows 3 in the
     * confirm dialog, and null shows 1. When activation is not possible, the premium picker opens
     * for this advert.
     */
    private fun onTopAdClick(item: AdvertResponse.Advert) {
        _viewState.update { it.copy(error = Error.NONE, loading = Loading.BLOCKING) }
        api.profileCheckTop(item.id, INetworkRequestCallback<ProfileCheckTopResponse> { response ->
            _viewState.update { it.copy(loading = Loading.NONE, error = it.error) }
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    if (response.result.canActivate) {
                        val topCount = (item.topsCount ?: 0) + 1
                        event(ShowConfirmTopAdDialog(item, topCount))
                    } else {
                        // The Long advert id is narrowed with toInt for the picker request.
                        showBuyPremiumFragment(PickerOrigin.TOPAD, item.id.toInt())
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }

    /**
     * Sends the top request; the response's values items decide between the premium picker and a
     * local update.
     */
    fun onConfirmTopAdClick(advertId: Long) {
        _viewState.update { it.copy(error = Error.NONE, loading = Loading.BLOCKING) }
        api.advertTop(advertId, INetworkRequestCallback<AdvertTopResponse> { response ->
            _viewState.update { state ->
                state.copy(loading = Loading.NONE, error = state.error)
            }
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    // No items in the response opens the premium picker. Otherwise, on the active
                    // tab, the loaded advert gets the server's topsCount and badge in place. On
                    // any other tab the advert is removed from the list.
                    val items = response.result.values?.items.orEmpty()
                    if (items.isEmpty()) {
                        showBuyPremiumFragment(PickerOrigin.TOPAD, advertId.toInt())
                    } else {
                        when (selectedTab) {
                            TAB_ACTIVE -> {
                                adverts.find { it.id == advertId }?.also { advert ->
                                    response.result.advert?.let { ad ->
                                        advert.topsCount = ad.topsCount
                                        advert.badge = ad.badge
                                    }
                                }
                            }
                            else -> adverts = adverts.filterNot { it.id == advertId }
                        }
                        showItems()
                        val message = response.result.message.orEmpty()
                        // The server message is shown only when it is non-empty; no fallback text
                        // is used.
                        if (message.isNotEmpty()) {
                            event(ShowMessage(message, iconRes = R.drawable.ic_ok))
                        }
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }

    /**
     * Checks run in order: an advert flagged isCfIcs shows the loan-offer dialog even when it also
     * has a discount. A discount requires confirmation first, because editing loses it.
     */
    fun onEditClick(advert: AdvertResponse.Advert) {
        when {
            advert.isCfIcs == true -> {
                event(ShowAdOffersLoanDialog(advert.id))
            }
            advert.discount != null -> {
                event(ShowConfirmLoseDiscountDialog(advert.id))
            }
            else -> {
                event(ShowPostAdFragment(advert.id))
            }
        }
    }

    /**
     * Called after the user accepts losing the discount, and opens the editor directly.
     */
    fun onConfirmLoseDiscountClick(advertId: Long) {
        event(ShowPostAdFragment(advertId))
    }

    /**
     * Acts only when auctionInfo exists, and the request uses the auction id, not the advert id.
     * On success the advert gets status "sell_jiji_agent" and no actions, so a later tap on it
     * shows the agent dialog in onAdvertClick.
     */
    fun onSellWithJijiAgentClick(advert: AdvertResponse.Advert) {
        advert.auctionInfo?.let { auctionInfo ->
            eventsManager.log(AnalyticsEvent.AuctionSellWithAgentClicked(advert.id))
            _viewState.update { it.copy(error = Error.NONE, loading = Loading.BLOCKING) }
            api.sellAuctionAdWithJijiAgent(auctionInfo.id, INetworkRequestCallback<BaseResponse> { response ->
                _viewState.update {
                    it.copy(loading = Loading.NONE, error = it.error)
                }
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        adverts.find { it.id == advert.id }?.also { found ->
                            found.status = "sell_jiji_agent"
                            found.actions = emptyList()
                            // The popup view is tracked before the dialog is shown, only on
                            // success.
                            globalScreenViewsTracker.trackPopupView("ManagerWillCallYou")
                            event(ShowAuctionOkDialog(
                                iconResId = R.drawable.im_request_call,
                                titleResId = R.string.my_ads_great_choice,
                                messageResId = R.string.my_ads_great_choice_message),
                            )
                            showItems()
                        }
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            })
        }
    }

    private fun onAcceptBidClick(item: AdvertResponse.Advert) {
        eventsManager.log(AnalyticsEvent.AuctionAcceptBidClicked(item.id))
        event(ShowConfirmAcceptBidDialog(item))
    }

    /**
     * Acts only when auctionInfo exists. On success the auction is marked accepted and the
     * advert's actions are emptied in place. The dialog title shows maxBid, or an empty string
     * when it is null.
     */
    fun onConfirmAcceptBidClick(advert: AdvertResponse.Advert) {
        advert.auctionInfo?.let { auctionInfo ->
            eventsManager.log(AnalyticsEvent.AuctionAcceptBidConfirmed(advert.id))
            _viewState.update { it.copy(error = Error.NONE, loading = Loading.BLOCKING) }
            api.acceptAuctionBid(auctionInfo.id, INetworkRequestCallback<BaseResponse> { response ->
                _viewState.update {
                    it.copy(loading = Loading.NONE, error = it.error)
                }
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        auctionInfo.accepted = true
                        advert.actions = emptyList()
                        globalScreenViewsTracker.trackPopupView("ManagerWillCallYou")
                        event(ShowAuctionOkDialog(
                            iconResId = R.drawable.im_bid_accepted,
                            titleResId = R.string.my_ads_congratulations_title,
                            messageResId = R.string.my_ads_congratulation_message,
                            titleArg = auctionInfo.maxBid.orEmpty()),
                        )
                        showItems()
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            })
        }
    }

    private fun onDenyBidClick(item: AdvertResponse.Advert) {
        eventsManager.log(AnalyticsEvent.AuctionDenyBidsClicked(item.id))
        event(ShowConfirmDenyBidDialog(item))
    }

    /**
     * Confirming only logs and opens the deny-method choice; no request is made here.
     */
    fun onConfirmDenyBidClick(advert: AdvertResponse.Advert) {
        eventsManager.log(AnalyticsEvent.AuctionDenyBidsConfirmed(advert.id))
        event(ShowChooseDenyMethodDialog(advert))
    }

    /**
     * Converts using the auction id. On success the advert is dropped from the local list and its
     * screen is opened; tab counts are left unchanged.
     */
    fun onPostAsRegularClick(advert: AdvertResponse.Advert) {
        advert.auctionInfo?.let { auctionInfo ->
            eventsManager.log(AnalyticsEvent.AuctionConvertToRegularAdClicked(advert.id))
            _viewState.update { it.copy(error = Error.NONE, loading = Loading.BLOCKING) }
            api.convertAuctionToRegularAd(auctionInfo.id, INetworkRequestCallback<BaseResponse> { response ->
                _viewState.update {
                    it.copy(loading = Loading.NONE, error = it.error)
                }
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        adverts = adverts.filterNot { it.id == advert.id }
                        val position = adverts.indexOfFirst { it.id == advert.id }
                        event(ShowAdvertFragment(advert.id, position))
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            })
        }
    }

    /**
     * Logs through the app-wide events manager, then sends the same close request as the confirm
     * path.
     */
    fun onCloseAdClick(advert: AdvertResponse.Advert) {
        JijiApp.app().eventsManager.log(AnalyticsEvent.AuctionDenyStopSelling(advert.id))
        onConfirmCloseAdClick(advert)
    }

    /**
     * A draft held back by an inspection booking needs confirmation; every other draft reason, or
     * none, publishes at once.
     */
    private fun onPublishClick(item: AdvertResponse.Advert) {
        when (item.draftReason?.type) {
            "inspection_booking" -> {
                event(ShowConfirmPostInspectionAdDialog(item))
            }
            else -> {
                advertPublish(item)
            }
        }
    }

    fun onConfirmPostInspectionAd(advert: AdvertResponse.Advert) {
        advertPublish(advert)
    }

    /**
     * On success the advert leaves the list and one count moves to reviewing, e.g. {draft=2}
     * becomes {draft=1, reviewing=1}. Failures fall through in order: a useTop offer shows the
     * combined dialog, a package order opens the picker with the server's packages, and otherwise
     * a generic error is shown.
     */
    private fun advertPublish(item: AdvertResponse.Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertPublish(item.id, INetworkRequestCallback<AdvertPublishResponse> { response ->
            _viewState.update { it.copy(loading = Loading.NONE, error = it.error) }
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    adverts = adverts.filterNot { it.id == item.id }
                    tabs = HashMap(tabs).also {
                        it[selectedTab] = (it[selectedTab] ?: 0) - 1
                        it[TAB_REVIEWING] = (it[TAB_REVIEWING] ?: 0) + 1
                    }
                    showItems()
                    event(ShowMessageRes(R.string.ad_published, iconRes = R.drawable.ic_ok))
                } else if (response.result.useTop == true) {
                    event(ShowTopAndPublishDialog(item.id))
                } else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    showBuyPremiumFragment(PickerOrigin.PUBLISH_DRAFT, item.id.toInt(), response.result.packages,
                        response.result.packagesOrder, response.result.messages)
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }

    /**
     * Mirrors publish, but the count moves to active and the picker origin is PAID_RENEW. After
     * success a top may also be suggested.
     */
    private fun onReactivateClick(item: AdvertResponse.Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertReactivate(item.id, INetworkRequestCallback<AdvertPublishResponse> { response ->
            _viewState.update { it.copy(loading = Loading.NONE, error = it.error) }
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    adverts = adverts.filterNot { it.id == item.id }
                    tabs = HashMap(tabs).also {
                        it[selectedTab] = (it[selectedTab] ?: 0) - 1
                        it[TAB_ACTIVE] = (it[TAB_ACTIVE] ?: 0) + 1
                    }
                    showItems()
                    event(ShowMessageRes(R.string.ad_reactivated, iconRes = R.drawable.ic_ok))
                    suggestUseTop(item.id, ShowUseTopDialog(item.id))
                } else if (response.result.useTop == true) {
                    event(ShowReactivateAndTopDialog(item.id))
                } else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    showBuyPremiumFragment(PickerOrigin.PAID_RENEW, item.id.toInt(), response.result.packages,
                        response.result.packagesOrder, response.result.messages)
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }

    /**
     * Like reactivate, but tab counts are left unchanged and a failure with useTop shows the
     * renew-and-top dialog.
     */
    private fun onRenewClick(item: AdvertResponse.Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertRenew(item.id, INetworkRequestCallback<AdvertPublishResponse> { response ->
            _viewState.update { it.copy(loading = Loading.NONE, error = it.error) }
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    adverts = adverts.filterNot { it.id == item.id }
                    showItems()
                    event(ShowMessageRes(R.string.ad_renewed, iconRes = R.drawable.ic_ok))
                    suggestUseTop(item.id, ShowUseTopDialog(item.id))
                } else if (response.result.useTop == true) {
                    event(ShowRenewAndTopDialog(item.id))
                } else if (!response.result.packagesOrder.isNullOrEmpty()) {
                    showBuyPremiumFragment(PickerOrigin.PAID_RENEW, item.id.toInt(), response.result.packages,
                        response.result.packagesOrder, response.result.messages)
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }

    /*  On reactivate or renew, check if the ad can be top upped
        If so - ask user, whether he want to top up the ad */
    private fun suggestUseTop(advertId: Long, event: Event) {
        // Runs only when the renew promo hint is enabled and premium services are on. A separate
        // check-top request decides, and the event is sent only when activation is possible. The
        // parameter named event shadows the method, hence the qualified call.
        if (hintsPrefs.shouldShowTopPromoOnRenew() && configProvider.prefs.isPremiumServicesEnabled) {
            _viewState.update { it.copy(error = Error.NONE, loading = Loading.BLOCKING) }
            api.profileCheckTop(advertId, INetworkRequestCallback<ProfileCheckTopResponse> { response ->
                _viewState.update {
                    it.copy(loading = Loading.NONE, error = it.error)
                }
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess && response.result.canActivate) {
                        this@MyAdsViewModel.event(event)
                    }
                }
            })
        }
    }

    /**
     * The packages, order and messages are only supplied by the publish, reactivate and renew
     * failure paths; top flows pass none.
     */
    private fun showBuyPremiumFragment(
        pickerOrigin: PickerOrigin,
        advertId: Int,
        packages: Map<String, Package>? = null,
        packagesOrder: List<String>? = null,
        messages: Map<String, String>? = null,
    ) {
        // The picker returns to this screen with the current tab preserved through
        // ARG_SELECTED_TAB, which onCreateViewModel reads.
        val request = MyAdsFragment.makePageRequest()
            .apply {
                // Return page keeps the selected tab
                addArgument(ARG_SELECTED_TAB, selectedTab)
            }
        val pageRequest = RequestBuilder.makePremiumPicker(pickerOrigin, advertId, request)
            .apply {
                // Each map or list is serialised with Gson; an absent one is passed as a null
                // argument value.
                addArgument("ARG_JSON_PACKAGES",
                    packages?.let { gsonProvider.gson.toJson(it, Map::class.java) })
                addArgument("ARG_JSON_PACKAGES_ORDER",
                    packagesOrder?.let { gsonProvider.gson.toJson(it, List::class.java) })
                addArgument("ARG_MESSAGES",
                    messages?.let { gsonProvider.gson.toJson(it, Map::class.java) })
                // Payment is always required from MyAds
                addArgument("ARG_PAYMENT_REQUIRED", "true")
            }
        event(OpenPage(pageRequest))
    }

    /**
     * Converts the advert to the editable model by a JSON round trip through Gson. On a
     * JsonParseException the error is logged and null is passed on to jsonify.
     */
    private fun onMoveBoosterClick(item: AdvertResponse.Advert) {
        val json = gsonProvider.gson.toJson(item, AdvertResponse.Advert::class.java)
        val editableAdvert = try {
            gsonProvider.gson.fromJson(json, AdEditableItem::class.java) as AdEditableItem?
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }

        val jsonEditableItem = Parsers.forEditableAdItem().jsonify(editableAdvert)
        val request = RequestBuilder.makeMoveBoosterAds(jsonEditableItem)

        event(OpenPage(request))
    }

    /**
     * Does nothing when the advert has no originalId. position is -1 when the original is not
     * among the loaded adverts.
     */
    private fun onSeeOriginalClick(item: AdvertResponse.Advert) {
        val originalId = item.originalId ?: return
        val position = adverts.indexOfFirst { it.id == originalId }

        event(ShowAdvertFragment(originalId, position))
    }

    /**
     * Clears paging, the list and the pull-to-refresh prompt. All filters and the search query are
     * kept.
     */
    fun onRefresh() {
        page = START_PAGE
        nextUrl = ""
        adverts = emptyList()
        _uiState.update { it.copy(showPullToRefresh = false, items = emptyList()) }
        reload()
    }
    //endregion

    //region Sort
    private fun onSortClick() {
        // Marks the matching sort, or the first sort when none is chosen yet. sorts.first() needs
        // a non-empty list, and showItems adds the sort chip only when sorts is non-empty.
        val items = sorts.map { sort ->
            SelectItem.Single(
                id = sort.id,
                title = sort.title,
                selected = sort.id == selectedSort.takeIf { it.isNotEmpty() } ?: sorts.first().id
            )
        }
        event(ShowSelectSortDialog(items))
    }

    /**
     * An empty or unchanged id does nothing new. Otherwise paging resets and the list reloads with
     * the chosen sort.
     */
    fun onSortSelected(id: String) {
        if (selectedSort != id) {
            selectedSort = id
            page = START_PAGE
            nextUrl = ""
            adverts = emptyList()
            _uiState.update { it.copy(items = emptyList()) }
            reload()
        }
    }
    //endregion

    //region Promotions
    private fun onPromotionClick() {
        val items = promotions.map {
            SelectItem.Multi(
                id = it.value,
                title = it.title,
                count = it.count,
                selected = it.value in selectedPromotions,
            )
        }
        event(ShowSelectPromotionsDialog(items))
    }

    /**
     * Same ordered-list comparison and reset as onFilterDiscountSelected, for promotion values.
     */
    fun onPromotionSelected(ids: List<String>) {
        if (ids != selectedPromotions) {
            selectedPromotions = ids
            page = START_PAGE
            nextUrl = ""
            adverts = emptyList()
            _uiState.update { it.copy(items = emptyList()) }
            reload()
        }
    }
    //endregion

    //region Discount
    private fun onDiscountClick(advert: AdvertResponse.Advert) {
        // Fetches the profile's discount settings before deciding which discount screen to open.
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.profileInfo(ProfileScope.ADVERT_DISCOUNT_INFO.slug)

            showLoading(Loading.NONE)
            (handleErrors(result) as? NetworkResult.Success)?.result?.let { response ->
                advertDiscountInfo = response.advertDiscountInfo
                // At most SHOW_MAX_DISCOUNTS presets are considered.
                val discounts = response.advertDiscountInfo?.discounts.orEmpty().take(SHOW_MAX_DISCOUNTS)
                val discount = advert.discount
                val info = advertDiscountInfo
                // Example: no server info shows an error. An existing discount opens for editing
                // with its values. Three presets show the choice dialog. One preset opens creation
                // with its percent and duration. No presets use info.percent.default with a null
                // duration.
                if (info == null) {
                    showMessage(R.string.bad_request)
                } else if (discount != null) {
                    // Open existing discount
                    event(ShowDiscountFragment(advert, info, discount.percent,
                        discount.dateStart, discount.duration))
                } else if (discounts.size > 1) {
                    // Show discounts
                    event(ShowSelectDiscountDialog(advert.id, discounts))
                } else {
                    // Create discount
                    val default = discounts.firstOrNull()
                    event(ShowDiscountFragment(advert, info, default?.percent ?: info.percent.default,
                        null, default?.durationDays))
                }
            }
        }
    }

    /**
     * The id is matched against each preset's hashCode() rendered as a string. When nothing
     * matches, the default percent and a null duration are used. A null or unloaded advertId sends
     * no event.
     */
    fun onDiscountSelected(advertId: Long?, id: String) {
        val info = advertDiscountInfo ?: return
        val discount = info.discounts?.find { it.hashCode().toString() == id }
        adverts.find { it.id == advertId }?.let { advert ->
            event(ShowDiscountFragment(advert, info, discount?.percent ?: info.percent.default,
                null, discount?.durationDays))
        }
    }

    /**
     * Applies the discount screen's result to the loaded advert object in place. A null discount
     * means the discount was removed.
     */
    fun onDiscountResult(advertId: Long, discount: ProfileDiscountsResponse.Discount?, applyOther: Boolean) {
        val advert = adverts.find { it.id == advertId }
        if (advert != null) {
            if (discount == null) {
                // Restores the old price, or 0 when there was no previous discount price, and
                // swaps the edit action out.
                advert.priceObj?.value = advert.discount?.oldPrice?.value ?: 0L
                advert.discount = null
                advert.actions = advert.actions.orEmpty().filter { it != "discount_edit" }
                // "discount_apply" comes back only while discountMeta reports discounts left; a
                // null meta counts as 0.
                if ((discountMeta?.left ?: 0) > 0) {
                    // Deleted one discount, show button 'discount apply'
                    advert.actions = advert.actions.orEmpty() + "discount_apply"
                }
            } else {
                val advertDiscount = AdvertResponse.Discount(discount.percent, discount.oldPrice,
                    discount.dateStart, discount.dateEnd)
                advert.discount = advertDiscount
                // Whole-number Long arithmetic: 10000 at 15% gives 8500, and 999 at 15% gives 849.
                advert.priceObj?.value = discount.oldPrice.value * (100 - discount.percent) / 100
                // Applied one discount, hide button 'discount apply'
                advert.actions = advert.actions.orEmpty().filter { it != "discount_apply" }
                // The applied terms go to the multi-advert screen only when the user asked to
                // apply them to other ads.
                if (applyOther) {
                    val data = SaveDiscountRequest.Discount(
                        advertDiscount.dateStart,
                        advertDiscount.duration,
                        advertDiscount.percent,
                    )
                    event(ShowDiscountAdsFragment(data))
                }
            }
        }
    }

    /**
     * Bulk form of the non-null branch above. Discounts for adverts not in the loaded list are
     * skipped, and no "discount_apply" is ever added back.
     */
    fun onDiscountsResult(discounts: List<ProfileDiscountsResponse.Discount>) {
        discounts.forEach { discount ->
            adverts.find { it.id == discount.advertId }?.let { advert ->
                advert.priceObj?.value = discount.oldPrice.value * (100 - discount.percent) / 100
                advert.discount = AdvertResponse.Discount(discount.percent, discount.oldPrice,
                    discount.dateStart, discount.dateEnd)
                // Applied one discount, hide button 'discount apply'
                advert.actions = advert.actions.orEmpty().filter { it != "discount_apply" }
            }
        }
    }
    //endregion

    companion object {
        const val TAB_ACTIVE = "active"
        const val TAB_REVIEWING = "reviewing"
        const val TAB_DRAFT = "draft"
        const val TAB_DECLINED = "declined"
        const val TAB_CLOSED = "closed"

        /**
         * Action keys in a fixed order; every key here is one that onAction dispatches.
         */
        val ACTIONS_BY_PRIORITY = listOf(
            "publish", "reactivate", "top", "discount_apply",
            "discount_edit", "move_booster", "renew", "sell_with_agent",
            "post_regular", "accept_bid", "deny_bid",
            "see_original",
        )

        /**
         * This order sets both the order of the tabs map and which tab loadAdverts falls back to.
         */
        val SUPPORTED_TABS = listOf(
            TAB_ACTIVE, TAB_REVIEWING, TAB_DRAFT, TAB_DECLINED, TAB_CLOSED
        )

        /**
         * Local id given to the all-categories entry; it sends no category parameter.
         */
        const val ALL_CATEGORIES = 0
        /**
         * Local id given to the auctions entry; it sends only_auctions=1 instead of a category id.
         */
        const val MY_AUCTIONS = -2

        /**
         * Page numbering starts at 1; only pages above it add a "/pageN" path.
         */
        const val START_PAGE = 1

        /**
         * Upper bound on preset discounts offered in onDiscountClick.
         */
        const val SHOW_MAX_DISCOUNTS = 5

        const val FILTER_SORT = "sort"
        const val FILTER_CATEGORY = "category"
        const val FILTER_PROMOTION = "promotion"
        const val FILTER_DISCOUNT = "discount"
        /**
         * Filter value pre-selected when the screen opens with ARG_APPLY_DISCOUNT_FILTER set to
         * "true".
         */
        const val DISCOUNT_SUITABLE_FOR_DISCOUNT = "suitable_for_discount"

        const val PARAM_SORT = "sort"
        /**
         * Same string as the literal key that loadAdverts writes for a category.
         */
        const val PARAM_CATEGORY_ID = "category_id"
        const val PARAM_ONLY_AUCTIONS = "only_auctions"
        const val PARAM_QUERY = "query"
        /**
         * Same string as the literal key that loadAdverts writes for the tab.
         */
        const val PARAM_STATUS = "status"

        /**
         * Cap on suggestions shown while typing, which is smaller than the stored history cap
         * below.
         */
        const val SHOW_MAX_SEARCH_SUGGESTIONS = 7
        /**
         * Cap on stored suggestions; older entries fall off the end.
         */
        const val SAVE_MAX_SEARCH_SUGGESTIONS = 70

        /**
         * Read in onCreateViewModel and also written into the return request built in
         * showBuyPremiumFragment.
         */
        const val ARG_SELECTED_TAB = "ARG_SELECTED_TAB"
        const val ARG_APPLY_DISCOUNT_FILTER = "ARG_APPLY_DISCOUNT_FILTER"
    }
}
