/*
 * Rebuilds a radio group from the item's options on every bind and reports the checked option
 * through FieldAction.RadioGroupSelect, together with the field name and full option list. The
 * change listener is removed before buttons are cleared and recreated, so setting their checked
 * state during the rebuild emits nothing. It is attached again once every button is in place. Each
 * button takes its option's id as its view id, and the group relies on those ids to track which
 * one is checked.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldRadioGroupBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.utils.ext.dpToPx

class InputRadioGroupViewHolder(view: View, private val listener: OnActionListener) :
	ItemViewHolder<FieldItem.RadioGroupItem>(view) {

	private val binding = ItemFieldRadioGroupBinding.bind(view)

	override fun onBind(item: FieldItem.RadioGroupItem) {
		binding.label.text = getString(item.label) + item.required.asAsterisk()
		binding.errorText.text = item.error?.format(ctx)
		// The error line is hidden when the item has no error or its formatted text is empty.
		binding.errorText.isVisible = !binding.errorText.text.isNullOrEmpty()

		binding.radiogroup.setOnCheckedChangeListener(null)
		binding.radiogroup.removeAllViews()
		val inflater = LayoutInflater.from(context)
		val margin = 8.dpToPx()
		item.values.forEach {
			val rb = inflater.inflate(
				R.layout.view_input_radio_button,
				binding.radiogroup,
				false
			) as RadioButton
			rb.setTextRes(it.title)
			rb.id = it.id
			rb.isEnabled = item.enabled
			// A button starts checked only when valueId equals its id; a null valueId leaves every
			// button unchecked.
			rb.isChecked = item.valueId?.let { id -> it.id == id } ?: false
			// If inflation left no layout params, match_parent by wrap_content params with an 8dp
			// top margin are created. Existing margin params only get the top margin set.
			if (rb.layoutParams == null) {
				rb.layoutParams = LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				).apply {
					topMargin = margin
				}
			} else if (rb.layoutParams is ViewGroup.MarginLayoutParams) {
				(rb.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
			}
			binding.radiogroup.addView(rb)
		}
		binding.radiogroup.isEnabled = item.enabled
		// The lambda captures this bind's item, so after rebinding it reports the newly bound
		// field's name and options.
		binding.radiogroup.setOnCheckedChangeListener { _, checkedId ->
			listener.onAction(
				FieldAction.RadioGroupSelect(item.name, checkedId, item.values)
			)
		}
	}

}
