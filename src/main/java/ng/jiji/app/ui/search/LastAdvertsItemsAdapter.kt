/*
 * Adapter for recently viewed adverts on the search screen. It picks a holder from the view type,
 * which is a layout id. Each holder reports taps to the shared listener. An advert tap sends
 * OnAdvertClick with that advert's id, and the show-all card sends OnAllViewedAdvertsClick. Taps
 * are ignored while a holder has no item.
 */
package ng.jiji.app.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSearchLastAdvertsAdvertBinding
import ng.jiji.app.databinding.ItemSearchLastAdvertsShowAllBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.throwUnknownViewType
import ng.jiji.app.ui.search.SearchItem.ShowAllViewedAdverts
import ng.jiji.app.ui.search.SearchItem.ViewedAdvert
import ng.jiji.app.ui.search.SearchItemsAdapter.OnAdvertClick
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class LastAdvertsItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is the layout resource, so one value both inflates the view and selects
        // the holder; any other layout throws.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_search_last_adverts_advert ->
                AdvertViewHolder(view)

            R.layout.item_search_last_adverts_show_all ->
                ShowAllViewHolder(view)

            else -> throwUnknownViewType(viewType)
        }
    }

    inner class AdvertViewHolder(
        itemView: View
    ) : ItemViewHolder<ViewedAdvert>(itemView) {

        private val binding = ItemSearchLastAdvertsAdvertBinding.bind(itemView)

        init {
            binding.llBackground.setOnClick {
                // The bound item is read at tap time, so the listener gets whichever advert the
                // holder currently shows.
                item?.let { listener.onAction(OnAdvertClick(it.id)) }
            }
        }

        override fun onBind(item: ViewedAdvert) {
            // The photo is center-cropped, with no placeholder shown while it loads.
            binding.ivAdvertPhoto.loadImage(item.imgUrl, ImageLoadConfig
                .noPlaceholder()
                .scale(ImageView.ScaleType.CENTER_CROP)
            )
            binding.tvAdvertTitle.text = item.title
            binding.tvAdvertPrice.text = item.price
        }
    }

    inner class ShowAllViewHolder(itemView: View) : ItemViewHolder<ShowAllViewedAdverts>(itemView) {

        private val binding = ItemSearchLastAdvertsShowAllBinding.bind(itemView)

        init {
            binding.cvBackground.setOnClick {
                if (item != null) {
                    listener.onAction(SearchItemsAdapter.OnAllViewedAdvertsClick)
                }
            }
        }

        /**
         * There is nothing to fill in, because the card's content comes entirely from its layout.
         */
        override fun onBind(item: ShowAllViewedAdverts) {
        }

    }

}
