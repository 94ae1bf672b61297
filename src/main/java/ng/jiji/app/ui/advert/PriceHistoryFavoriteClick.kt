/*
 * Click handler that ignores the clicked view and calls the fragment view model's favorite action
 */
package ng.jiji.app.ui.advert

import android.view.View

private class PriceHistoryFavoriteClick(private val fragment: AdvertFragment) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        fragment.viewModel.onFavoriteClick()
    }
}
