/*
 * Checks whether a submitted search query should open the auctions page. It does so only when the
 * query passes isLotId and auctions are enabled in the profile manager. It then asks the auction
 * list for matches and opens the page only if there are any.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.api.URL
import ng.jiji.app.api.model.response.AuctionListResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.utils.ext.isLotId

private suspend fun AdvertsViewModel.searchBarSearchClick(currentSearchQuery: String) {
    if (currentSearchQuery.isLotId() && profileManager.isAuctionEnabled) {
        val params = listOf(
            "slug" to "cars",
            "soon" to "1",
            "query" to currentSearchQuery
        )
        // URL.AUCTION takes android.util.Pair values, so the Kotlin pairs are converted first.
        val url = URL.AUCTION(params.map { android.util.Pair(it.first, it.second) })
        when (val result = api.auctionList(url, null)) {
            is NetworkResult.Success -> {
                // An empty list or any non-success result opens nothing and reports nothing.
                if (result.result.auctions.isNotEmpty()) {
                    this.event(
                        BaseViewModel.OpenPage(
                            AuctionsFragment.makePageRequest(
                                query = currentSearchQuery
                            )
                        )
                    )
                }
            }

            else -> {
            }
        }
    }
}
