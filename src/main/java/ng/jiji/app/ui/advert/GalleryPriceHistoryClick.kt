package ng.jiji.app.ui.advert

import android.view.View
import ng.jiji.app.ui.advert.AdvertItemsAdapter.OnPriceHistoryClick

internal class GalleryPriceHistoryClick(private val adapter: AdvertItemsAdapter) : (View) -> Unit {
    /**
     * Forwards the price-history click to the adapter's listener.
     */
    override fun invoke(it: View) {
        adapter.listener.onAction(OnPriceHistoryClick)
    }
}
