/*
 * Shows the duplicate-user screen as a list with an optional header of linkified HTML and one card
 * per resolution. onCreateViewHolder uses the layout resource id as the view type to choose a
 * holder, and hands any other type to the base adapter. Neither holder acts on a tap itself. Each
 * wraps the tap in an Action (OnLinkClick with the URL, OnResolutionClick with the resolution) and
 * passes it to the listener given to the constructor. Each resolution card's icon, arrow, stroke
 * colour, decline row and clickability depend on its type string.
 */
package ng.jiji.app.ui.settings.user.duplicate

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.databinding.ItemUserDupliccateHeaderBinding
import ng.jiji.app.databinding.ItemUserDupliccateResolutionBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setLinkifiedHtml
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class UserDuplicateItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    // ***********************************************************************************************

    class OnLinkClick(val url: String) : Action

    /**
     * The view is inflated from viewType before the branch, so each view type must be a layout id
     * that inflateAsChild accepts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        parent.inflateAsChild(viewType).let {
            when (viewType) {
                R.layout.item_user_dupliccate_header -> HeaderViewHolder(it)
                R.layout.item_user_dupliccate_resolution -> ResolutionViewHolder(it)
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }

    // ***********************************************************************************************
    // region HeaderItem

    inner class HeaderViewHolder(itemView: View) :
        ItemViewHolder<UserDuplicateItem.Header>(itemView) {
        private val binding = ItemUserDupliccateHeaderBinding.bind(itemView)

        override fun onBind(item: UserDuplicateItem.Header) {
            // Links are drawn in primary50, and tapping one sends its URL to the listener as an
            // OnLinkClick.
            binding.tvHeader.setLinkifiedHtml(
                item.header, getColor(R.color.primary50)
            ) { url -> listener.onAction(OnLinkClick(url)) }
        }
    }

    // endregion HeaderItem
    // ***********************************************************************************************
    // region ResolutionItem

    class OnResolutionClick(val resolution: BlockedUserResponse.SubmitIssueResolution) : Action

    inner class ResolutionViewHolder(itemView: View) :
        ItemViewHolder<UserDuplicateItem.Resolution>(itemView) {
        private val binding = ItemUserDupliccateResolutionBinding.bind(itemView)

        /**
         * The click handler is set once per holder, not on every bind. It reads the holder's item
         * when the tap happens, so a recycled holder reports the resolution it last bound, and it
         * sends nothing while item is null.
         */
        init {
            binding.llBackground.setOnClick {
                item?.let {
                    listener.onAction(OnResolutionClick(it.resolution))
                }
            }
        }

        override fun onBind(item: UserDuplicateItem.Resolution) {
            binding.tvDescription.text = item.resolution.description
            binding.tvText.text = item.resolution.text
            // Only "login_main_account" shows the avatar. Every other type shows the icon, and
            // these two lines keep the pair mutually exclusive.
            binding.ivIcon.isVisible = item.resolution.type != "login_main_account"
            binding.ivAvatar.isGone = item.resolution.type != "login_main_account"
            when (item.resolution.type) {
                "buy_boost" -> {
                    // A boost card always shows the arrow and a neutral stroke, hides the decline
                    // row and stays clickable.
                    binding.ivIcon.setImageResource(R.drawable.ic_profile_premium_service)
                    binding.ivArrow.isVisible = true
                    binding.cvResolution.setStrokeColor(getColor(R.color.neutral10))
                    binding.llDecline.isGone = true
                    binding.llBackground.isClickable = true
                }
                "login_main_account" -> {
                    // The avatar is loaded from the resolution's imgUrl with the avatar image
                    // config, and the rest of the card is styled like a boost card.
                    binding.ivAvatar.loadImage(
                        item.resolution.imgUrl,
                        ImageLoadConfig.avatar()
                    )
                    binding.ivArrow.isVisible = true
                    binding.cvResolution.setStrokeColor(getColor(R.color.neutral10))
                    binding.llDecline.isGone = true
                    binding.llBackground.isClickable = true
                }
                "attach_doc" -> {
                    binding.ivIcon.setImageResource(R.drawable.ic_attach)
                    // canLoadDoc is nullable, and only true counts, so null hides the arrow and
                    // makes the card unclickable, just as false does.
                    binding.ivArrow.isVisible = item.resolution.canLoadDoc == true
                    // A declined document gets the error10 stroke and shows the decline row. A
                    // null docDeclined is treated the same as false.
                    if (item.resolution.docDeclined == true) {
                        binding.cvResolution.setStrokeColor(getColor(R.color.error10))
                    } else {
                        binding.cvResolution.setStrokeColor(getColor(R.color.neutral10))
                    }
                    binding.llDecline.isVisible = item.resolution.docDeclined == true
                    // The reason text is set even while the decline row is hidden.
                    binding.tvDeclineReason.text = item.resolution.declineReason
                    binding.llBackground.isClickable =
                        item.resolution.canLoadDoc == true
                }
            }
        }
    }

    // endregion ResolutionItem
    // ***********************************************************************************************
}
