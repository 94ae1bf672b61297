/*
 * Defines the two kinds of rows in the duplicate-account list, each using its layout id as its
 * view type. idSameAs decides which rows match across list updates: headers by their text,
 * resolutions by their type field. contentSameAs then decides whether a matched row needs
 * redrawing.
 */
package ng.jiji.app.ui.settings.user.duplicate

import ng.jiji.app.R
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class UserDuplicateItem : Item {
    data class Header(val header: String) : UserDuplicateItem() {
        override val type: Int get() = R.layout.item_user_dupliccate_header
        override fun idSameAs(other: Item): Boolean =
            other is Header && header == other.header

        /**
         * Always true, because a header only matches another with equal text, and that text is its
         * only content.
         */
        override fun contentSameAs(other: Item): Boolean = true
    }

    data class Resolution(val resolution: BlockedUserResponse.SubmitIssueResolution) :
        UserDuplicateItem() {
        override val type: Int get() = R.layout.item_user_dupliccate_resolution
        override fun idSameAs(other: Item): Boolean =
            other is Resolution && resolution.type == other.resolution.type

        override fun contentSameAs(other: Item): Boolean =
            other is Resolution && resolution == other.resolution
    }
}
