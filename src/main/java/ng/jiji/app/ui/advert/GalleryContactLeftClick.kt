/*
 * On click, reports the left contact button's type to the listener as OnContactButtonClick;
 * nothing happens unless the holder's item is a Gallery with a non-null contactButtonLeft.
 */
package ng.jiji.app.ui.advert

import android.view.View
import ng.jiji.app.ui.advert.AdvertItem.Gallery
import ng.jiji.app.ui.advert.AdvertItemsAdapter.GalleryViewHolder
import ng.jiji.app.ui.advert.AdvertItemsAdapter.OnContactButtonClick

internal class GalleryContactLeftClick(
    val holder: GalleryViewHolder,
    val adapter: AdvertItemsAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        (holder.item as? Gallery)?.let { item ->
            item.contactButtonLeft?.let {
                adapter.listener.onAction(OnContactButtonClick(it.type))
            }
        }
    }
}
