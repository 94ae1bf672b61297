/*
 * Popup menu entries for a chat message, each a singleton carrying its title, icon and tint
 * resources. Being sealed, a when over these entries can cover Delete, Copy and Retry without an
 * else branch.
 */
package ng.jiji.app.ui.chat

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.view.PopupItem

sealed class ChatPopupItem(
    @StringRes override val title: Int,
    @DrawableRes override val icon: Int,
    @ColorRes override val tint: Int?
) : PopupItem {

    /**
     * Uses the error colour, unlike the two neutral entries below.
     */
    object Delete : ChatPopupItem(
        R.string.delete_message,
        R.drawable.ic_delete,
        R.color.error50
    )

    object Copy : ChatPopupItem(
        R.string.copy_text,
        R.drawable.ic_contact_copy,
        R.color.text_primary
    )

    object Retry : ChatPopupItem(
        R.string.retry,
        R.drawable.ic_refresh,
        R.color.text_primary
    )
}
