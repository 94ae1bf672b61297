/*
 * Shows a select field whose options carry string values. onBind fills in the label with its
 * required asterisk, the current option's title, the error and the enabled state. A tap sends the
 * field name, the current value and the full option list as FieldAction.SelectStrClicked. The
 * holder picks nothing itself and only reflects whatever item it was last bound to.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.View
import ng.jiji.app.databinding.ItemFieldSelectStrBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString

/**
 * The viewholder to handle the select-option whose option value in string format
 */
class InputSelectStrViewHolder(view: View, private val listener: OnActionListener) :
	ItemViewHolder<FieldItem.SelectStrItem>(view) {

	private val binding = ItemFieldSelectStrBinding.bind(view)

    init {
        binding.vSelect.setOnClickListener {
            // Set once in init; because item is read at click time, rebinding the holder to
            // another field needs no new listener.
            item?.let { item ->
                listener.onAction(
                    FieldAction.SelectStrClicked(item.name, item.value, item.values)
                )
            }
        }
    }

	override fun onBind(item: FieldItem.SelectStrItem) {
		binding.vSelect.label = getString(item.label) + item.required.asAsterisk()
		// When no option is selected, item.value is null, so a null title is passed to getString.
		binding.vSelect.value = getString(item.value?.title)
		binding.vSelect.showError(item.error?.format(ctx))
        binding.vSelect.isEnabled = item.enabled
	}
}
