/*
 * Describes the media in an advert's gallery as a closed set of image and video items, each using
 * its own layout resource as its view type. Identity compares ids, and content compares only the
 * URL.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class MediaItem : Item {

    data class Image(
        val id: Long,
        val url: String
    ) : MediaItem() {

        override val type: Int
            get() = R.layout.item_advert_details_media_image

        override fun idSameAs(other: Item): Boolean =
            other is Image && id == other.id

        /**
         * An image with the same id but a new url counts as changed content.
         */
        override fun contentSameAs(other: Item): Boolean =
            other is Image && url == other.url
    }

    data class Video(
        val id: String,
        val previewUrl: String
    ) : MediaItem() {

        override val type: Int
            get() = R.layout.item_advert_details_media_video

        override fun idSameAs(other: Item): Boolean =
            other is Video && id == other.id

        override fun contentSameAs(other: Item): Boolean =
            other is Video && previewUrl == other.previewUrl
    }
}
