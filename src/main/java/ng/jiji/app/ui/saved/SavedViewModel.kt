/*
 * Drives a two-tab screen of saved adverts and saved searches. onShow starts loadAds and
 * loadSearches, and their callbacks store results in private lists and write server totals into
 * _uiState. showItems then rebuilds the item list for whichever tab is selected, off the main
 * thread. Adverts are paged through advertsPage, while searches arrive in one request. Most user
 * actions return early while the shared BaseViewModel loading state is not NONE. Navigation,
 * popups and the badge reset are sent to the view as Event objects.
 */
package ng.jiji.app.ui.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.FavoritesAdsResponse
import ng.jiji.app.api.model.response.FavoritesResponse
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * The api serves every fetch and delete, the two providers only label saved searches, and
 * profileManager only decides whether a clicked advert is the user's own.
 */
class SavedViewModel @Inject constructor(private val api: Api,
                                         private val categoriesProvider: CategoriesProvider,
                                         private val regionsProvider: RegionsProvider,
                                         private val profileManager: ProfileManager) : BaseViewModel() {

    /**
     * totalAds and totalSearches start at -1 until the first response arrives. Because -1 is never
     * greater than a list size, no loading footer shows before then. Some handlers set totalAds or
     * totalSearches directly on the current value instead of copying it.
     */
    data class UiState(
        var totalAds: Int = -1,
        var totalSearches: Int = -1,
        var selectedTab: String = TAB_ADS,
        var showMore: Boolean = false,
        var items: List<Item> = emptyList(),
        val showPullToRefresh: Boolean = false,
    )

    /**
     * showClearClosed is computed in onToolbarMoreClick with the same test that
     * onRemoveClosedAdsClick uses to drop adverts locally.
     */
    data class ShowAdsMorePopup(val showClearClosed: Boolean) : Event
    object ShowSearchesMorePopup : Event
    data class ShowAdvertFragment(val advertId: Long) : Event
    data class ShowSoonAuctionDialog(val advertId: Long, val advertTitle: String) : Event
    object ShowAuctionsFragment : Event
    data class ShowAuctionFragment(val advertGuid: String) : Event
    data class ShowSimilarFragment(val advertId: Long, val advertTitle: String) : Event
    data class ShowAuctionPage(
        val search: SearchFavoritesResponse.Search
    ) : Event
    data class ShowAdvertsFragment(
        val search: SearchFavoritesResponse.Search
    ) : Event
    object HideBadge : Event

    /**
     * TYPE_ values select what deleteFavoritesAds removes. TAB_ values are the only values
     * selectedTab takes, and one is also handed to SavedItem.Empty.
     */
    companion object {
        const val TYPE_INACTIVE = "inactive"
        const val TYPE_ALL = "all"
        const val TAB_ADS = "TAB_ADVERTS"
        const val TAB_SEARCHES = "TAB_SEARCHES"
        const val FIRST_PAGE = 1
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Holds every advert page loaded so far, in server order.
     */
    private var adverts: List<FavoritesAdsResponse.Advert> = emptyList()
    /**
     * The next page number to request, advanced only when a response is applied to the list.
     */
    private var advertsPage = FIRST_PAGE
    private var searches: List<SearchFavoritesResponse.Search> = emptyList()
    /**
     * Set by setExactPosition and consumed once, on the next onShow.
     */
    private var initialListPosition: Pair<Int, Int>? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        advertsPage = FIRST_PAGE
    }

    /**
     * Runs on every show, so both lists are re-fetched from the first page each time. A stored
     * scroll position is emitted once and then cleared.
     */
    override fun onShow() {
        loadAds(FIRST_PAGE)
        loadSearches()
        hideBadge()
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    private fun loadAds(page: Int) {
        // The busy guard applies only when the ads tab is visible. A background refresh from the
        // searches tab runs even while loading, and it shows no spinner.
        if (_uiState.value.selectedTab == TAB_ADS && loading != Loading.NONE) {
            return
        }
        if (_uiState.value.selectedTab == TAB_ADS) {
            // An empty list gets a blocking loader, while an existing list keeps showing under a
            // non-blocking one.
            showLoading(if (adverts.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING, BaseViewModel.Error.NONE)
        }

        api.favoritesAds(page, INetworkRequestCallback {
            if (_uiState.value.selectedTab == TAB_ADS) {
                showLoading(Loading.NONE)
            }
            if (checkResponseSuccess(it)) {
                val newAds = it.result.adverts ?: emptyList()
                val newTotalCount = it.result.totalCount

                // A reloaded first page replaces the list only when it holds all ads; otherwise pull-to-refresh is offered
                if (page == FIRST_PAGE && adverts.isNotEmpty()) {
                    // The new first page is compared with the same-length prefix of the current
                    // list. For example, with 40 ads held and total 40, a first page of the same
                    // 20 ids changes nothing. With total 15 and 15 returned, the list is replaced
                    // and advertsPage becomes 2. With total 41 and 20 returned, the list is kept
                    // and showPullToRefresh is set.
                    val newAdIds = newAds.map { ad -> ad.id }
                    val originalAdIds = adverts.take(newAds.size).map { ad -> ad.id }
                    val countChanged = newTotalCount != _uiState.value.totalAds
                    if (newAdIds != originalAdIds || countChanged) {
                        if (newTotalCount == newAds.size) {
                            advertsPage = page + 1
                            adverts = newAds
                        } else {
                            _uiState.update { uiState ->
                                uiState.copy(showPullToRefresh = true)
                            }
                        }
                    }
                } else {
                    // Fresh list or a later page: append and point the page cursor at the page after this one.
                    advertsPage = page + 1
                    adverts = adverts + newAds
                }
                // The total is stored even when the list itself was left alone, which is what lets
                // showItems see new ads beyond the loaded ones.
                _uiState.update { uiState ->
                    uiState.copy(totalAds = newTotalCount)
                }
                // Results for a hidden tab are cached but not rendered until that tab's own
                // reload.
                if (_uiState.value.selectedTab == TAB_ADS) {
                    showItems()
                }
            }
        })
    }

    /**
     * Searches are not paged, so each response replaces the whole list.
     */
    private fun loadSearches() {
        if (_uiState.value.selectedTab == TAB_SEARCHES && loading != Loading.NONE) {
            return
        }
        if (_uiState.value.selectedTab == TAB_SEARCHES) {
            showLoading(Loading.BLOCKING, BaseViewModel.Error.NONE)
        }

        api.searchFavorites(INetworkRequestCallback {
            if (_uiState.value.selectedTab == TAB_SEARCHES) {
                showLoading(Loading.NONE)
            }
            if (checkResponseSuccess(it)) {
                searches = it.result.searches
                _uiState.update { uiState ->
                    uiState.copy(totalSearches = it.result.totalCount)
                }
                if (_uiState.value.selectedTab == TAB_SEARCHES) {
                    showItems()
                }
            }
        })
    }

    /**
     * Runs on Dispatchers.Default and reads the lists and state at execution time, so it reflects
     * whatever the latest callback stored.
     */
    private fun showItems() = launch(Dispatchers.Default) {
        val items = mutableListOf<Item>()

        if (_uiState.value.selectedTab == TAB_ADS) {
            items += adverts.map { SavedItem.Advert(it) }

            // The loading footer appears while the server total exceeds what is held. For example,
            // totalAds 45 with 40 loaded adds it, but it is withheld while a pull-to-refresh
            // prompt is pending.
            val hasMoreAdverts = _uiState.value.totalAds > adverts.size
            if (hasMoreAdverts && !_uiState.value.showPullToRefresh) {
                items += LoadingItem()
            }
        } else if (_uiState.value.selectedTab == TAB_SEARCHES) {
            // Searches are shown newest id first. Missing category or region ids are looked up as
            // 0, and a missing title or path becomes an empty string.
            items += searches
                .sortedByDescending(SearchFavoritesResponse.Search::id)
                .map { search ->
                    val category = categoriesProvider.getCategoryTitle(search.data.categoryId ?: 0) ?: ""
                    // Null region names are dropped and the path is reversed before being joined
                    // with ", ".
                    val region = regionsProvider.getRegionPath(search.data.regionId ?: 0, null)
                        ?.filterNotNull()
                        ?.takeIf { it.isNotEmpty() }
                        ?.reversed()
                        ?.joinToString(separator = ", ")
                        ?: ""
                    // Every value of every filter is flattened into one list of parameter labels.
                    val params = search.data.filters?.values?.flatten()?.flatMap { it.getValues() ?: emptyList() } ?: emptyList()
                    SavedItem.Search(search, category, region, params)
                }
        }

        // An empty result still yields one placeholder row for the current tab.
        if (items.isEmpty()) {
            items += SavedItem.Empty(_uiState.value.selectedTab)
        }
        val finalItems = items.toList()
        // The toolbar "more" button is offered only when the visible tab has something to act on.
        val showMore = (_uiState.value.selectedTab == TAB_ADS && adverts.isNotEmpty()) ||
                (_uiState.value.selectedTab == TAB_SEARCHES && searches.isNotEmpty())
        _uiState.update { uiState ->
            uiState.copy(showMore = showMore, items = finalItems)
        }
    }

    fun onToolbarMoreClick() {
        if (_uiState.value.selectedTab == TAB_ADS) {
            val showClearClosed = adverts.any { it.advertStatus != "active" && !it.isAuction }
            event(ShowAdsMorePopup(showClearClosed))
        } else {
            event(ShowSearchesMorePopup)
        }
    }

    /**
     * After a successful delete, closed ads are filtered out locally for an immediate redraw, then
     * page 1 is reloaded. showLoading(NONE) runs first, so that reload passes loadAds' guard.
     */
    fun onRemoveClosedAdsClick() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.deleteFavoritesAds(TYPE_INACTIVE, INetworkRequestCallback<BaseResponse> {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it)) {
                if (it.result.isSuccess) {
                    adverts = adverts.filter { advert -> advert.advertStatus == "active" ||  advert.isAuction }
                    advertsPage = FIRST_PAGE
                    showItems()
                    loadAds(FIRST_PAGE)
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * totalAds is set to 0 before showItems so that no loading footer follows the empty
     * placeholder.
     */
    fun onRemoveAllAdsClick() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.deleteFavoritesAds(TYPE_ALL, INetworkRequestCallback<BaseResponse> {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it)) {
                if (it.result.isSuccess) {
                    adverts = emptyList()
                    advertsPage = FIRST_PAGE
                    _uiState.value.totalAds = 0
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * totalSearches is zeroed before rendering so the searches tab shows its empty placeholder.
     */
    fun onClearAllSearchesClick() {
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)

        api.deleteFavoritesSearches(INetworkRequestCallback<BaseResponse> {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it)) {
                if (it.result.isSuccess) {
                    searches = emptyList()
                    _uiState.value.totalSearches = 0
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * Only the ads tab pages, and the busy guard in loadAds stops repeated calls from overlapping.
     */
    fun onLoadMore() {
        if (_uiState.value.selectedTab == TAB_ADS && _uiState.value.totalAds > adverts.size) {
            loadAds(advertsPage)
        }
    }

    /**
     * The similar-ads action carries only an id, so the title is looked up in the loaded list. An
     * id that is no longer present does nothing.
     */
    fun onAction(action: Action) {
        when (action) {
            is SavedItemsAdapter.OnAdvertClick -> onAdvertClick(action.id)
            is SavedItemsAdapter.OnAdvertDeleteClick -> onAdvertDeleteClick(action.id)
            is SavedItemsAdapter.OnAdvertSimilarClick -> adverts.firstOrNull { it.id == action.id }?.let {
                event(ShowSimilarFragment(it.id, it.title))
            }
            is SavedItemsAdapter.OnSearchClick -> onSearchClick(action.id)
            is SavedItemsAdapter.OnSearchDeleteClick -> onSearchDeleteClick(action.id)
        }
    }

    /**
     * The when branches are checked in order, so status messages win over navigation. Agent-sold
     * and closed ads only show a message, and any non-auction opens the advert. An upcoming
     * auction opens a dialog, and the user's own running auction shows a message chosen by
     * auctionInfo.status. Otherwise a guid containing "-" opens the auctions list, and any other
     * guid opens that single auction.
     */
    private fun onAdvertClick(advertId: Long) {
        adverts.firstOrNull { it.id == advertId }?.let {
            val isOwnAdvert = it.userId == profileManager.userId
            when {
                it.advertStatus == "sell_jiji_agent" -> showMessage(R.string.my_ads_agent_selling_ad)
                it.advertStatus == "closed_auction" || it.advertStatus == "sell_jiji_agent_closed" -> {
                    if (isOwnAdvert) {
                        showMessage(R.string.auction_has_ended)
                    } else {
                        showMessage(R.string.closed)
                    }
                }
                !it.isAuction -> event(ShowAdvertFragment(it.id))
                it.isAuctionSoon -> event(ShowSoonAuctionDialog(it.id, it.title))
                isOwnAdvert && it.advertStatus == "on_auction" -> {
                    showMessage(
                        when (it.auctionInfo?.status) {
                            "active" -> R.string.warning_the_auction_is_ongoing
                            "waiting" -> R.string.my_ads_auction_is_waiting
                            else -> R.string.auction_has_ended
                        })
                }
                it.guid.contains("-") -> event(ShowAuctionsFragment)
                else -> event(ShowAuctionFragment(it.guid))
            }
        }
    }

    /**
     * The count is clamped at zero. For example, 1 becomes 0, and an unloaded -1 would also end as
     * 0.
     */
    private fun onAdvertDeleteClick(advertId: Long) {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.favoritesAds(advertId, null, null, INetworkRequestCallback<FavoritesResponse> {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it)) {
                if (it.result.isSuccess) {
                    adverts = adverts.filter {
                        it.id != advertId
                    }
                    with (_uiState.value) {
                        totalAds = (totalAds - 1).takeIf { it > 0 } ?: 0
                    }
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * Converting the search id with toInt truncates it. The update request is fire-and-forget with
     * an empty callback, and navigation does not wait for it.
     */
    private fun onSearchClick(searchId: Long) {
        searches.firstOrNull { it.id == searchId }?.let {
            api.updateUserSearch(searchId.toInt(), INetworkRequestCallback { })
            if (it.data.isAuction == true) {
                event(ShowAuctionPage(it))
            } else {
                event(ShowAdvertsFragment(it))
            }
        }
    }

    /**
     * Removes one saved search on the server, then drops it locally. The count uses the same zero
     * clamp as advert deletion.
     */
    private fun onSearchDeleteClick(searchId: Long) {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.removeSearchFavorites(searchId, INetworkRequestCallback<BaseResponse> {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it)) {
                if (it.result.isSuccess) {
                    searches = searches.filter {
                        it.id != searchId
                    }
                    with (_uiState.value) {
                        totalSearches = (totalSearches - 1).takeIf { it > 0 } ?: 0
                    }
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    /**
     * Switching tabs is refused while busy. Clearing adverts first makes loadAds take the
     * fresh-list path with a blocking loader.
     */
    fun onTabAdsClick() {
        if (loading == Loading.NONE && _uiState.value.selectedTab != TAB_ADS) {
            advertsPage = FIRST_PAGE
            adverts = emptyList()
            _uiState.update {
                it.copy(selectedTab = TAB_ADS, showMore = false, items = emptyList())
            }
            loadAds(FIRST_PAGE)
        }
    }

    /**
     * Clearing the list and items first means the searches tab shows only a loader until its fetch
     * returns.
     */
    fun onTabSearchesClick() {
        if (loading == Loading.NONE && _uiState.value.selectedTab != TAB_SEARCHES) {
            searches = emptyList()
            _uiState.update {
                it.copy(selectedTab = TAB_SEARCHES, showMore = false, items = emptyList())
            }
            loadSearches()
        }
    }

    /**
     * Clearing the list makes the first-page reload replace rather than compare. Resetting
     * showPullToRefresh lets the loading footer return.
     */
    fun onRefreshSwiped() {
        if (loading != Loading.NONE) return

        if (_uiState.value.selectedTab == TAB_ADS) {
            advertsPage = FIRST_PAGE
            adverts = emptyList()
            _uiState.update {
                it.copy(items = emptyList(), showPullToRefresh = false)
            }
            loadAds(FIRST_PAGE)
        } else if (_uiState.value.selectedTab == TAB_SEARCHES) {
            searches = emptyList()
            _uiState.update {
                it.copy(items = emptyList(), showPullToRefresh = false)
            }
            loadSearches()
        }
    }

    /**
     * Clears the stored saved-ad ids behind the badge and tells the view to hide it.
     */
    private fun hideBadge() {
        BadgePrefs.saveSavedFavAdIds(null)
        event(HideBadge)
    }

    /**
     * The pair is passed unchanged as the first two arguments of ScrollToPosition on the next
     * onShow.
     */
    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

}
