/*
 * Shows the guides button in the ad form. A click sends GuidesButtonClicked, which carries no item
 * data, so binding has nothing to update.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import ng.jiji.app.databinding.ItemPostAdGuidesButtonBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.setOnClick

class PostAdGuidesButtonViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.Guides>(view) {

    private val binding = ItemPostAdGuidesButtonBinding.bind(view)

    init {
        binding.bGuides.setOnClick {
            listener.onAction(PostAdAction.GuidesButtonClicked)
        }
    }

    /**
     * The button does not depend on the item, so the view stays as inflated.
     */
    override fun onBind(item: AdFormItem.Guides) {}

    interface Listener {
        fun onGuidesButtonClicked()
    }
}
