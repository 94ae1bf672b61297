/*
 * Turns a list of followers items into three kinds of row: invite, title and user. The layout id
 * serves as the view type, and any type not matched here goes to the base adapter. Each holder
 * sets its click handlers once in init and reads the currently bound item when tapped. Taps become
 * Action objects sent to the shared listener. User rows restyle their follow button on every bind,
 * based on following state and the current tab.
 */
package ng.jiji.app.ui.followers

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFollowersInviteBinding
import ng.jiji.app.databinding.ItemFollowersTitleBinding
import ng.jiji.app.databinding.ItemFollowersUserBinding
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class FollowersItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is itself a layout resource id, so the row can be inflated before the type
        // is matched.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_followers_invite -> InviteViewHolder(view)
            R.layout.item_followers_title -> TitleViewHolder(view)
            R.layout.item_followers_user -> UserViewHolder(view)
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class InviteViewHolder(itemView: View) :
        ItemViewHolder<FollowersItem.Invite>(itemView) {

        private val binding = ItemFollowersInviteBinding.bind(itemView)

        init {
            binding.bInvite.setOnClick {
                // item is null until the first bind, so a tap before then sends nothing. The
                // invite action itself carries no data from the item.
                item?.let {
                    listener.onAction(OnInviteClick)
                }
            }
        }

        /**
         * Nothing is bound here; the row shows only what its layout holds.
         */
        override fun onBind(item: FollowersItem.Invite) {
        }

    }

    inner class TitleViewHolder(itemView: View) :
        ItemViewHolder<FollowersItem.Title>(itemView) {

        private val binding = ItemFollowersTitleBinding.bind(itemView)

        override fun onBind(item: FollowersItem.Title) {
            binding.tvTitle.setText(getString(item.titleResId))
        }

    }

    inner class UserViewHolder(itemView: View) :
        ItemViewHolder<FollowersItem.User>(itemView) {

        private val binding = ItemFollowersUserBinding.bind(itemView)

        /**
         * These colors are resolved once per holder and reused on every bind, only for the follow
         * button's text color.
         */
        private val colorPrimary50 = getColor(R.color.primary50)
        private val colorBackgroundContent = getColor(R.color.background_content)

        init {
            binding.llBackground.setOnClick {
                item?.let {
                    listener.onAction(OnUserClick(it.user.id))
                }
            }
            binding.bFollow.setOnClick {
                item?.let {
                    listener.onAction(OnFollowClick(it.user.id))
                }
            }
        }

        override fun onBind(item: FollowersItem.User) {
            binding.ivAvatar.loadImage(
                ApiPrefs.fixAvatar(item.user.avatarUrl),
                ImageLoadConfig.avatar()
            )
            // Missing names become empty strings, and trim removes the leftover space. For
            // example, first name "Ada" with a null last name gives "Ada".
            binding.tvTitle.text = "%s %s".format(
                item.user.firstName ?: "",
                item.user.lastName ?: ""
            ).trim()

            // A followed user gets a background_content tint with primary50 text, and any other
            // user gets the reverse. This call and setTextColor must change together to keep the
            // text readable.
            binding.bFollow.backgroundTintList = getCtx().getColorStateListCompat(
                if (item.user.isFollowing)
                    R.color.background_content
                else R.color.primary50
            )

            binding.bFollow.setTextColor(
                if (item.user.isFollowing) colorPrimary50
                else colorBackgroundContent
            )

            binding.bFollow.setText(
                when {
                    item.user.isFollowing -> {
                        R.string.following
                    }
                    item.tab == FollowersViewModel.TAB_FOLLOWERS -> {
                        R.string.follow_back
                    }
                    else -> {
                        R.string.follow
                    }
                }
            )
        }

    }

    /**
     * Carries the user id of the tapped row, for the listener to open that user.
     */
    class OnUserClick(
        val id: Int
    ) : Action

    class OnFollowClick(
        val userId: Int
    ) : Action

    /**
     * An object because the invite action carries no data.
     */
    object OnInviteClick : Action

}
