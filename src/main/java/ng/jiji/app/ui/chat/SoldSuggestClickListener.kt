/*
 * Click handler that sends SoldSuggestClick to the chat view, then dismisses the given dialog.
 */
package ng.jiji.app.ui.chat

import android.app.Dialog
import android.view.View

private class SoldSuggestClickListener(
    private val chatView: ChatView,
    private val dialog: Dialog
) : (View) -> Unit {

    override fun invoke(v: View) {
        chatView.onAction(ChatAction.SoldSuggestClick)
        dialog.dismiss()
    }
}
