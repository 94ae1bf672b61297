/*
 * Shows a form row that offers to move the ad to a suggested category. A string template filled
 * with the suggested category id is set as HTML text with links on the root view, and a link
 * callback sends ChangeToSuggestedCategoryClicked with the bound item to the listener.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdCorrectCategoryIdBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.utils.texts.TextUtils

class PostAdCorrectCategoryIdViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.CorrectCategoryId>(view) {

    val binding = ItemPostAdCorrectCategoryIdBinding.bind(view)

    override fun onBind(item: AdFormItem.CorrectCategoryId) {
        // With no decline message, the template takes only the category id. Otherwise the message
        // fills the first slot and the id the second. Both branches send the same action.
        if (item.declineMessage == null) {
            TextUtils.setTextViewHTMLWithLinks(binding.root,
                getString(R.string.wrong_category_change_to_suggested_tmpl, item.correctCategoryId),
                true,
                {
                    listener.onAction(PostAdAction.ChangeToSuggestedCategoryClicked(item))
                })
        } else {
            TextUtils.setTextViewHTMLWithLinks(binding.root,
                getString(R.string.change_category_tmpl, item.declineMessage, item.correctCategoryId),
                true,
                {
                    listener.onAction(PostAdAction.ChangeToSuggestedCategoryClicked(item))
                })
        }
    }
}
