/*
 * Shows auction features as comment blocks, each with the feature name as its title and the
 * feature's values as its text.
 */
package ng.jiji.app.ui.auction

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionFeatureCommentBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class FeatureCommentsAdapter : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // Only the comment row layout is built here; any other view type goes to the base adapter.
        return when (viewType) {
            R.layout.item_auction_feature_comment -> {
                val v = parent.inflateAsChild(viewType)
                ViewHolder(v)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    class ViewHolder(
        view: View
    ) : ItemViewHolder<AuctionItem.CommentsFeatureItem>(view) {

        private val binding = ItemAuctionFeatureCommentBinding.bind(view)

        override fun onBind(item: AuctionItem.CommentsFeatureItem) {
            binding.tvCommentTitle.text = item.feature.name
            // Values are joined one per line, so "red" and "blue" appear on two lines. A null list
            // sets null text, which the TextView shows as empty.
            binding.tvCommentText.text = item.feature.values?.joinToString("\n") { it.value }
        }

    }
}
