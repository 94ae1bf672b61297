/*
 * Rows of the followers screen, each telling the list adapter which layout to use and how to match
 * an old row with a new one.
 */
package ng.jiji.app.ui.followers

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.model.response.FollowersResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * Rows of the followers screen; each gives its layout as the view type.
 */
sealed class FollowersItem : Item {

    /** A section title. */
    class Title(@StringRes val titleResId: Int) : FollowersItem() {
        override val type: Int
            get() = R.layout.item_followers_title

        /**
         * Two titles are the same row when they show the same string resource.
         */
        override fun idSameAs(other: Item): Boolean =
            other is Title && titleResId == other.titleResId

        override fun contentSameAs(other: Item): Boolean = true
    }

    /** The invite-friends button; there is one on the screen. */
    class Invite : FollowersItem() {
        override val type: Int
            get() = R.layout.item_followers_invite

        /**
         * Any Invite matches any other Invite, since there is only one.
         */
        override fun idSameAs(other: Item): Boolean = other is Invite

        override fun contentSameAs(other: Item): Boolean = true
    }

    /**
     * A user of the list. [isFollowing] is the follow state when the row was built (the user
     * object's own flag changes in place), so a toggled button counts as changed content.
     */
    class User(
        val user: FollowersResponse.User,
        val isFollowing: Boolean,
        val tab: Int
    ) : FollowersItem() {
        override val type: Int
            get() = R.layout.item_followers_user

        /**
         * A user row is matched by user id alone. Its follow state, tab and user data decide
         * whether its content changed.
         */
        override fun idSameAs(other: Item): Boolean =
            other is User && user.id == other.user.id

        /**
         * The tab is compared too, so the same user on another tab counts as changed content.
         */
        override fun contentSameAs(other: Item): Boolean =
            other is User && isFollowing == other.isFollowing && tab == other.tab && user == other.user
    }
}
