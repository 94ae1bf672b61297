/*
 * Click handler that ignores the clicked view and calls the view model's make-offer action with
 * the label price_history
 */
package ng.jiji.app.ui.advert

import android.view.View

private class PriceHistoryMakeOfferClick(private val fragment: AdvertFragment) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        fragment.viewModel.onMakeOfferClick("price_history")
    }
}
