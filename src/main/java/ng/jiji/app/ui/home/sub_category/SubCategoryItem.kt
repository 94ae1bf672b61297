/*
 * One list row made of a category and its hint flag. Diffing treats rows with equal category ids
 * as the same item, and redraws a row unless both the category and the hint flag match.
 */
package ng.jiji.app.ui.home.sub_category

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.categories.entities.Category

class SubCategoryItem(
    val category: Category,
    var showHint: Boolean
): Item {

    /**
     * The layout resource id also serves as the view type.
     */
    override val type: Int
        get() = R.layout.item_sub_category

    override fun idSameAs(other: Item): Boolean {
        return other is SubCategoryItem && category.id == other.category.id
    }

    override fun contentSameAs(other: Item): Boolean {
        return other is SubCategoryItem && category == other.category
                && showHint == other.showHint
    }

}
