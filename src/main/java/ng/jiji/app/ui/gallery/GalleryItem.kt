/*
 * Item types shared by the gallery pager and its thumbnail strip, each giving its layout and how
 * an old item matches a new one. Photos are matched by url, videos by id and url, the two
 * call-to-action pages by type alone, and thumbnails by url and video mark.
 */
package ng.jiji.app.ui.gallery

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * Pages of a full-screen gallery and the thumbnails under it; each gives its layout as the view
 * type.
 */
sealed class GalleryItem : Item {

    data class Photo(val url: String) : GalleryItem() {
        override val type: Int
            get() = R.layout.item_gallery_image

        override fun idSameAs(other: Item): Boolean = other is Photo && url == other.url

        /**
         * The url is the whole photo, so equal ids mean equal content.
         */
        override fun contentSameAs(other: Item): Boolean = true
    }

    /**
     * A video shown by its preview; [url] is the link played, [linkType] "youtube" (played by
     * [id]) or "facebook".
     */
    data class Video(
        val id: String?,
        val previewUrl: String,
        val url: String?,
        val linkType: String?
    ) : GalleryItem() {
        override val type: Int
            get() = R.layout.item_gallery_video

        override fun idSameAs(other: Item): Boolean = other is Video && id == other.id && url == other.url

        /**
         * A video with the same id and url but a new preview counts as changed.
         */
        override fun contentSameAs(other: Item): Boolean = other is Video && previewUrl == other.previewUrl
    }

    /** The last page of an advert's gallery: ways to contact the seller over the last photo. */
    data class CTAAdvert(
        val backgroundUrl: String,
        val showPhone: Boolean,
        val showChat: Boolean,
        val showWhatsApp: Boolean
    ) : GalleryItem() {
        override val type: Int
            get() = R.layout.item_gallery_buttons

        /**
         * Any two contact pages match as one item; full equality of their fields decides whether
         * it changed.
         */
        override fun idSameAs(other: Item): Boolean = other is CTAAdvert

        override fun contentSameAs(other: Item): Boolean = this == other
    }

    /** The last page of an auction lot's gallery: place a bid, over the last photo. */
    data class CTAAuction(val backgroundUrl: String) : GalleryItem() {
        override val type: Int
            get() = R.layout.item_gallery_buttons_auction

        override fun idSameAs(other: Item): Boolean = other is CTAAuction

        override fun contentSameAs(other: Item): Boolean = this == other
    }

    /** A thumbnail; the [selected] one is the page shown, a [video] one gets a play mark. */
    data class Preview(
        val url: String,
        val selected: Boolean,
        val video: Boolean = false
    ) : GalleryItem() {
        override val type: Int
            get() = R.layout.item_gallery_preview

        /**
         * Gives the video flag as a function.
         */
        fun isVideo(): Boolean = video

        override fun idSameAs(other: Item): Boolean = other is Preview && url == other.url && video == other.video

        /**
         * Only the selected flag is compared, so moving the selection changes just the old and the
         * new thumbnail.
         */
        override fun contentSameAs(other: Item): Boolean = other is Preview && selected == other.selected
    }
}
