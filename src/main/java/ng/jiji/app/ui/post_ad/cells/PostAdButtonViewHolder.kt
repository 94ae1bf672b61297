/*
 * Shows the form's final actions: a post button, a save-and-post-later button and an optional
 * terms line. Both buttons send PostAdClicked and differ only by its flag, false for posting now
 * and true for saving. onBind sets their label, enabled state and visibility from the item.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdButtonBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setHtmlWithLinks
import ng.jiji.app.ui.util.ext.setOnClick

class PostAdButtonViewHolder(
    view: View, private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.PostButton>(view) {

    private val binding = ItemPostAdButtonBinding.bind(view)

    init {
        binding.bPostAd.setOnClick { listener.onAction(PostAdAction.PostAdClicked(false)) }
        binding.bSaveAdAndPostLater.setOnClick { listener.onAction(PostAdAction.PostAdClicked(true)) }
    }

    override fun onBind(item: AdFormItem.PostButton) {
        binding.bPostAd.text = getString(item.label)
        binding.bPostAd.isEnabled = item.enabled
        binding.bSaveAdAndPostLater.isEnabled = item.enabled
        // Both buttons share one enabled state and are also dimmed to half opacity when disabled.
        binding.bPostAd.alpha = if (item.enabled) 1f else 0.5f
        binding.bSaveAdAndPostLater.alpha = if (item.enabled) 1f else 0.5f
        // Visibility of the save button is set apart from enabled, so it can show while disabled.
        binding.bSaveAdAndPostLater.isVisible = item.saveAndPostLaterVisible

        if (item.showRules) {
            binding.tvAcceptRules.isVisible = true
            // Each tapped link in the terms text is passed on with the value the helper gives for
            // it.
            binding.tvAcceptRules.setHtmlWithLinks(R.string.post_ad_accept_terms) {
                listener.onAction(PostAdAction.OnTermsAndConditionsClick(it))
            }
        } else {
            binding.tvAcceptRules.isVisible = false
        }
    }
}
