/*
 * Defines the two row kinds of the bulk price list: a tier with quantity and price, and an add
 * button. Each supplies its layout as the view type, plus the identity and content checks used for
 * list diffing.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.ui.base.adapter.Item

sealed class BulkPricesItem : Item {
    data class BulkPrice(
        val position: Int,
        val quantityField: Field? = null,
        val quantityId: Int,
        val priceField: Field? = null,
        var price: Long,
        val showQuantityError: Boolean = false,
        var showPriceError: Boolean = false
    ) : BulkPricesItem() {
        override val type: Int = R.layout.item_bulk_prices_bulk_price

        /**
         * Rows are matched by position only, so a tier at the same position counts as the same row
         * even after its quantity changes.
         */
        override fun idSameAs(other: Item) = other is BulkPrice &&
                position == other.position

        /**
         * quantityField and priceField are left out, so a change in only those fields does not
         * redraw the row.
         */
        override fun contentSameAs(other: Item) = other is BulkPrice &&
                quantityId == other.quantityId &&
                price == other.price &&
                showQuantityError == other.showQuantityError &&
                showPriceError == other.showPriceError
    }

    data class Add(val enable: Boolean) : BulkPricesItem() {
        override val type: Int = R.layout.item_bulk_prices_add

        /**
         * Any Add matches any other, so the list is treated as having at most one add row.
         */
        override fun idSameAs(other: Item) = other is Add

        override fun contentSameAs(other: Item) = other is Add &&
                enable == other.enable
    }
}
