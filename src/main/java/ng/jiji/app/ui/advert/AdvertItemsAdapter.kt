package ng.jiji.app.ui.advert

import android.graphics.drawable.Drawable
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import ng.jiji.app.databinding.ItemAdvertGalleryBinding
import ng.jiji.app.databinding.ItemAdvertGroupAttributeBinding
import ng.jiji.app.databinding.ItemAdvertInfoBinding
import ng.jiji.app.databinding.ItemAdvertInspectionCommentsBinding
import ng.jiji.app.databinding.ItemAdvertInspectionDamagesBinding
import ng.jiji.app.databinding.ItemAdvertMarkUnavailableBinding
import ng.jiji.app.databinding.ItemAdvertMarketPriceBinding
import ng.jiji.app.databinding.ItemAdvertMoreAdsBinding
import ng.jiji.app.databinding.ItemAdvertSellerBinding
import ng.jiji.app.databinding.ItemAdvertStoresBinding
import ng.jiji.app.databinding.ItemAdvertTagsAttributeBinding
import ng.jiji.app.ui.auction.AuctionItem
import ng.jiji.app.ui.auction.AuctionItemsAdapter
import ng.jiji.app.ui.auction.PreviewItem
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.BaseViewHolder
import ng.jiji.app.utils.ext.loadDrawable
import ng.jiji.app.utils.ext.setOnSafeClickListener

class AdvertItemsAdapter(val listener: OnClickListener) {

    interface OnClickListener {
        fun onAction(action: Action)
        fun onShowEstimatedLoanPriceViewHint(view: View)
    }

    data class OnAdvertListStyleClick(val style: String) : Action()

    object OnMarketPriceClick : Action()

    object OnMarkUnavailableClick : Action()

    object OnReportAbuseClick : Action()

    object OnViewAdsClick : Action()

    object OnViewAllOpinionsClick : Action()

    object OnLeaveFeedbackClick : Action()

    object OnChangePhoneClick : Action()

    data class OnShowStoresClick(val show: Boolean) : Action()

    data class OnMyAdvertActionClick(val key: String) : Action()

    inner class GalleryViewHolder(val binding: ItemAdvertGalleryBinding) :
        BaseViewHolder<AdvertItem.Gallery>(binding.root) {

        init {
            binding.llTop.setOnSafeClickListener {
                // The action is sent only once an item is bound. A tap before the first bind does
                // nothing.
                if (item != null) {
                    listener.onAction(OnMyAdvertActionClick("top"))
                }
            }
        }

        override fun onBind(item: AdvertItem.Gallery) {
            // The listener is set again on every bind. It captures only the binding and not the
            // item, so it stays the same each time.
            binding.ivEstimatePriceInfo.setOnSafeClickListener {
                listener.onShowEstimatedLoanPriceViewHint(binding.ivEstimatePriceInfo)
            }
        }
    }

    inner class GroupAttributeViewHolder(val binding: ItemAdvertGroupAttributeBinding) :
        BaseViewHolder<AdvertItem.GroupAttribute>(binding.root) {

        init {
            // "Show more" replaces the shortened list with all values and hides itself
            binding.cvShowMore.setOnSafeClickListener {
                // The adapter cast assumes rvList was given a GroupValueItemsAdapter before any
                // click can happen. Otherwise it throws ClassCastException.
                item?.let { groupAttribute ->
                    (binding.rvList.adapter as GroupValueItemsAdapter).submitList(groupAttribute.items)
                }
                // The button hides even when no item is bound. In that case the list stays
                // shortened with no way to expand it.
                binding.cvShowMore.visibility = View.GONE
            }
        }
    }

    inner class InfoViewHolder(val binding: ItemAdvertInfoBinding) :
        BaseViewHolder<AdvertItem>(binding.root) {

        init {
            binding.tvChangePhone.setOnSafeClickListener {
                listener.onAction(OnChangePhoneClick)
            }
        }
    }

