/*
 * Models advert rows for a diffing list adapter. Each of three variants returns a layout resource
 * as its view type, while the shared identity and content checks decide whether two rows match.
 */
package ng.jiji.app.pages.base.adapter.advert

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.AdItem

sealed class AdvertItem: Item {

    abstract val ad: AdItem
    abstract val seen: Boolean
    abstract val style: String

    /**
     * Identity also covers xListingID and listPosition, so the same ad at two list positions
     * counts as two distinct rows.
     */
    override fun idSameAs(other: Item): Boolean =
        other is AdvertItem
            && ad.id == other.ad.id
            && ad.xListingID == other.ad.xListingID
            && ad.listPosition == other.ad.listPosition

    /**
     * A change in style, in any field that AdItem equality compares, or in the seen flag makes the
     * contents differ.
     */
    override fun contentSameAs(other: Item): Boolean =
        other is AdvertItem
            && style == other.style
            && ad == other.ad
            && seen == other.seen

    data class Image(
        override val ad: AdItem,
        override val style: String,
        override val seen: Boolean,
    ) : AdvertItem() {
        /**
         * Only the exact style "gallery" selects the grid layout, and any other value gives the
         * list layout.
         */
        override val type: Int = if (style == "gallery") R.layout.item_advert_grid else R.layout.item_advert_list
    }

    data class Special(
        override val ad: AdItem,
        override val style: String,
        override val seen: Boolean,
    ) : AdvertItem() {
        /**
         * Special rows ignore style when choosing their layout.
         */
        override val type: Int = R.layout.item_advert_list_special
    }

    data class NoImage(
        override val ad: AdItem,
        override val style: String,
        override val seen: Boolean,
    ) : AdvertItem() {
        override val type: Int = if (style == "gallery") R.layout.item_advert_grid_no_image else R.layout.item_advert_list_no_image
    }
}
