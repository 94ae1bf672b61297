package ng.jiji.app.ui.auctions

import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.AuctionSubscribeResponse
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.client.AuctionWebSocketClient
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.model.Params
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.SearchRequest
import timber.log.Timber

class AuctionsViewModel(
    internal val api: JijiApi,
    internal val gsonProvider: GsonProvider,
    private val auctionSocket: AuctionWebSocketClient
) : BaseViewModel() {

    private var job: Job? = null

    private var suggestedQuery: String? = null

    private lateinit var request: SearchRequest

    private var displayedSearchSuggestions: List<SearchSuggestResponse.Suggest> = emptyList()
    private var searchSuggestionsJob: Job? = null

    private var searchQueryHistory: List<String> = emptyList()

    internal val _uiState = MutableStateFlow(UiState())

    private val notifyParams = Params()
    private var searchId: Long? = null

    /**
     * ==== Search
     */
    fun onSearch(query: String) {
        request.text = query
        searchFirst()
    }

    fun onSearchChanged(hasFocus: Boolean, text: String) {
        if (hasFocus.not()) {
            return
        }
        // Collapses runs of whitespace so "a   b " and "a b" are treated as the same query and do
        // not refetch suggestions.
        val query = text.trim().replace("\\s\\s+".toRegex(), " ")
        // Same query as last time: reuse the cached suggestions instead of a new request.
        if (suggestedQuery == query) {
            if (displayedSearchSuggestions.isEmpty()) {
                event(AdvertsViewModel.HideSearchSuggestions())
            } else {
                event(AdvertsViewModel.ShowSearchSuggestions(displayedSearchSuggestions))
            }
        } else {
            suggestedQuery = query
            launch {
                // Cancel any fetch still running so a slower, older response cannot overwrite
                // newer suggestions.
                searchSuggestionsJob?.cancel()
                searchSuggestionsJob = launch(Dispatchers.Default) {
                    fetchSearchSuggestions(query)
                }
            }
        }
    }

    /**
     * ==== save search to favorites
     */
    fun onNotifyClick() {
        // A null searchId means the favorite-search state has not been loaded yet, so it is loaded
        // before any dialog is shown.
        if (searchId == null) {
            loadFavoriteSearch()
        } else {
            val makes = getNotifyMakes()
            val grades = getNotifyGrades()
            val condition = getNotifyCondition()
            // searchId is non-null in this branch, so the flag is true only when a saved search
            // exists (searchId not 0L).
            event(ShowAuctionNotifyDialog(searchId == null || searchId != 0L, makes, grades, condition))
        }
    }

    fun onNotifyDialogResult(action: String) {
        if (action.isEmpty()) {
            removeSubscription()
        } else {
            val makes = getNotifyMakes()
            val grades = getNotifyGrades()
            val condition = getNotifyCondition()
            // With no makes selected the requested action is replaced by the make filter key, so
            // the user picks a make first.
            event(ShowAuctionsNotifyFragment(action.takeIf { makes.isNotEmpty() } ?: "filter_attr_1_make", makes,
                grades, condition))
        }
    }

    private fun getNotifyMakes(): List<String> {
        return when(searchId) {
            0L -> (request.filters["filter_attr_1_make"] as String?)?.let {
                listOf<String>(it)
            }
            else -> notifyParams.getValues("filter_attr_1_make")
        } ?: emptyList()
    }

    private fun getNotifyGrades(): List<String> {
        return when(searchId) {
            // With searchId 0L the values come from the current request filters; filter_grades is
            // stored as a JSON string array, e.g. "[\"4\",\"4.5\"]" gives ["4","4.5"].
            0L -> try {
                val type: Type = object : TypeToken<List<String>>() {}.type
                gsonProvider.gson.fromJson<List<String>>(request.filters["filter_grades"] as String?, type)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
            else -> notifyParams.getValues("filter_grades")
        } ?: emptyList()
    }

    private fun getNotifyCondition(): String {
        return when(searchId) {
            // A missing condition becomes an empty string, never null.
            0L -> request.filters["filter_attr_2085_selling_condition"] as String?
            else -> notifyParams.getValues("filter_attr_2085_selling_condition")
                ?.firstOrNull()
        } ?: ""
    }

    fun onAuctionsNotifyFragmentResult(searchId: Long) {
        // A 0L result means nothing was saved, so the current subscription state is kept.
        if (searchId != 0L) {
            this.searchId = searchId

            // Cleared so the reload fills notifyParams from the new saved search.
            notifyParams.clear()
            // Retry compareAndSet until no concurrent update slipped in between reading and
            // writing the state.
            while (true) {
                val current = _uiState.value
                if (_uiState.compareAndSet(current, current.copy(isFavorite = true))) {
                    break
                }
            }

            event(ShowMessageRes(R.string.auction_notify_me_success))
            loadFavoriteSearch()
        }
    }

    private fun removeSubscription() {
        searchId?.let {
            // Only a real saved search (non-zero id) can be removed from favorites.
            if (it != 0L) {
                launch {
                    val result = api.removeSearchFromFavorites(it).handleErrors { error ->
                        event(ShowMessage(error))
                    }
                    if (result is NetworkResult.Success) {
                        // 0L marks that no saved search exists, unlike null, which means not
                        // loaded yet.
                        searchId = 0L
                        notifyParams.clear()
                        while (true) {
                            val current = _uiState.value
                            if (_uiState.compareAndSet(current, current.copy(isFavorite = false))) {
                                break
                            }
                        }
                        showMessage(R.string.auction_notify_me_cancel_success)
                        showItems()
                    }
                }

            }
        }
    }

    /**
     * ==== delete previous-search queries from search history
     */
    fun onDeleteSearchClick(text: String, currentText: String) {
        setSearchQueryHistory(searchQueryHistory.filterNot { text == it })

        // Reset so the following call refetches suggestions instead of showing the cached list
        // that still holds the deleted entry.
        suggestedQuery = null
        onSearchChanged(true, currentText)
    }

    fun onSearchOnMarketplaceClick(inCars: Boolean = false) {
        val intent = if (inCars) {
            // 29 selects the cars listing, and filter_inspection limits it to inspected adverts;
            // -1 below searches without a category.
            DeepLinkFactory().makeAdsListing(
                29,
                query = request.text
            )
                .appendQueryParameter("filter_inspection", "Inspected")
                .build()
                .toString().let { RequestBuilder.makeAdvertList(it, "auctions") }
        } else {
            DeepLinkFactory().makeAdsListing(
                -1,
                query = request.text
            ).build().toString().let { RequestBuilder.makeAdvertList(it, "auctions") }
        }
        intent.addArgument("ARG_FROM_AUCTION", "true")

        event(OpenPage(intent))
    }

    fun onRefresh() {
        searchFirst()
        auctionSocket.connectIfNeeded()
    }

    /**
     * ==== unsubscribe from auction updates
     */
    fun onUnsubscribeAuctionClick(auction: Auction) {
        launch(Dispatchers.Default) {
            val result = api.unsubscribeFromAuctionUpdates(auction.guid).handleErrors { error ->
                event(ShowMessage(error))
            }
            if (result is NetworkResult.Success) {
                val response = result.result as AuctionSubscribeResponse
                // A Success response can still carry an error message; the state is then left
                // unchanged.
                if (response.error.isNullOrEmpty().not()) {
                    event(ShowMessage(response.error))
                    return@launch
                }
                safeUpdate(AuctionsActor.SubscriptionChanged(auction.guid, false))
                // The refresh runs on the main thread because this coroutine runs on
                // Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    unsubscribeRefresh()
                }
            }
        }
    }
}
