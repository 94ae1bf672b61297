/*
 * Shows the tile that starts adding an image, forwarding each tap as AddNewImageClicked. It has
 * nothing to bind, and only setDeactivated, called from outside, changes how it looks.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.view.ViewCompat
import ng.jiji.app.databinding.ItemPostAdNewImageBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.setOnClick

class NewImageViewHolder(
    view: View, listener: OnActionListener
) : ItemViewHolder<AdFormItem.Images.NewImageItem>(view) {

    private val binding = ItemPostAdNewImageBinding.bind(view)

    /**
     * Remembers the last state so a repeated call with the same value does not restart the
     * animation.
     */
    private var isDeactivated: Boolean = false

    init {
        binding.vNewImage.setOnClick { listener.onAction(PostAdAction.AddNewImageClicked) }
    }

    override fun onBind(item: AdFormItem.Images.NewImageItem) {
        // do nothing
    }

    fun setDeactivated(value: Boolean) {
        if (isDeactivated == value) {
            return
        }

        isDeactivated = value
        // Fades to 30% opacity when deactivated and back to full over 300 ms; taps still reach the
        // listener in either state.
        ViewCompat.animate(itemView)
            .alpha(if (isDeactivated) 0.3f else 1f)
            .setDuration(300)
            .start()
    }
}
