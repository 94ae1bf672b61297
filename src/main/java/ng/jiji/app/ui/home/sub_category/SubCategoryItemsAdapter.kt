/*
 * Builds the clickable rows of a sub-category list. onCreateViewHolder makes a
 * SubCategoryViewHolder only for the item_sub_category layout and passes other view types to the
 * base adapter. Each holder fills in the title, an optional image and the ad count from its
 * SubCategoryItem. A tap sends OnCategoryClick to the shared listener, and a pending showHint
 * flashes the row's pressed state once.
 */
package ng.jiji.app.ui.home.sub_category

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSubCategoryBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.categories.entities.Category
import ng.jiji.datasets.CategoriesCache
import ng.jiji.imageloader.ImageLoadConfig

class SubCategoryItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    class OnCategoryClick(val category: Category) : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is used as the layout resource id, so the view is inflated before the type
        // check.
        val view = parent.inflateAsChild(viewType)
        return if (viewType == R.layout.item_sub_category)
            SubCategoryViewHolder(view)
        else
            super.onCreateViewHolder(parent, viewType)
    }

    inner class SubCategoryViewHolder(view: View) : ItemViewHolder<SubCategoryItem>(view) {

        val binding: ItemSubCategoryBinding = ItemSubCategoryBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // Before the first bind there is no item, so a tap does nothing.
                item?.run { listener.onAction(OnCategoryClick(category)) }
            }
        }

        override fun onBind(item: SubCategoryItem) {
            val category = item.category

            binding.clBackground.tag = category
            binding.tvTitle.text = category.name
            // cars auction pseudo-category
            if (category.id == CategoriesCache.AUCTION) {
                binding.cvCategory.isVisible = true
                binding.ivCategory.setImageResource(R.drawable.home_cat_auctions)
                binding.tvTitle.text = binding.root.resources.getText(R.string.cars_auction)
            } else if (!category.image.isNullOrEmpty()) {
                binding.cvCategory.isVisible = true
                binding.ivCategory.loadImage(category.image, ImageLoadConfig.defaultConfig())
            } else {
                binding.cvCategory.isVisible = false
            }

            // With totalAds 1 this gives "1 ad"; with 5 it gives "5 ads", using the localized
            // strings in lowercase.
            val totalAdsText = String.format(
                "%d %s",
                item.category.totalAds,
                (if (item.category.totalAds == 1) getString(R.string.ad)
                else getString(R.string.ads)).lowercase()
            )

            binding.tvCount.text = totalAdsText
            // When the count is zero, the text is still set but hidden.
            binding.tvCount.isVisible = item.category.totalAds > 0

            if (item.showHint) {
                // The flag is cleared before the post, so later rebinds of the same item do not
                // flash again; after 300 ms the row is pressed and released in one step.
                item.showHint = false
                binding.clBackground.postDelayed({
                    binding.clBackground.isPressed = true
                    binding.clBackground.isPressed = false
                }, 300)
            }
        }
    }
}
