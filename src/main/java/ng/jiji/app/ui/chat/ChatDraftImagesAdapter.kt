/*
 * Shows the images attached to an unsent chat message as a list, each with a progress overlay
 * while it has no remote id. A tap, or a long press followed by a popup menu, is turned into a
 * ChatAction and handed to the onAction callback; the adapter itself never changes the list. Items
 * are bound through the ViewHolder, which reads only the path and remoteImageId of each
 * DraftImageItem.
 */
package ng.jiji.app.ui.chat

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.databinding.ItemChatDraftImageBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.utils.loadImage

/**
 * onAction receives every user action from every row, so the owner decides what deleting or
 * viewing does.
 */
class ChatDraftImagesAdapter(
    val onAction: (ChatAction) -> Unit
) : ItemsListAdapter() {

    inner class ViewHolder(view: View) : ItemViewHolder<ChatItem.DraftImageItem>(view) {

        val binding = ItemChatDraftImageBinding.bind(view)

        override fun onBind(item: ChatItem.DraftImageItem) {
            binding.ivImage.loadImage(item.path)
            // Progress stays visible until the image has been uploaded
            binding.vProgress.isVisible = item.remoteImageId == null
            // A plain tap opens the image, the same action as the popup's View entry.
            binding.vImage.setOnClick { onAction(ChatAction.DraftImageClick(item)) }
            // A long press offers Delete and View in a popup anchored to the row's root view.
            binding.vImage.setOnLongClickListener {
                PopupDialog(
                    getCtx(),
                    listOf(
                        ChatImagePopupItem.Delete,
                        ChatImagePopupItem.View
                    )
                ) { action ->
                    when (action) {
                        // Deletion is only requested here; the row stays until the owner submits a
                        // new list.
                        ChatImagePopupItem.Delete -> onAction(ChatAction.DeleteImageClick(item))
                        ChatImagePopupItem.View -> onAction(ChatAction.DraftImageClick(item))
                    }
                }.show(binding.root)
                // Returning true consumes the long press, so the plain tap action does not also
                // fire.
                true
            }
        }
    }

    /**
     * viewType is passed straight to inflateAsChild, so the view type given for each item decides
     * what is inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        ViewHolder(parent.inflateAsChild(viewType))
}
