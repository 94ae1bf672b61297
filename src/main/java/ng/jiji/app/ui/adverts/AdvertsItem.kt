/*
 * Defines the rows of the adverts list as a sealed family of data classes: each row names its
 * layout resource through type, and pairs idSameAs with contentSameAs so a caller can tell whether
 * two rows are the same entry and whether its shown data changed. Rows that appear once are
 * matched by subclass alone, while rows that can repeat are matched by a filter key. Content is
 * compared by data-class equality over every constructor property.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.R
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.filters.ITopSelectionValue

sealed interface AdvertsItem : Item {

    /**
     * Any two carousels count as the same row, so a new banner list or selectedIndex reads as a
     * content change rather than a new entry.
     */
    data class BannersCarousel(
        val banners: List<CategoryBanner>,
        val selectedIndex: Int,
        val isLooped: Boolean,
        val screenWidth: Int,
    ) : AdvertsItem {
        override val type = R.layout.item_looped_banners

        override fun idSameAs(other: Item) = other is BannersCarousel

        override fun contentSameAs(other: Item) = other == this
    }

    data class QuickFilters(
        val filters: List<QuickFilterItem>,
        val activeCount: Int,
        val loadingError: Boolean,
    ) : AdvertsItem {
        override val type = R.layout.item_quick_filters_panel

        override fun idSameAs(other: Item) = other is QuickFilters

        override fun contentSameAs(other: Item) = other == this
    }

    data class ListingResultsInfo(
        val totalFound: Int,
        val region: String?,
        val category: String?,
    ) : AdvertsItem {
        override val type = R.layout.item_search_info

        override fun idSameAs(other: Item) = other is ListingResultsInfo

        override fun contentSameAs(other: Item) = other == this
    }

    data class ExtendInfo(
        val totalFound: Int?,
        val text: String?,
        val extendUrl: String?,
        var showExtendButton: Boolean,
    ) : AdvertsItem {
        override val type = R.layout.item_extended_ads_button

        override fun idSameAs(other: Item) = other is ExtendInfo

        override fun contentSameAs(other: Item) = other == this
    }

    data class InListFilter(
        val pos: Int,
        val title: String,
        val filterName: String,
        val values: List<FilterValue>,
    ) : AdvertsItem {
        override val type = R.layout.item_internal_filters

        /**
         * Identity uses filterName only: a filter moved to another pos is the same entry with
         * changed content, and two filters sharing a name are taken as one entry.
         */
        override fun idSameAs(other: Item) = other is InListFilter && filterName == other.filterName

        override fun contentSameAs(other: Item) = other == this
    }

    /**
     * Sort and period filters default to null, and a change in either counts as a content change
     * of the single display-style row.
     */
    data class DisplayStyleItem(
        val style: String,
        val sortFilter: QuickFilterItem.Sort? = null,
        val periodFilter: QuickFilterItem.SearchPeriod? = null,
    ) : AdvertsItem {
        override val type = R.layout.item_display_style

        override fun idSameAs(other: Item) = other is DisplayStyleItem

        override fun contentSameAs(other: Item) = other == this
    }

    sealed interface TopSelectionItem : AdvertsItem {
        val filterSlug: String
        val possibleValues: List<ITopSelectionValue>
        /**
         * chosenValues is a Set, so the order of picks does not affect equality, while the order
         * of possibleValues does.
         */
        val chosenValues: Set<ITopSelectionValue>
        val isMultiSelect: Boolean

        data class Icons(
            override val filterSlug: String,
            override val possibleValues: List<ITopSelectionValue>,
            override val chosenValues: Set<ITopSelectionValue>,
            override val isMultiSelect: Boolean,
        ) : TopSelectionItem {
            override val type = R.layout.item_top_selection_icons

            /**
             * Icons and Texts rows with the same filterSlug are never the same entry, since each
             * checks its own subclass.
             */
            override fun idSameAs(other: Item) = other is Icons && filterSlug == other.filterSlug

            override fun contentSameAs(other: Item) = other == this
        }

        data class Texts(
            override val filterSlug: String,
            override val possibleValues: List<ITopSelectionValue>,
            override val chosenValues: Set<ITopSelectionValue>,
            override val isMultiSelect: Boolean,
        ) : TopSelectionItem {
            override val type = R.layout.item_top_selection_texts

            override fun idSameAs(other: Item) = other is Texts && filterSlug == other.filterSlug

            override fun contentSameAs(other: Item) = other == this
        }
    }
}
