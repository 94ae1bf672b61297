package ng.jiji.app.ui.auctions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.toQueryParams
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.AuctionWebSocketMessage
import ng.jiji.app.model.Params
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter

class AuctionsViewModel(
    private val api: JijiApi,
    private val ctrTracker: ListingCTRTracker,
    private val configProvider: ConfigProvider,
    private val auctionPrefs: AuctionPrefs,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())

    private var request: SearchRequest = SearchRequest()

    private var tab: String = ""

    private val notifyParams: Params = Params()

    private var searchId: Long? = null

    private var auctionBiddingSettings: AuctionBiddingSettings? = null
    private var filters: List<AuctionFiltersResponse.Filter>? = null

    private var initialSearchText: String? = null

    internal suspend fun onSocketMessage(messages: List<AuctionWebSocketMessage>) {
        // A status change for the currently opened tab marks the list as updated
        val shouldShowUpdate = messages.any {
            it.type == "auction-status" &&
                    it.auction?.status == tab
        }
        if (shouldShowUpdate) {
            // Only the loading flag is set here; the message list is still handed to the actor
            // below even when no update is shown.
            _uiState.update { state -> state.copy(loading = true) }
        }
        safeUpdate(
            AuctionsActor.UpdateAuctions(messages, tab)
        )
        // Runs after the state update and actor message, so the refresh on the main thread sees
        // the already-applied socket changes.
        withContext(Dispatchers.Main) {
            onSocketMessageUpdate()
        }
    }

    private fun loadFavoriteSearch() {
        launch {
            when (val response = api.auctionSubscriptionFilters()) {
                is NetworkResult.Success -> {
                    val searchId = response.result.searchId
                    // A missing id is stored as 0, so both null and 0 count as "no saved search"
                    // in the hasSearch check below.
                    this@AuctionsViewModel.searchId = searchId ?: 0L
                    val filters = response.result.filters
                    val makes = filters
                        ?.firstOrNull { it.filterName == "filter_attr_1_make" }
                        ?.values
                    val grades = filters
                        ?.firstOrNull { it.filterName == "filter_grades" }
                        ?.values
                    val conditions = filters
                        ?.firstOrNull { it.filterName == "filter_attr_2085_selling_condition" }
                        ?.value
                    // Values are added, not replaced, so a second successful load without clearing
                    // would append duplicates to notifyParams.
                    makes?.forEach { notifyParams.addValue("filter_attr_1_make", it) }
                    grades?.forEach { notifyParams.addValue("filter_grades", it) }
                    if (conditions != null) {
                        notifyParams.addValue("filter_attr_2085_selling_condition", conditions)
                    }
                    this@AuctionsViewModel._uiState.update {
                        it.copy(
                            hasSearch = this@AuctionsViewModel.searchId != null &&
                                    this@AuctionsViewModel.searchId != 0L
                        )
                    }
                }

                is NetworkResult.Error -> {
                    // On failure the saved-search state is reset to the same "none" values a null
                    // id produces, and collected params are dropped.
                    this@AuctionsViewModel.searchId = 0L
                    this@AuctionsViewModel.notifyParams.clear()
                    this@AuctionsViewModel._uiState.update {
                        it.copy(hasSearch = false)
                    }
                }
            }
        }
    }

    internal suspend fun refreshAuctionSettingsIfNeeded() {
        // Settings are fetched at most once per view model; a cached value, even from prefs, skips
        // the network call.
        if (auctionBiddingSettings != null) return
        val settings = api.auctionSettings()
            .let { result ->
                if (result !is NetworkResult.Success) return@let null
                if (result.result.status != "ok") return@let null
                result.result.auctionBiddingSettings
            }
        // A network error or a non-"ok" status falls back to the last stored settings, which may
        // also be null.
        if (settings == null) {
            auctionBiddingSettings = auctionPrefs.auctionBiddingSettings
            return
        }
        // Only a successful response overwrites the stored copy, so a failure never erases the
        // previous settings.
        auctionPrefs.auctionBiddingSettings = settings
        auctionBiddingSettings = settings
    }

    override fun onRequestFailure(code: Int, message: String) {
        when (code) {
            401 -> {
                // The profile is cleared before the auth event so the resolver starts from a
                // signed-out state.
                ProfileManager.getInstance().clearProfile()
                event(ResolveAuthErrorForRequest(false, UserAction.HTTP_401))
            }

            403 -> {
                event(ShowMessageRes(R.string.action_not_allowed))
                event(GoHome())
            }

            else -> super.onRequestFailure(code, message)
        }
    }

    fun onNavigateNext() {
        ctrTracker.finishListing(true)
        // Remembers the search text at navigation time.
        initialSearchText = request.text
    }

    private suspend fun refreshFilters() {
        // Builds a fresh request each time so "tab" and "soon" are forced without changing the
        // user's request.
        val searchRequest = SearchRequest()
        with(searchRequest) {
            categoryId = 29
            request.filters.forEach { (key, value) ->
                addFilter(key, value)
            }
            filters["tab"] = tab
            filters["soon"] = "1"
        }
        val requestParams = SearchRequestConverter()
            .toGETParams(searchRequest, configProvider.prefs.listingParams)
            .map { it.first to it.second }
            .toQueryParams()
        // On error the previous filters are kept rather than cleared.
        when (val result = api.auctionFilters(29, requestParams)) {
            is NetworkResult.Error -> return
            is NetworkResult.Success -> filters = result.result.filters
        }
    }

}
