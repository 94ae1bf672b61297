/*
 * Popup menu entries for the chat toolbar, each with a title string, an icon and a tint colour
 * resource; every entry here passes a tint, so none of them uses the null default.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.R
import ng.jiji.app.ui.view.PopupItem

/**
 * Entries of the chat toolbar's "more" menu; the destructive ones are tinted with the error colour.
 */
enum class ChatToolbarItem(
    override val title: Int,
    override val icon: Int,
    override val tint: Int? = null
) : PopupItem {
    ShowSellerAds(R.string.show_other_ads, R.drawable.ic_profile_ads, R.color.text_primary),
    MoveToSpam(R.string.chat_move_to_spam, R.drawable.ic_report, R.color.text_primary),
    /**
     * Which of MoveToSpam and RestoreFromSpam is offered depends on the other user's status,
     * chosen in ChatViewModel.toolbarItems.
     */
    RestoreFromSpam(R.string.chat_move_to_inbox, R.drawable.ic_inbox, R.color.text_primary),
    HideSellerAds(R.string.ad_menu_dont_show_seller, R.drawable.ic_block_seller, R.color.text_primary),
    ReportAbuse(R.string.report_this_seller, R.drawable.ic_report_abuse_outline, R.color.error50),
    DeleteChat(R.string.chat_delete_chat, R.drawable.ic_delete, R.color.error50)
}
