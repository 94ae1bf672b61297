/*
 * Runs the search screen: it builds one list of recent queries, recently viewed ads and top
 * searches, fetches suggestions while the user types, and sends a chosen query to ads, auctions or
 * a deep link. onShow reloads saved searches from preferences and viewed ads from history, and
 * loads top searches only once. Each loader then calls showItems, which rebuilds the whole list
 * from the three shared fields. Typing goes through loadSuggestions, which cancels the earlier
 * suggestion job so only the newest query can emit. Every way of running a search cancels
 * suggestions, hides them and moves the query to the front of the stored history.
 */
package ng.jiji.app.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.api.model.response.TopSearchesResponse
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.util.notContains
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.utils.ext.isLotId
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The list and the query reach the view through uiState, while navigation and one-shot signals go
 * out through event().
 */
class SearchViewModel @Inject constructor(
    internal val jijiApi: JijiApi,
    private val userPreferences: UserPreferences,
    private val eventsManager: IEventsManager,
    private val profileManager: ProfileManager
) : BaseViewModel() {

    /**
     * query is a var so onSearchTextChanged can change it in place, while items is always replaced
     * whole by showItems.
     */
    data class UiState(
        var query: String = "",
        val items: List<Item> = emptyList()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Newest first and without duplicates. The in-memory list is not trimmed; only the stored copy
     * is cut to MAX_SEARCHES_COUNT.
     */
    private var lastSearches: List<String> = emptyList()
    /**
     * Holds up to 2 * MAX_RECENT_COUNT entries, so showItems can tell whether more than
     * MAX_RECENT_COUNT exist.
     */
    private var viewedAdItems: List<AdItem> = emptyList()
    /**
     * null means not loaded yet, and onShow fetches it only then. A loaded empty list stays
     * non-null and is never fetched again.
     */
    private var topSearches: List<TopSearchesResponse.TopSearch>? = null
    /**
     * Only the latest suggestion request is kept here, so it can be cancelled by a newer query or
     * by any search click.
     */
    private var searchSuggestionsJob: Job? = null
    /**
     * Start time of the last suggestion request that got past the debounce check.
     */
    internal var startDelayTime = 0L

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        _uiState.update { it.copy(query = "") }
    }

    override fun onShow() {
        // The "last_searches" key is shared with saveSearch, clearLastSearches and
        // syncSearchesOld.
        lastSearches = userPreferences.restoreStringList("last_searches")
        if (lastSearches.isEmpty()) {
            // If preferences are empty, searches are copied once from the older UserHistory store
            // into preferences.
            syncSearchesOld()
        }
        syncRecent()
        if (topSearches == null) {
            loadTopSearches()
        }
        // Shows the current data at once; syncRecent and loadTopSearches call showItems again when
        // their data arrives.
        showItems()
        event(ShowKeyboard)
    }

    @Deprecated("delete after may 2024")
    private fun syncSearchesOld() = launch {
        lastSearches = UserHistory.getLastSearches()
        userPreferences.storeStringList("last_searches", lastSearches.take(MAX_SEARCHES_COUNT))
        showItems()
    }

    /**
     * Order is: title plus up to 5 searches, title plus a carousel of up to 10 viewed ads, then
     * top searches if any. For example, 12 viewed ads give 10 cards and a ShowAllViewedAdverts
     * entry.
     */
    private fun showItems() = launch(Dispatchers.Default) {
        val items = ArrayList<SearchItem>()
        if (lastSearches.isNotEmpty()) {
            items.add(SearchItem.Title(R.string.you_searched))
            items.addAll(lastSearches.take(SHOW_SEARCHES_COUNT).map { SearchItem.LastSearch(it) })
        }
        if (viewedAdItems.isNotEmpty()) {
            items.add(SearchItem.Title(R.string.recently_viewed))
            items.add(SearchItem.ViewedAdverts(
                viewedAdItems.take(MAX_RECENT_COUNT)
                    .mapTo(ArrayList<SearchItem>()) { it -> SearchItem.ViewedAdvert(it.id, it.imgUrl.orEmpty(), it.title, it.priceText) }
                    .apply { if (viewedAdItems.size > MAX_RECENT_COUNT) add(SearchItem.ShowAllViewedAdverts) }
            ))
        }
        topSearches?.takeIf { it.isNotEmpty() }?.let {
            items.add(SearchItem.TopSearches(it))
        }
        _uiState.update { it.copy(items = items) }
    }

    private fun loadTopSearches() {
        // Skips the call while any loading is in progress.
        if (loading != Loading.NONE) return
        _viewState.update {
            // The spinner blocks the screen only when there is nothing else to show.
            it.copy(loading = if (topSearches == null && lastSearches.isEmpty() && viewedAdItems.isEmpty())
                Loading.BLOCKING
            else
                Loading.NON_BLOCKING
            )
        }

        launch {
            // Loading is cleared before the result is checked, so a failed request also removes
            // the indicator.
            jijiApi.topSearches()
                .also { _viewState.update { it.copy(loading = Loading.NONE) } }
                .onSuccess {
                    eventsManager.log(
                        SimpleTagEvent(
                            "user_history",
                            "show_top_searches",
                            it.topSearches.toString()
                        )
                    )
                    topSearches = it.topSearches
                    showItems()
                }
        }
    }

    private fun syncRecent() = launch(Dispatchers.Default) {
        // Reads 20 entries so that the "show all" entry can appear.
        viewedAdItems = UserHistory.getLastViews(2 * MAX_RECENT_COUNT)
        showItems()
    }

    fun onAction(action: Action) {
        when (action) {
            is SearchItemsAdapter.OnClearLastSearchesClick -> clearLastSearches()
            is SearchItemsAdapter.OnClearViewedAdvertsClick -> clearViewedAdverts()
            is SearchItemsAdapter.OnLastSearchClick -> onLastSearchClick(action.query)
            is SearchItemsAdapter.OnTopSearchClick -> onTopSearchClick(action.topSearch)
            is SearchItemsAdapter.OnInsertClick -> {
                _uiState.update { it.copy(query = action.query) }
                event(ShowKeyboard)
            }

            is SearchItemsAdapter.OnAllViewedAdvertsClick -> {
                eventsManager.log(
                    SimpleTagEvent(
                        "user_history",
                        "open_all_viewed_ads",
                        viewedAdItems.size.toString()
                    )
                )
                event(ShowRecentlyViewedFragment)
            }

            is SearchItemsAdapter.OnAdvertClick -> {
                eventsManager.log(
                    SimpleTagEvent(
                        "user_history",
                        "open_ad",
                        viewedAdItems.indexOfFirst { it.id == action.id }.toString()
                    )
                )
                event(SavedViewModel.ShowAdvertFragment(action.id))
            }
        }
    }

    fun onSearchTextChanged(query: String) {
        if (_uiState.value.query == query) return
        // This changes the current state object without setting a new value on the flow, so
        // uiState observers are not notified of every keystroke.
        _uiState.value.query = query
        loadSuggestions(query)
    }

    fun onInsertClick(query: String) {
        if (_uiState.value.query == query) return
        _uiState.update { it.copy(query = query) }
        // Text inserted from a suggestion is fetched with no debounce.
        loadSuggestions(query, withDelay = false)
    }

    private suspend fun loadSuggestionsBody(query: String, withDelay: Boolean) {
        if (query.isNotBlank()) {
            val time = System.currentTimeMillis()
            // Wait a little while the user keeps typing quickly
            if (withDelay && time - startDelayTime < 1000) {
                delay(300)
            }

            // The time is taken before the delay, so the next request measures from when this one
            // started.
            this.startDelayTime = time

            try {
                // Only successful results are emitted. Failures and exceptions leave the earlier
                // suggestions on screen.
                jijiApi.searchSuggestions(query)
                    .run { if (this is NetworkResult.Success) result else null }
                    ?.let { event(ShowSearchSuggestions(query, it.results)) }
            } catch (e: Exception) {
            }
        } else {
            // A blank query clears the suggestion list.
            event(ShowSearchSuggestions(query, emptyList()))
        }
    }

    private fun loadSuggestions(query: String, withDelay: Boolean = true) = launch {
        // The old job is cancelled before the new one is stored, so at most one request is
        // tracked.
        searchSuggestionsJob?.cancel()
        searchSuggestionsJob = launch(Dispatchers.Default) {
            loadSuggestionsBody(query, withDelay)
        }
    }

    fun onSearchClick(query: String) {
        searchSuggestionsJob?.cancel()
        event(HideSearchSuggestions)
        _uiState.update { it.copy(query = query) }
        // This is updated at once for the in-memory list; openSearch then saves and persists the
        // same move-to-front order.
        lastSearches = listOf(query) + lastSearches.filter { it != query }
        eventsManager.log(SimpleTagEvent("user_history", "input_search", query))
        openSearch(query, SOURCE_INPUT_SEARCH)
    }

    private fun onLastSearchClick(query: String) {
        searchSuggestionsJob?.cancel()
        event(HideSearchSuggestions)
        _uiState.update { it.copy(query = query) }
        eventsManager.log(SimpleTagEvent("user_history", "open_user_search", query))
        openSearch(query, SOURCE_RECENT_SEARCH)
    }

    private fun openSearch(query: String, source: String) {
        // A lot id with auctions enabled first asks the auction list for cars. The search is saved
        // and opened only if that request succeeds, and it falls back to adverts when no auctions
        // match.
        if (query.isLotId() && profileManager.isAuctionEnabled) {
            launch {
                val args = hashMapOf(
                    "slug" to "cars",
                    "soon" to "1",
                    "query" to query
                )
                _viewState.update { it.copy(loading = Loading.NON_BLOCKING) }
                handleErrors(
                    jijiApi.auctionList(null, args).also {
                        _viewState.update { it.copy(loading = Loading.NONE) }
                    }
                ).onSuccess { response ->
                    saveSearch(query)
                    if (response.auctions.isEmpty()) {
                        event(ShowAdvertsFragment(query, source = source))
                    } else {
                        event(ShowAuctionsFragment(query = query))
                    }
                }
            }
        } else {
            saveSearch(query)
            event(ShowAdvertsFragment(query, source = source))
        }
    }

    private fun onTopSearchClick(topSearch: TopSearchesResponse.TopSearch) {
        searchSuggestionsJob?.cancel()
        event(HideSearchSuggestions)
        _uiState.update { it.copy(query = topSearch.label) }
        eventsManager.log(SimpleTagEvent("user_history", "open_top_search", topSearch.label))
        // The top search label is saved like a typed query, but the screen opens the link, not the
        // query.
        saveSearch(query = topSearch.label)
        event(
            OpenLink(topSearch.url, source = DeepLinkSource.TOP_SEARCHES)
        )
    }

    internal fun saveSearch(query: String) {
        // Moves the query to the front and drops its older copy, so ["b","a","c"] plus "a" gives
        // ["a","b","c"].
        lastSearches = (listOf(query) + lastSearches.filter { it != query })
        userPreferences.storeStringList("last_searches", lastSearches.take(MAX_SEARCHES_COUNT))
    }

    private fun clearViewedAdverts() = launch {
        UserHistory.clearViewHistory()
        viewedAdItems = emptyList()
        showItems()
    }

    private fun clearLastSearches() {
        // Removes only the 5 visible entries, and every copy of them. With 7 searches, 2 remain
        // and become the visible ones.
        val skipSearches = lastSearches.take(SHOW_SEARCHES_COUNT)
        lastSearches = lastSearches.filter { skipSearches.notContains(it) }
        userPreferences.storeStringList("last_searches", lastSearches)
        showItems()
    }

    /**
     * The query is sent with the suggestions so the view can tell which text they belong to.
     */
    data class ShowSearchSuggestions(val query: String, val suggestions: List<SearchSuggestResponse.Suggest>) : Event

    object HideSearchSuggestions : Event

    object ShowKeyboard : Event

    object ShowRecentlyViewedFragment : Event

    data class ShowAuctionsFragment(val query: String) : Event

    class ShowAdvertsFragment(val query: String, val source: String) : Event


    companion object {
        /**
         * Carousel size; viewed history is read at twice this value.
         */
        const val MAX_RECENT_COUNT = 10
        const val SHOW_SEARCHES_COUNT = 5
        /**
         * Limit for the stored search list in preferences.
         */
        const val MAX_SEARCHES_COUNT = 100
        const val MAX_SUGGEST_COUNT = 36
        const val SOURCE_INPUT_SEARCH = "input_search"
        const val SOURCE_RECENT_SEARCH = "recent_search"
        const val SOURCE_AUCTIONS = "auctions"
    }
}
