/*
 * Updates the search suggestions as the search text changes. Short text is matched against the
 * saved recent searches. Longer text is sent to the suggestions API after a one-second wait.
 * Either way, the list is capped at MAX_SUGGEST_COUNT and stored in displayedSearchSuggestions. It
 * is shown only while the search field has focus and the list is non-empty; otherwise it is
 * hidden.
 */
package ng.jiji.app.ui.adverts

import kotlinx.coroutines.delay
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.net.retrofit.NetworkResult

internal suspend fun AdvertsViewModel.searchChanged(newText: String) {
    // Text of 0 to 2 characters uses local history only. For example, "ca" matches a saved "Cars",
    // since the match ignores case.
    if (newText.length < 3) {
        val suggestions = this.userPreferences.restoreStringList(
            "last_searches"
        ).filter {
            // Empty text keeps every saved search, up to the cap.
            it.contains(newText, true) || newText.isEmpty()
        }.take(AdvertsViewModel.MAX_SUGGEST_COUNT).map {
            SearchSuggestResponse.Suggest(it, -1)
        }
        displayedSearchSuggestions = suggestions
        if (suggestions.isNotEmpty() && searchHasFocus) {
            this.event(AdvertsViewModel.ShowSearchSuggestions(
                suggestions
            ))
        } else {
            this.event(AdvertsViewModel.HideSearchSuggestions())
        }
    } else {
        // The delay suspends this coroutine before any network call is made.
        delay(1000)
        val params = this.converter.toAutocompleteParams(request, text = newText)
        // On a non-success result, the previous suggestions and their shown or hidden state are
        // left unchanged.
        when (val result = this.api.searchSuggestions(params)) {
            is NetworkResult.Success -> {
                val first5 = result.result.results.take(AdvertsViewModel.MAX_SUGGEST_COUNT)
                displayedSearchSuggestions = first5
                if (first5.isNotEmpty() && searchHasFocus) {
                    this.event(AdvertsViewModel.ShowSearchSuggestions(
                        first5
                    ))
                } else {
                    this.event(AdvertsViewModel.HideSearchSuggestions())
                }
            }
            else -> {
            }
        }
    }
}
