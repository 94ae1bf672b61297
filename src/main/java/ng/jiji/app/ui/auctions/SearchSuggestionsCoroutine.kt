/*
 * Builds and shows search suggestions. Queries under three characters filter the local query
 * history. Longer queries wait one second and then ask the server, and the list is stored in the
 * view model before it is emitted.
 */
package ng.jiji.app.ui.auctions

import kotlinx.coroutines.delay

import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.ui.adverts.AdvertsViewModel

internal suspend fun searchSuggestionsCoroutine(viewModel: AuctionsViewModel, query: String) {
    // History matching ignores case and looks for the query anywhere in an entry. An empty query
    // keeps every entry up to MAX_SUGGEST_COUNT, and each entry is wrapped with -1 as its second
    // value.
    if (query.length < 3) {
        val history = viewModel.searchQueryHistory.orEmpty().filter {
            it.contains(query, true) || query.isEmpty()
        }.take(AuctionsViewModel.MAX_SUGGEST_COUNT)
        viewModel.displayedSearchSuggestions = history
            .map { SearchSuggestResponse.Suggest(it, -1) }
        viewModel.event(AdvertsViewModel.ShowSearchSuggestions(viewModel.displayedSearchSuggestions))
        return
    }

    // If the calling coroutine is cancelled during this delay, no request is sent.
    delay(timeMillis = 1000)
    when (val response = viewModel.api.searchSuggestions(query)) {
        is NetworkResult.Success<SearchSuggestResponse> -> {
            // Server suggestions without a category id are dropped. Any non-success response
            // leaves the earlier list in place and emits nothing.
            viewModel.displayedSearchSuggestions = response.result
                .results.filter { it.categoryId != null }.take(AuctionsViewModel.MAX_SUGGEST_COUNT)

            viewModel.event(AdvertsViewModel.ShowSearchSuggestions(viewModel.displayedSearchSuggestions))
        }
        else -> {}
    }
}
