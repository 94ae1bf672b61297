/*
 * Defines the rows of a discount ads list: a selectable advert, a limit row holding a count, and
 * an empty-search row holding the query. Each row's layout resource is its view type, and idSameAs
 * and contentSameAs tell the list whether two rows are the same entry and whether it must be
 * redrawn.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class DiscountAdsItem : Item {
    class Advert(
        val advert: AdvertResponse.Advert,
        var checked: Boolean,
        var enable: Boolean,
        val discountPercent: Int
    ) : DiscountAdsItem() {
        override val type: Int = R.layout.item_advert_discount_ads

        /**
         * Identity is the advert id alone, so changing checked or enable keeps the same row and
         * only updates its content.
         */
        override fun idSameAs(other: Item): Boolean {
            return (other is Advert && advert.id == other.advert.id)
        }

        override fun contentSameAs(other: Item): Boolean {
            // discountPercent is not compared, so two adverts that differ only in discountPercent
            // count as equal content.
            return (other is Advert
                    && advert == other.advert
                    && checked == other.checked
                    && enable == other.enable)
        }
    }

    class Limit(
        val count: Int
    ) : DiscountAdsItem() {
        override val type: Int = R.layout.item_discount_ads_limit

        override fun idSameAs(other: Item): Boolean {
            // Any two Limit rows match as the same entry, so the list treats at most one Limit as
            // a stable row; a new count only redraws it.
            return other is Limit
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Limit && count == other.count
        }
    }

    class EmptySearch(
        val searchQuery: String
    ) : DiscountAdsItem() {
        override val type: Int = R.layout.item_discount_ads_empty_search

        override fun idSameAs(other: Item): Boolean {
            // Like Limit, any EmptySearch matches any other, and a changed query only redraws the
            // row.
            return other is EmptySearch
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is EmptySearch && searchQuery == other.searchQuery
        }
    }
}
