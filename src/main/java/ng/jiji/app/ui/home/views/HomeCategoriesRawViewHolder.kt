/*
 * Fills a row of up to six top-category cells and sends taps to a Listener as category ids. A
 * missing category leaves its cell blank, and the fifth and sixth cells are removed from the
 * layout entirely. The cell bound to the auction pseudo-category is kept so that
 * onViewAttachedToWindow can pass it to the listener as the anchor for the auction hint.
 */
package ng.jiji.app.ui.home.views

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ng.jiji.app.databinding.CellCategoriesBinding
import ng.jiji.app.databinding.ItemCategoryRawBinding
import ng.jiji.app.model.TopCategory
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.home.HomeItem
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.datasets.CategoriesCache

class HomeCategoriesRawViewHolder(
    view: View,
    private val listener: Listener
) : ItemViewHolder<HomeItem.CategoriesRawItem>(view) {

    private val binding = ItemCategoryRawBinding.bind(view)

    interface Listener {
        fun onCategoryClick(id: Int)
        fun onHintViewViewAttached(hint: AppHint, view: View)
    }

    private var auctionView: View? = null

    override fun onBind(item: HomeItem.CategoriesRawItem) {
        showCategory(binding.first, item.categories.getOrNull(0))
        showCategory(binding.second, item.categories.getOrNull(1))
        showCategory(binding.third, item.categories.getOrNull(2))
        showCategory(binding.fours, item.categories.getOrNull(3))
        showCategory(binding.fifth, item.categories.getOrNull(4))
        showCategory(binding.six, item.categories.getOrNull(5))
        // These cells are hidden with isVisible, while showCategory used isInvisible. With four
        // categories, cells five and six take no space, but empty cells among the first four keep
        // theirs.
        binding.fifth.root.isVisible = item.categories.getOrNull(4) != null
        binding.six.root.isVisible = item.categories.getOrNull(5) != null
    }

    private fun showCategory(categoriesBinding: CellCategoriesBinding, category: TopCategory?) {
        // isInvisible keeps the empty cell's space, so the cells that are shown do not shift
        // position.
        categoriesBinding.root.isInvisible = category == null
        if (category != null) {
            categoriesBinding.ivCategory.setImageResource(category.img)
            categoriesBinding.cvCategory.isVisible = true
            categoriesBinding.catText.setText(category.titleResId)
            categoriesBinding.root.setOnClick {
                listener.onCategoryClick(category.id)
            }
            // cars auction pseudo-category
            if (category.id == CategoriesCache.AUCTION) {
                // This reference stays set until another auction cell replaces it.
                auctionView = categoriesBinding.root
            }
        }
    }

    fun onViewAttachedToWindow() {
        // The flag is cleared before the listener call, so the hint is reported at most once per
        // item. If no auction cell was bound, the flag is still cleared and nothing is reported.
        if (item?.showAuctionHint == true) {
            item?.showAuctionHint = false
            auctionView?.let { listener.onHintViewViewAttached(AppHint.HOME_CARS_AUCTION, it) }
        }
    }
}
