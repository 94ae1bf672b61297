/*
 * Shows a multi-select field as one view: the label carries the required asterisk, and the value
 * lists the titles of the chosen values joined with ", ". Tapping sends the field name, the
 * current choices and all options to the listener, and the shown choices change only when the item
 * is bound again.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.View
import ng.jiji.app.databinding.ItemFieldMultiSelectBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString

class InputMultiSelectViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<FieldItem.MultiSelectItem>(view) {
    private val binding = ItemFieldMultiSelectBinding.bind(view)

    init {
        binding.vSelect.setOnClickListener {
            item?.also { item ->
                listener.onAction(FieldAction.MultiSelectClicked(item.name, item.chosenValues, item.allValues))
            }
        }
    }

    override fun onBind(item: FieldItem.MultiSelectItem) {

        binding.vSelect.label = getString(item.label) + item.required.asAsterisk()

        binding.vSelect.value = item.chosenValues.joinToString(", ") {
            // A title that resolves to null becomes an empty entry instead of the text "null".
            getString(it.title).orEmpty()
        }

        binding.vSelect.showError(item.error?.format(ctx))

        binding.vSelect.isEnabled = item.enabled
    }
}
