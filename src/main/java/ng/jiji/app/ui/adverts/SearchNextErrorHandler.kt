/*
 * Handles a failed request for the next page of search results. A 404 clears nextUrl. Any other
 * code is passed with its message to the model's onSearchRequestFailure.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.net.retrofit.NetworkResult

private class SearchNextErrorHandler(
    val model: AdvertsViewModel
) : (NetworkResult.Error) -> Unit {

    override fun invoke(result: NetworkResult.Error) {
        if (result.code == 404) {
            // no more pages
            model.nextUrl = null
        } else {
            model.onSearchRequestFailure(
                code = result.code,
                message = result.error
            )
        }
    }

}
