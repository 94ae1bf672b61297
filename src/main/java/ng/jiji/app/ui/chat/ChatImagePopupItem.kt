/*
 * Popup menu entries for a draft chat image, each supplying a title, icon and optional tint to
 * PopupItem.
 */
package ng.jiji.app.ui.chat

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.view.PopupItem

sealed class ChatImagePopupItem(
    @StringRes override val title: Int,
    @DrawableRes override val icon: Int,
    @ColorRes override val tint: Int?
) : PopupItem {

    /**
     * Tinted with the error colour to mark it as destructive.
     */
    object Delete : ChatImagePopupItem(
        R.string.delete_photo,
        R.drawable.ic_delete,
        R.color.error50
    )

    object View : ChatImagePopupItem(
        R.string.view,
        R.drawable.ic_view,
        R.color.text_primary
    )
}
