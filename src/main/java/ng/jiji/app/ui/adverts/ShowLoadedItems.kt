/*
 * Clears the loading indicator, then shows the loaded items.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.pages.base.BaseViewModel

private fun AdvertsViewModel.showLoadedItems() {
    this.showLoading(BaseViewModel.Loading.NONE)
    this.showItems(null, true)
}
