/*
 * Shows one full-screen reply dialog layout in two modes. Editing prefills the reply's comment and
 * passes that reply back. Creating starts empty and passes back the opinion being answered. In
 * both modes the dialog object is taken from the builder before setup, so the callbacks read its
 * text when they fire.
 */
package ng.jiji.app.pages.opinions.base

import android.content.Context
import android.view.inputmethod.EditorInfo
import ng.jiji.app.R
import ng.jiji.app.views.dialogs.CustomFullScreenDialog
import ng.jiji.bl_entities.opinion.OpinionItem

object OpinionDialogs {

    @JvmStatic
    fun showEditReply(context: Context?,
                      reply: OpinionItem,
                      onEdit: OnOpinionReplyTextEdited) {
        // The dialog is fetched up front because the lambdas below need dialog.text and
        // dialog.dismiss() after show().
        val builder = CustomFullScreenDialog.Builder(context, R.layout.dialog_edit_opinion_reply)
        val dialog = builder.dialog
        builder.dialogBackground(R.drawable.shape_transparent)
                .textInput(R.id.text, reply.comment) { _, actionId, _ ->
                    when (actionId) {
                        // Any of these five IME actions submits the current text, closes the
                        // dialog and returns true to consume the event. Other actions return false
                        // and are left to the editor's default handling.
                        EditorInfo.IME_ACTION_GO,
                        EditorInfo.IME_ACTION_SEARCH,
                        EditorInfo.IME_ACTION_SEND,
                        EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_DONE -> {
                            onEdit.onReplyTextEdited(reply, dialog.text)
                            dialog.dismiss()
                            true
                        }
                        else -> false
                    }
                }
                .button(R.id.done) {
                    // The done button only hands the text to the callback and does not close the
                    // dialog here.
                    onEdit.onReplyTextEdited(reply, dialog.text)
                }
                .button(R.id.dialog_container) {
                    // consume clicks so they dont click the activity
                }
                .show()
    }

    @JvmStatic
    fun showCreateReply(context: Context,
                        opinion: OpinionItem?,
                        onEdit: OnOpinionReplyTextEdited) {
        val builder = CustomFullScreenDialog.Builder(context, R.layout.dialog_edit_opinion_reply)
        val dialog = builder.dialog
        builder.dialogBackground(R.drawable.shape_transparent)
                .textInput(R.id.text, "") { _, actionId, _ ->
                    when (actionId) {
                        // Same submit rules as the edit dialog, but the callback receives the
                        // parent opinion, which may be null.
                        EditorInfo.IME_ACTION_GO,
                        EditorInfo.IME_ACTION_SEARCH,
                        EditorInfo.IME_ACTION_SEND,
                        EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_DONE -> {
                            onEdit.onReplyTextEdited(opinion, dialog.text)
                            dialog.dismiss()
                            true
                        }
                        else -> false
                    }
                }
                .button(R.id.done) {
                    onEdit.onReplyTextEdited(opinion, dialog.text)
                }
                .button(R.id.dialog_container) {
                    // consume clicks so they dont click the activity
                }
                .show()
    }

    /**
     * The item parameter is nullable because showCreateReply forwards an opinion that may be null.
     */
    interface OnOpinionReplyTextEdited {
        fun onReplyTextEdited(reply: OpinionItem?, text: String)
    }

}
