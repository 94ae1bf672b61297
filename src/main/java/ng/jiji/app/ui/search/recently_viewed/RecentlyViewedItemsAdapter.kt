/*
 * Creates view holders for advert rows, using the layout resource id as the view type. Grid
 * layouts become ordinary cells. List and special layouts are marked fullSpan. Any other type goes
 * to the base adapter.
 */
package ng.jiji.app.ui.search.recently_viewed

import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class RecentlyViewedItemsAdapter(
    val listener: AdvertViewHolder.Listener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view is inflated from viewType before the holder is chosen, since the type is itself
        // the layout id.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_advert_grid, R.layout.item_advert_grid_no_image ->
                AdvertViewHolder(view, listener)
            // Unlike grid cells, list rows call fullSpan.
            R.layout.item_advert_list, R.layout.item_advert_list_no_image ->
                AdvertViewHolder(view, listener).fullSpan()
            R.layout.item_advert_list_special ->
                AdvertSpecialViewHolder(view, listener).fullSpan()
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }
}
