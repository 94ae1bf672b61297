/*
 * Supplies row views for the category tree list. Items whose id is one of three string resource
 * ids become splitter rows, and all others become ordinary category rows. viewType returns a
 * layout id as the view type, createItemViewHolder inflates the holder for that layout, and
 * bindItemViewHolder fills it. Names are highlighted with the search text last passed to
 * setSearchedText.
 */
package ng.jiji.app.pages.pickers.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.views.recyclerview.IItemViewHolderFactory
import ng.jiji.categories.entities.Category
import ng.jiji.utils.texts.TextUtils

class CategoryViewFactoryV2 : IItemViewHolderFactory<CategoryViewHolder, Category> {

    /**
     * Replaced whole by setCurrentPath; being a set, a category that appears twice in the given
     * path is kept once.
     */
    private val currentPath = HashSet<Category>()
    private var chosenCategory: Category? = null
    private var search: String? = null

    /**
     * Splitter items carry a string resource id as their id. The returned layout id doubles as the
     * view type, so createItemViewHolder can inflate by it directly.
     */
    override fun viewType(position: Int, item: Category): Int {
        return when (item.id) {
            R.string.all_categories,
            R.string.you_posted_here,
            R.string.recommended ->
                RegionSplitterViewHolderV2.layout

            else -> CategoryViewHolder.layout
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return when (viewType) {
            RegionSplitterViewHolderV2.layout -> RegionSplitterViewHolderV2(
                LayoutInflater.from(parent.context).inflate(RegionSplitterViewHolderV2.layout, parent, false))

            else -> CategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(CategoryViewHolder.layout, parent, false))
        }
    }

    override fun bindItemViewHolder(viewHolder: CategoryViewHolder, item: Category, position: Int) {
        // Splitter rows show the string resource named by the item id on a neutral background.
        // They skip the icon, count and height steps below.
        if (viewHolder is RegionSplitterViewHolderV2) {
            val name = JijiApp.app().getString(item.id)
            viewHolder.setName(name)
            viewHolder.itemView.setBackgroundResource(R.color.neutral5)
            return
        }
        // Highlighting applies only to a non-empty search; a null or empty search shows the plain
        // name.
        val info: CharSequence = if (!search.isNullOrEmpty()) {
            TextUtils.highlightedText(item.name, search)
        } else {
            item.name
        }

        viewHolder.setName(info)

        // The icon is set to GONE when there is no image, so a recycled row neither shows an
        // earlier icon nor keeps its space.
        if (!item.image.isNullOrEmpty()) {
            viewHolder.icon.visibility = View.VISIBLE
            viewHolder.icon.loadImage(item.image)

        } else {
            viewHolder.icon.visibility = View.GONE
        }

        viewHolder.setAdsCount(item.totalAds)
        // Category rows always use the small height.
        viewHolder.seItemHeightVariant(true)
    }

    override fun setCurrentPath(path: Collection<Category>) {
        currentPath.clear()
        currentPath.addAll(path)
    }

    override fun getCurrentPath(): Collection<Category> = currentPath

    override fun setChosenItem(chosenItem: Category?) {
        chosenCategory = chosenItem
    }

    override fun setSearchedText(text: String?) {
        search = text
    }

    /**
     * Reuses the category holder's lookups, so its layout must contain every view id that
     * CategoryViewHolder finds on construction.
     */
    class RegionSplitterViewHolderV2(itemView: View) : CategoryViewHolder(itemView) {

        companion object {
            val layout = R.layout.item_picker_splitter_v2
        }
    }
}
