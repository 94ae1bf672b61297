/*
 * Defines the home-screen list items. Each one returns a layout id as its view type, plus two
 * checks: idSameAs tells whether an old and a new item are the same entry, and contentSameAs tells
 * whether that entry's content changed. Items that appear once, such as the divider, the
 * recommendations row, the display-style switch, the banner strip and the category row, match any
 * instance of their own class. Single recommendations match by url and single banners by imgUrl.
 * Where contentSameAs uses ==, the data class equals compares every constructor property, nested
 * lists included.
 */
package ng.jiji.app.ui.home

import ng.jiji.app.R
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.model.TopCategory
import ng.jiji.app.ui.base.adapter.Item

interface HomeItem : Item {
    class TopDivider : HomeItem {
        override val type: Int get() = R.layout.item_home_top_divider

        override fun idSameAs(other: Item): Boolean {
            return other is TopDivider
        }

        /**
         * TopDivider has no properties, so any two dividers count as having the same content.
         */
        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    data class Recommendations(val recommendationItems: List<Recommendation>) : HomeItem {
        override val type: Int get() = R.layout.item_home_recommendations

        override fun idSameAs(other: Item): Boolean {
            return other is Recommendations
        }

        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }

    data class Recommendation(
            val url: String,
            val imgUrl: String,
            val title: String,
    ) : HomeItem {
        override val type: Int get() = R.layout.item_home_recommendations_recommendation

        /**
         * Identity is the url only, and content is imgUrl plus title. A changed url makes a new
         * entry, while a changed title updates the existing one.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is Recommendation && url == other.url
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Recommendation && imgUrl == other.imgUrl && title == other.title
        }
    }

    data class DisplayStyleItem(val isListStyle: Boolean) : HomeItem {
        override val type: Int = R.layout.item_home_display_style

        override fun idSameAs(other: Item): Boolean {
            return other is DisplayStyleItem
        }

        override fun contentSameAs(other: Item): Boolean { return other == this }
    }

    data class BannersItem(val bannerItems: List<BannerItem>?) : HomeItem {
        override val type: Int = R.layout.item_home_banners

        override fun idSameAs(other: Item): Boolean {
            return other is BannersItem
        }

        override fun contentSameAs(other: Item): Boolean {
            // The full banner lists are compared, so any replaced banner counts as changed content.
            return other == this
        }
    }

    data class BannerItem(
        val banner: HomeBannersResponse.HomeBanner
    ) : HomeItem {
        override val type: Int = R.layout.item_home_banners_banner

        override fun idSameAs(other: Item): Boolean {
            return other is BannerItem && banner.imgUrl == other.banner.imgUrl
        }

        /**
         * Always true, so a banner with the same imgUrl counts as unchanged even if its flags
         * differ.
         */
        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    /**
     * showAuctionHint is mutable and is part of equals. Changing it on a shared instance also
     * changes what contentSameAs sees on both sides of the comparison.
     */
    data class CategoriesRawItem(val categories: List<TopCategory>, var showAuctionHint: Boolean) : HomeItem {
        override val type: Int get() = R.layout.item_category_raw

        override fun idSameAs(other: Item): Boolean {
            return other is CategoriesRawItem
        }

        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }
}
