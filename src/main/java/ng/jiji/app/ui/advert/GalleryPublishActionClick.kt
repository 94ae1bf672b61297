/*
 * On click, picks one action from the actions of the bound Gallery item's advert and sends it to
 * the listener as OnMyAdvertActionClick; a missing item, advert or action list sends nothing.
 */
package ng.jiji.app.ui.advert

import android.view.View
import ng.jiji.app.ui.advert.AdvertItem.Gallery
import ng.jiji.app.ui.advert.AdvertItemsAdapter.GalleryViewHolder
import ng.jiji.app.ui.advert.AdvertItemsAdapter.OnMyAdvertActionClick

internal class GalleryPublishActionClick(
    val holder: GalleryViewHolder,
    val adapter: AdvertItemsAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.item?.let { item ->
            (item as? Gallery)
                ?.advert
                ?.actions
                ?.apply {
                    // Checks run in the order publish, renew, reactivate, and only the first match
                    // is sent, so a list holding renew and reactivate sends only renew; no match
                    // sends nothing.
                    when {
                        contains("publish") -> adapter.listener.onAction(OnMyAdvertActionClick("publish"))
                        contains("renew") -> adapter.listener.onAction(OnMyAdvertActionClick("renew"))
                        contains("reactivate") -> adapter.listener.onAction(
                            OnMyAdvertActionClick(
                                "reactivate"
                            )
                        )
                    }
                }
        }
    }
}
