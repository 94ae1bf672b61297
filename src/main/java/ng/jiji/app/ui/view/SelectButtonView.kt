/*
 * Builds a vertical select field from an inflated binding: an optional icon, a label, a value or
 * placeholder, a trailing arrow or clear icon, and an error line. Each setter of value, label,
 * placeholder and showClear calls updateState. So the widget is redrawn from all four fields at
 * once, and the order in which they are set does not change the end result. The constructor reads
 * the icon, label and value from XML attributes. showError and setEnabled change the stroke, error
 * text and enabled look separately from that state.
 */
package ng.jiji.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ViewSelectButtonBinding
import ng.jiji.app.ui.util.ext.getColorStateListCompat

class SelectButtonView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	val binding: ViewSelectButtonBinding

	var value: String? = null
		set(value) {
			field = value
			updateState()
		}

	var label: String? = null
		set(value) {
			field = value
			updateState()
		}

	var placeHolder: String? = null
		set(value) {
			field = value
			updateState()
		}

	var showClear: Boolean = false
		set(value) {
			field = value
			updateState()
		}

	init {

		orientation = VERTICAL

		// The binding must be assigned before label and value are set below, because their setters
		// call updateState, which reads binding.
		binding = ViewSelectButtonBinding.inflate(LayoutInflater.from(context), this)

		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectButtonView, defStyleAttr, 0)

		val icon = typedArray.getResourceId(R.styleable.SelectButtonView_select_button_icon, 0)

		// orEmpty turns a missing attribute into an empty string; updateState treats that the same
		// as null.
		label = typedArray.getString(R.styleable.SelectButtonView_select_button_label).orEmpty()
		value = typedArray.getString(R.styleable.SelectButtonView_select_button_value).orEmpty()

		setIcon(icon)

		typedArray.recycle()
	}

	fun setIcon(@DrawableRes resId: Int) {
		// A resource id of 0, as from a missing attribute, hides the icon instead of loading an
		// image.
		binding.ivIcon.isVisible = resId > 0

		if (resId > 0) {
			binding.ivIcon.setImageResource(resId)
		}
	}

	private fun updateState() {
		// A blank value shows the placeholder, or the label if there is no placeholder, in
		// secondary colour inside the value slot, and hides the separate label.
		if (value.isNullOrBlank()) {
			binding.tvLabel.isVisible = false
			binding.tvValue.text = placeHolder ?: label
			binding.tvValue.setTextColor(
				context.getColorStateListCompat(R.color.text_secondary_selector)
			)
			binding.ivArrow.setImageResource(R.drawable.ic_arrow)
		} else {
			binding.tvLabel.text = label
			binding.tvLabel.isVisible = !label.isNullOrBlank()
			binding.tvValue.text = value
			binding.tvValue.setTextColor(
				context.getColorStateListCompat(R.color.text_selector)
			)
			// The clear icon replaces the arrow only when there is a value to clear.
			if (showClear) {
				binding.ivArrow.setImageResource(R.drawable.ic_cancel_outlined)
			} else {
				binding.ivArrow.setImageResource(R.drawable.ic_arrow)
			}
		}
	}

	override fun removeCallbacks(action: Runnable?): Boolean {
		return super.removeCallbacks(action)
	}

	fun showError(error: String?) {
		// An empty, non-null error still gets the error stroke colour, but the error text stays
		// hidden.
		val colorId = if (error == null)
			R.color.select_button_view_stroke_color
		else
			R.color.error50

		binding.vCardView.setStrokeColor(context.getColorStateListCompat(colorId))

		binding.tvError.text = error

		binding.tvError.isVisible = !error.isNullOrEmpty()
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)

		binding.vCardView.isEnabled = enabled

		binding.tvLabel.isEnabled = enabled
		binding.tvValue.isEnabled = enabled

		// Alpha is used for the icons here, while the text views rely on their colour selectors
		// reacting to the enabled state.
		binding.ivIcon.alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
		binding.ivArrow.alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
	}

	fun setMinHeight(heightPx: Int) {
		// Applies to the inner container, not to this layout itself.
		binding.llContainer.minimumHeight = heightPx
	}

	internal companion object {
		private const val ENABLED_ALPHA = 1f
		private const val DISABLED_ALPHA = 0.38f
	}
}