    inner class InspectionCommentsViewHolder(val binding: ItemAdvertInspectionCommentsBinding) :
        BaseViewHolder<AdvertItem.InspectionComments>(binding.root) {

        init {
            binding.llHeader.setOnSafeClickListener {
                item?.let { comments ->
                    showContent(!comments.expanded)
                }
            }
        }

        fun showContent(show: Boolean) {
            // The flag is written to the item before the view changes, so the state survives
            // rebinding. If no item is bound, only the visibility changes.
            item?.expanded = show
            binding.rvComments.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    inner class InspectionDamagesViewHolder(val binding: ItemAdvertInspectionDamagesBinding) :
        BaseViewHolder<AuctionItem.Damages>(binding.root) {

        init {
            binding.llHeader.setOnSafeClickListener {
                item?.let { damages ->
                    damages.isExpanded = !damages.isExpanded
                    // An expanded header sets the arrow to 270 degrees and a collapsed one to 90.
                    // The photo pager and the previews are always shown or hidden together.
                    binding.ivExpand.rotation = if (damages.isExpanded) 270f else 90f
                    binding.flPhotos.visibility = if (damages.isExpanded) View.VISIBLE else View.GONE
                    binding.rvPreviews.visibility = if (!damages.isExpanded) View.GONE else View.VISIBLE
                    listener.onAction(AuctionItemsAdapter.OnDamagesExpandClick)
                }
            }
            binding.vpPhotos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    item?.let { damages ->
                        // the pager loops, so the page index is wrapped to the photo count
                        damages.photoPosition = position % damages.mediaItems.size
                        binding.tvPosition.text =
                            String.format("%d/%d", damages.photoPosition + 1, damages.mediaItems.size)
                        // Exactly one preview is marked selected, the one matching photoPosition.
                        // mapIndexed is used only for its side effect here, and its result list is
                        // discarded.
                        damages.previewItems.mapIndexed { index, previewItem: PreviewItem ->
                            previewItem.isSelected = index == damages.photoPosition
                        }
                        // The selection flags change on the items in place rather than through a
                        // new list, so only a full refresh redraws the previews.
                        binding.rvPreviews.adapter?.notifyDataSetChanged()
                        binding.rvPreviews.scrollToPosition(damages.photoPosition)
                        listener.onAction(AuctionItemsAdapter.OnDamagePhotoPositionChanged(damages.photoPosition))
                    }
                }
            })
        }
    }

    inner class MarkUnavailableViewHolder(val binding: ItemAdvertMarkUnavailableBinding) :
        BaseViewHolder<AdvertItem>(binding.root) {

        init {
            binding.btnMarkUnavailable.setOnSafeClickListener {
                listener.onAction(OnMarkUnavailableClick)
            }
            binding.btnReportAbuse.setOnSafeClickListener {
                listener.onAction(OnReportAbuseClick)
            }
        }
    }

    inner class MarketPriceViewHolder(val binding: ItemAdvertMarketPriceBinding) :
        BaseViewHolder<AdvertItem>(binding.root) {

        init {
            binding.root.setOnSafeClickListener {
                listener.onAction(OnMarketPriceClick)
            }
        }
    }

    inner class MoreAdsViewHolder(val binding: ItemAdvertMoreAdsBinding) :
        BaseViewHolder<AdvertItem>(binding.root) {

        init {
            binding.ivList.setOnSafeClickListener {
                // The style keys "list" and "gallery" are passed to the listener as plain strings,
                // and the receiver has to match them exactly.
                listener.onAction(OnAdvertListStyleClick("list"))
            }
            binding.ivGallery.setOnSafeClickListener {
                listener.onAction(OnAdvertListStyleClick("gallery"))
            }
        }
    }

    inner class SellerViewHolder(val binding: ItemAdvertSellerBinding) :
        BaseViewHolder<AdvertItem>(binding.root) {

        init {
            binding.tvViewAds.setOnSafeClickListener {
                listener.onAction(OnViewAdsClick)
            }
            binding.tvViewAllOpinions.setOnSafeClickListener {
                listener.onAction(OnViewAllOpinionsClick)
            }
            binding.tvLeaveFeedback.setOnSafeClickListener {
                listener.onAction(OnLeaveFeedbackClick)
            }
        }
    }

    inner class StoresViewHolder(val binding: ItemAdvertStoresBinding) :
        BaseViewHolder<AdvertItem.Stores>(binding.root) {

        init {
            binding.tvShowStores.setOnSafeClickListener {
                // The item flag, the three views and the listener are updated together, so the
                // show and hide buttons stay mutually exclusive, with exactly one visible.
                item?.showStores = true
                showStores(true)
                listener.onAction(OnShowStoresClick(true))
            }
            binding.tvHideStores.setOnSafeClickListener {
                item?.showStores = false
                showStores(false)
                listener.onAction(OnShowStoresClick(false))
            }
        }

        /**
         * This only sets visibility, so it can be called from bind with the stored item flag
         * without sending an action.
         */
        fun showStores(show: Boolean) {
            binding.rvStores.visibility = if (show) View.VISIBLE else View.GONE
            binding.tvShowStores.visibility = if (show) View.GONE else View.VISIBLE
            binding.tvHideStores.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    inner class TagsAttributeViewHolder(val binding: ItemAdvertTagsAttributeBinding) :
        BaseViewHolder<AdvertItem.TagsAttribute>(binding.root) {

        override fun onBind(item: AdvertItem.TagsAttribute) {
            // Chips from a previous bind are removed first, otherwise a recycled holder would pile
            // up duplicate tags.
            binding.cgTags.removeAllViews()
            item.items.forEach { tag ->
                val chip = Chip(itemView.context).apply {
                    text = tag.title
                    tag.icon?.let { icon ->
                        loadDrawable(context, icon) { _: Boolean, drawable: Drawable? ->
                            if (drawable != null) {
                                chipIcon = drawable
                            }
                        }
                    }
                }
                binding.cgTags.addView(chip)
            }
        }
    }
}
