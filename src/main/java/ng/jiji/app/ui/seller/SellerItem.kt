/*
 * Defines the two seller list items, each tied to its own layout; identity depends only on item
 * type, while content changes are detected by equality.
 */
package ng.jiji.app.ui.seller

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed interface SellerItem : Item {

    /**
     * Data-class equals compares every property, so toggling revealPhone changes content but keeps
     * identity.
     */
    override fun contentSameAs(other: Item) = other == this

    data class SellerInfo(
        val info: SellerViewModel.SellerInfo,
        val revealPhone: Boolean
    ) : SellerItem {
        override val type = R.layout.item_seller_info
        override fun idSameAs(other: Item) = other is SellerInfo
    }

    data class SellerFilters(
        val categoryTitle: String?,
        val showCategoryFilter: Boolean,
        val sort: SellerSort?,
        val displayStyle: String
    ) : SellerItem {
        override val type = R.layout.item_seller_filters
        override fun idSameAs(other: Item) = other is SellerFilters
    }
}
