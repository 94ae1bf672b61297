/*
 * Runs the view model's filter refresh when more results are loaded.
 */
package ng.jiji.app.ui.adverts

private suspend fun AdvertsViewModel.refreshFiltersForLoadMore() {
    this.refreshFilters()
}
