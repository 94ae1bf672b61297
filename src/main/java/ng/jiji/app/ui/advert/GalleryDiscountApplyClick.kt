/*
 * Sends the "discount_apply" my-advert action to the listener on click, but only while the gallery
 * holder has an item bound; otherwise nothing happens.
 */
package ng.jiji.app.ui.advert

import android.view.View
import ng.jiji.app.ui.advert.AdvertItemsAdapter.GalleryViewHolder
import ng.jiji.app.ui.advert.AdvertItemsAdapter.OnMyAdvertActionClick

internal class GalleryDiscountApplyClick(
    val holder: GalleryViewHolder,
    val adapter: AdvertItemsAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (holder.item != null) {
            adapter.listener.onAction(OnMyAdvertActionClick("discount_apply"))
        }
    }

}
