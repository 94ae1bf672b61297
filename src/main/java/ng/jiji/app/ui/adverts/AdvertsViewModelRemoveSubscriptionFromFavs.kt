/*
 * Removes the saved favourite ID keyed by a SearchRequest built from the current request with
 * subscriptionId -1.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.ui.adverts.filters.SearchRequest

private fun AdvertsViewModel.removeSubscriptionFromFavs() {
    val request = SearchRequest(this.request)
    request.subscriptionId = -1
    BadgePrefs.removeIdFromSavedFavAdIds(request.toString())
}
