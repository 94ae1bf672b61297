package ng.jiji.app.ui.pro_sales.ads

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.select.SelectItem

/**
 * Defines the items of the pro sales adverts list: the filter bar, advert categories and single
 * adverts with a promotion switch. Each gives its layout as its view type. Rows are matched as one
 * filter bar, categories by id and adverts by id. Redraws are decided by comparing chosen fields
 * rather than whole objects.
 */
sealed class ProSalesAdsItem : Item {

    /**
     * The filter chips above the list: order, promotion and the performance options.
     */
    data class Filters(
        val orderName: String,
        val orderSelected: Boolean,
        val promotionName: String,
        val promotionSelected: Boolean,
        val performanceItems: List<SelectItem.Single>
    ) : ProSalesAdsItem() {

        val orderTitle: String
            get() = orderName

        val promotionTitle: String
            get() = promotionName

        override val type: Int = R.layout.item_pro_sales_filters

        /**
         * Any two filter bars count as the same row.
         */
        override fun idSameAs(other: Item): Boolean = other is Filters

        /**
         * Performance options are compared only by id and selection, so a changed option title
         * alone does not redraw the chips.
         */
        override fun contentSameAs(other: Item): Boolean = other is Filters &&
            orderName == other.orderName && orderSelected == other.orderSelected &&
            promotionName == other.promotionName && promotionSelected == other.promotionSelected &&
            performanceItems.map { it.id to it.selected } == other.performanceItems.map { it.id to it.selected }
    }

    /**
     * A category of the user's adverts, listed at the top level.
     */
    data class Category(val category: ProSalesAdvertsResponse.Category) : ProSalesAdsItem() {

        override val type: Int = R.layout.item_pro_sales_ads_category

        /**
         * A category keeps its row by id and is redrawn when any of its data changes.
         */
        override fun idSameAs(other: Item): Boolean = other is Category && category.id == other.category.id
        override fun contentSameAs(other: Item): Boolean = other is Category && category == other.category
    }

    /**
     * An advert with its promotion switch. [checked] follows the switch as the user toggles it, so
     * a list rebuilt with the server's answer redraws the row only when the two differ.
     */
    data class Ad(
        val advert: ProSalesAdvertsResponse.Advert,
        val isPromoted: Boolean
    ) : ProSalesAdsItem() {

        /**
         * checked is declared in the body, so data-class equals, hashCode and copy ignore it. A
         * copy starts again from isPromoted, and only contentSameAs compares checked.
         */
        var checked: Boolean = isPromoted

        override val type: Int = R.layout.item_pro_sales_ads_ad

        override fun idSameAs(other: Item): Boolean = other is Ad && advert.id == other.advert.id

        /**
         * isPromoted itself is not compared; checked is compared along with the listed advert
         * fields, and other advert fields do not cause a redraw.
         */
        override fun contentSameAs(other: Item): Boolean = other is Ad &&
            advert.title == other.advert.title && advert.image == other.advert.image &&
            advert.price == other.advert.price && advert.rate == other.advert.rate &&
            advert.clicksWeekly == other.advert.clicksWeekly &&
            advert.promotionAvailable == other.advert.promotionAvailable &&
            checked == other.checked
    }
}
