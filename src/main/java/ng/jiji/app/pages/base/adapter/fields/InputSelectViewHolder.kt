/*
 * Binds a select-type form field to its view and reports taps to the listener with the field's
 * name, current value and list of choices. The view shows the label followed by the required
 * marker, the selected title, any error and the enabled state.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.View
import ng.jiji.app.databinding.ItemFieldSelectBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString

class InputSelectViewHolder(
    view: View,
    private val listener: OnActionListener,
) : ItemViewHolder<FieldItem.SelectItem>(view) {

    private val binding: ItemFieldSelectBinding

    init {
        binding = ItemFieldSelectBinding.bind(view)

        binding.vSelect.setOnClickListener {
            // Taps that arrive before an item is bound are dropped, because the action needs the
            // bound item's name and values.
            val item = item ?: return@setOnClickListener
            listener.onAction(FieldAction.SelectClicked(item.name, item.value, item.values))
        }
    }

    override fun onBind(item: FieldItem.SelectItem) {
        binding.vSelect.label = "${getString(item.label)}${item.required.asAsterisk()}"
        binding.vSelect.value = getString(item.value?.title)
        binding.vSelect.showError(item.error?.format(ctx))
        binding.vSelect.isEnabled = item.enabled
    }
}
