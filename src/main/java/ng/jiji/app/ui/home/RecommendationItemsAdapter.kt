/*
 * Feeds a horizontal strip of recommendation cards. Each card is inflated from one fixed layout
 * whatever the view type, and it shows a title and a center-cropped image with no placeholder.
 * Taps are reported to the given listener as OnPersonalRecommendationClick carrying the card's
 * url.
 */
package ng.jiji.app.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemHomeRecommendationsRecommendationBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class RecommendationItemsAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> = ViewHolder(
        parent.inflateAsChild(R.layout.item_home_recommendations_recommendation))

    inner class ViewHolder(view: View) : ItemViewHolder<HomeItem.Recommendation>(view) {
        private val binding = ItemHomeRecommendationsRecommendationBinding.bind(view)

        init {
            // The click handler is set once but reads the holder's current item at tap time, so it
            // follows rebinds. If the item is null when tapped, the tap is ignored.
            binding.llBackground.setOnClick {
                this.item?.let { item ->
                    listener.onAction(OnPersonalRecommendationClick(item.url))
                }
            }
        }

        override fun onBind(item: HomeItem.Recommendation) {
            binding.tvTitle.text = item.title
            binding.ivPhoto.loadImage(item.imgUrl, ImageLoadConfig.noPlaceholder()
                .scale(ImageView.ScaleType.CENTER_CROP)
            )
        }
    }


    /**
     * Action holding the recommendation url; what happens with that url is left to the listener.
     */
    class OnPersonalRecommendationClick(val url: String) : Action
}
