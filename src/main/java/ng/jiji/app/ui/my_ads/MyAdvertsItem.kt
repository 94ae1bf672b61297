/*
 * Defines the kinds of row the my-ads list can hold: adverts, a reviewing hint, the filter row,
 * discount info and two empty states. Each subclass names its layout through type and answers
 * idSameAs for row identity and contentSameAs for changed content. Rows without an id match any
 * instance of their own class, while Advert matches by advert id and works out its action buttons
 * once, at construction.
 */
package ng.jiji.app.ui.my_ads

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class MyAdvertsItem : Item {

    class Advert(
        val advert: AdvertResponse.Advert
    ) : MyAdvertsItem() {

        /**
         * actions holds up to three primary buttons, and actionsMore holds the overflow entries;
         * init fills both.
         */
        val actions = arrayListOf<String>()
        val actionsMore = arrayListOf<String>()
        val topCount = advert.topsCount
        /**
         * A null status becomes an empty string before contentSameAs compares it.
         */
        val status = advert.status ?: ""

        override val type: Int = R.layout.item_advert_my_ads

        init {
            // Keeps only the advert's actions that appear in ACTIONS_BY_PRIORITY, in that list's
            // order; a null actions list yields none.
            val orderedActions = MyAdsViewModel.ACTIONS_BY_PRIORITY
                .filter { advert.actions?.contains(it) == true }
                .toMutableList()

            // If no prioritized action applies, edit, close and delete become the primary actions
            // in that fixed order. For example, actions ["delete", "edit"] with neither
            // prioritized gives actions ["edit", "delete"] and an empty actionsMore.
            if (orderedActions.isEmpty()) {
                advert.actions?.let {
                    if (it.contains("edit") == true) {
                        orderedActions.add("edit")
                    }
                    if (it.contains("close") == true) {
                        orderedActions.add("close")
                    }
                    if (it.contains("delete") == true) {
                        orderedActions.add("delete")
                    }
                }
            } else {

                // With at least one prioritized action, close, delete and edit go to the overflow
                // list instead, in that order, even if some are also prioritized.
                advert.actions?.let {
                    if (it.contains("close") == true) {
                        actionsMore.add("close")
                    }
                    if (it.contains("delete") == true) {
                        actionsMore.add("delete")
                    }
                    if (it.contains("edit") == true) {
                        actionsMore.add("edit")
                    }
                }
            }

            // Caps the primary buttons at three; prioritized actions past the third are dropped,
            // not moved to actionsMore.
            orderedActions.getOrNull(0)?.let { actions.add(it) }
            orderedActions.getOrNull(1)?.let { actions.add(it) }
            orderedActions.getOrNull(2)?.let { actions.add(it) }
        }

        override fun idSameAs(other: Item): Boolean {
            return other is Advert &&
                    this.advert.id == other.advert.id
        }

        /**
         * Compares the advert together with every derived field, so a changed action list or
         * status counts as changed content under the same id.
         */
        override fun contentSameAs(other: Item): Boolean {
            return other is Advert &&
                    this.advert == other.advert &&
                    this.actions == other.actions &&
                    this.actionsMore == other.actionsMore &&
                    this.topCount == other.topCount &&
                    this.status == other.status
        }

    }

    class ReviewingHint() : MyAdvertsItem() {

        override val type: Int = R.layout.item_my_ads_reviewing_hint

        override fun idSameAs(other: Item): Boolean {
            return other is ReviewingHint
        }

        /**
         * Carries no data, so content is reported equal without inspecting other.
         */
        override fun contentSameAs(other: Item): Boolean {
            return true
        }

    }

    class Filters(
        val items: List<FilterItem>
    ) : MyAdvertsItem() {

        override val type: Int = R.layout.item_my_ads_filters

        /**
         * Any two Filters count as the same row. Chip changes surface in contentSameAs through
         * FilterItem's data-class equality on name, title and selected.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is Filters
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Filters &&
                    this.items == other.items
        }

    }

    class DiscountInfo(
        val discountMeta: ProfileAdvertsResponse.DiscountMeta
    ) : MyAdvertsItem() {

        override val type: Int = R.layout.item_my_ads_discount_info

        override fun idSameAs(other: Item): Boolean {
            return other is DiscountInfo
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is DiscountInfo &&
                    this.discountMeta == other.discountMeta
        }

    }

    class Empty() : MyAdvertsItem() {

        override val type: Int = R.layout.item_my_ads_empty

        override fun idSameAs(other: Item): Boolean {
            return other is Empty
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }

    }

    class EmptySearch(
        val searchQuery: String
    ) : MyAdvertsItem() {

        override val type: Int = R.layout.item_my_ads_empty_search

        override fun idSameAs(other: Item): Boolean {
            // Any EmptySearch is the same row; only a different searchQuery counts as changed
            // content.
            return other is EmptySearch
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is EmptySearch &&
                    this.searchQuery == other.searchQuery
        }

    }

}
