/*
 * Row models for a guides list. Each row reports its layout as its view type and answers the
 * identity and content checks that a list diff uses. The list has one introduction row and one row
 * per guide.
 */
package ng.jiji.app.ui.pro_sales.guides

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class GuidesItem : Item {

    /**
     * The introduction: a video (its id and preview image) with a title and a description.
     */
    data class Info(
        val videoId: String?,
        val previewImage: String?,
        val title: String?,
        val details: String?
    ) : GuidesItem() {

        /**
         * Read-only aliases that return the same values as previewImage and details.
         */
        val videoPreview: String?
            get() = previewImage

        val description: String?
            get() = details

        override val type: Int = R.layout.item_guides_video

        /**
         * Any Info matches any other Info, so the list holds a single introduction row, and a new
         * one updates it in place.
         */
        override fun idSameAs(other: Item): Boolean = other is Info
        override fun contentSameAs(other: Item): Boolean = this == other
    }

    /**
     * A guide, shown by its title and the image of its first tip; the title identifies it.
     */
    data class Tip(val title: String, val image: String?) : GuidesItem() {

        override val type: Int = R.layout.item_guides_guide

        /**
         * The title is the identity, so two guides with the same title count as one row for the
         * diff.
         */
        override fun idSameAs(other: Item): Boolean = other is Tip && title == other.title
        override fun contentSameAs(other: Item): Boolean = this == other
    }
}
