/*
 * Shows a category-picker field as a select view and reports taps to the action listener, which
 * handles the picking. Each bind refreshes the label with a required asterisk, the chosen category
 * name, the error text and the enabled state.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.View

import ng.jiji.app.databinding.ItemFieldCategoryBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString

class InputCategoryViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<FieldItem.CategoryItem>(view) {

    private val binding: ItemFieldCategoryBinding = ItemFieldCategoryBinding.bind(view)

    init {
        binding.vSelect.setOnClickListener {
            // Taps arriving before any item is bound are ignored.
            item?.let { item -> listener.onAction(FieldAction.CategoryClicked(item)) }
        }
    }

    override fun onBind(item: FieldItem.CategoryItem) {
        binding.vSelect.label = getString(item.label) + item.required.asAsterisk()
        // A null category shows no value in the select view.
        binding.vSelect.value = item.category?.name
        binding.vSelect.showError(item.error?.format(ctx))
        binding.vSelect.isEnabled = item.enabled
    }
}
