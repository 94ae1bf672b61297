/*
 * Shows a checkbox field with its error line. Toggles write the new state back into the bound item
 * and report the field name to the action listener.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.setTextRes

class InputCheckboxViewHolder(view: View, private val listener: OnActionListener) :
    ItemViewHolder<FieldItem.CheckBoxItem>(view) {

    private val cbInput: AppCompatCheckBox = view.findViewById(R.id.cbInput)
    private val tvError: TextView = view.findViewById(R.id.tvError)

    /**
     * Reports only when the new state differs from the item, then updates the item first, so a
     * recycled view rebinds with the latest state.
     */
    private val checkedChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        item?.let {
            if (it.checked != isChecked) {
                it.checked = isChecked
                listener.onAction(FieldAction.CheckboxChanged(it.name, isChecked))
            }
        }
    }

    override fun onBind(item: FieldItem.CheckBoxItem) {
        // detach the listener so restoring the state does not report a change
        cbInput.setOnCheckedChangeListener(null)
        cbInput.isChecked = item.checked
        cbInput.setOnCheckedChangeListener(checkedChangedListener)
        cbInput.setTextRes(item.label)
        // The error line is removed from layout with GONE when there is no error, rather than left
        // as blank space.
        tvError.text = item.error?.format(ctx)
        tvError.visibility = if (item.error != null) View.VISIBLE else View.GONE
        cbInput.isEnabled = item.enabled
    }
}
