/*
 * Lists auction feature groups as collapsible sections, each holding a nested list of the group's
 * features plus an optional progress bar and photo count. Each holder creates its nested
 * FeaturesAdapter once and feeds it the group's features on every bind. A click on the title or
 * button does not open anything by itself: it reports the toggled state to the listener. The
 * section only opens or closes when it is bound again with a changed isExpanded.
 */
package ng.jiji.app.ui.auction

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.databinding.ItemAuctionFeatureGroupBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class FeatureGroupsAdapter (
    private val listener: Listener
) : ItemsListAdapter() {

    /**
     * Extends FeaturesAdapter.Listener so that one object serves both this adapter and every
     * nested FeaturesAdapter.
     */
    interface Listener : FeaturesAdapter.Listener {
        fun onFeatureExpanded(title: String, itemIndex: Int, expanded: Boolean)
        fun featurePhotosIconClicked(group: AdFeatureGroup)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return when (viewType) {
            R.layout.item_auction_feature_group -> {
                val v = parent.inflateAsChild(viewType)
                ViewHolder(v, listener)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Drops the title and button click listeners of a recycled holder, whose lambdas still hold
     * the previously bound item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ViewHolder)?.removeListeners()
    }


    class ViewHolder(
        view: View,
        private val listener: Listener
    ) : ItemViewHolder<AuctionItem.FeatureGroupItem>(view) {

        private val binding = ItemAuctionFeatureGroupBinding.bind(view)

        override fun onBind(item: AuctionItem.FeatureGroupItem) {

            // Captures the bound item and asks for the opposite of its current state, so a click
            // on an open section reports false.
            val expandClickListener = View.OnClickListener {
                listener.onFeatureExpanded(item.group.title, item.itemIndex, !item.isExpanded)
            }
            binding.sectionTitle.setOnClickListener(expandClickListener)
            binding.expandButton.setOnClickListener(expandClickListener)

            binding.sectionTitle.text = item.group.title
            (binding.sectionContent.adapter as? FeaturesAdapter)?.submitList(item.features)
            showContent(item.isExpanded)
            setStatePercent(item.group.stateIndex)
            setImageCount(item.group, item.group.imageCount)
        }

        /**
         * Writes the shown state back into the holder's current item and its group, so the models
         * match the screen.
         */
        private fun showContent(show: Boolean) {
            item?.isExpanded = show
            item?.group?.isExpanded = show
            binding.expandButton.setImageResource(if (show) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            binding.sectionContent.isVisible = show
        }

        /**
         * Runs after binding is set, because Kotlin initializes properties and init blocks in file
         * order. The nested list gets its adapter once here, which lets onBind cast it and reuse
         * it.
         */
        init {
            binding.sectionContent.layoutManager = LinearLayoutManager(binding.sectionContent.context)
            binding.sectionContent.adapter = FeaturesAdapter(listener)
        }

        fun removeListeners() {
            binding.sectionTitle.setOnClickListener(null)
            binding.expandButton.setOnClickListener(null)
        }

        private fun setImageCount(featureGroup: AdFeatureGroup, imageCount: Int?) {

            // A null or zero count hides the icon, label and vImages together; a count of 3 shows
            // all three with the label "3".
            if ((imageCount ?: 0) > 0) {
                binding.imageCountIcon.isVisible = true
                binding.imageCountIcon.setOnClickListener {
                    listener.featurePhotosIconClicked(featureGroup)
                }
                binding.imageCountLabel.isVisible = true
                binding.imageCountLabel.text = imageCount.toString()
                binding.vImages.isVisible = true
            } else {
                binding.imageCountIcon.isVisible = false
                binding.imageCountLabel.isVisible = false
                binding.vImages.isVisible = false
            }
        }

        private fun setStatePercent(percent: Int?) {
            // A percent of 45 gives a weight of 0.45 and the label "45%". A null, zero or negative
            // percent hides both the label and the track.
            if (percent == null || percent <= 0) {
                binding.progressLabel.isVisible = false
                binding.progressTrack.isVisible = false
            } else {
                binding.progressTrack.isVisible = true
                val progressView = binding.progressView
                // the bar's weight is the share of the track it fills
                progressView.layoutParams = (progressView.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = percent.toFloat() / 100
                }

                binding.progressLabel.text = "%d%%".format(percent)
                binding.progressLabel.isVisible = true
            }
        }

    }
}
