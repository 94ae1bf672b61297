/*
 * A tappable filter field that shows one line of text, with the label as the hint and the chosen
 * value prefixed by an optional unit. Numeric ranges go through NumberRankFormat.formatRange and
 * then showValue, which also sets the text's selected state via showFieldState. A tap on the text
 * asks the picker delegate to open, but only while the view is enabled. The slider, appearance,
 * error, icon and clear-delegate members do nothing. textView is null until initSubviews runs, and
 * the safe calls make anything called earlier a no-op.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.LayoutRes

import ng.jiji.app.R
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.views.fields.SimpleInputView
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.app.views.fields.ranges.ISliderListener
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.utils.numbers.NumberRankFormat

class RangePickerFilterOldView : SimpleInputView, ISelectPickerFieldView, INumbersRangeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes)

    @LayoutRes
    override fun layoutRes(): Int {
        return R.layout.view_quick_filter_old
    }

    private var textView: TextView? = null
    /**
     * Optional prefix for shown values. When it is null, the value is shown as it is.
     */
    private var unit: String? = null

    fun setUnit(unit: String?) {
        this.unit = unit
    }

    /**
     * The label is the hint, so it shows only while the text is empty, for example after
     * showValue(null).
     */
    override fun showLabel(label: CharSequence) {
        textView?.hint = label
    }

    /**
     * The listener is captured in the lambda, so a second call replaces it. isEnabled is read at
     * click time. If textView is still null, no listener is attached.
     */
    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        textView?.setOnClickListener {
            if (isEnabled) listener?.openPicker()
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        textView = findViewById(R.id.text)
    }

    override fun showAutofillHint() {}
    override fun showPlaceholder(hint: CharSequence) {}

    /**
     * Null empties the text and deselects it. Otherwise the unit goes before the value, so unit
     * "kg" and value "5" give "kg 5".
     */
    override fun showValue(value: String?) {
        if (value == null) {
            showFieldState(ValueState.UNKNOWN)
            textView?.text = ""
        } else {
            showFieldState(ValueState.OK)
            textView?.text = unit?.let { String.format("%s %s", it, value) } ?: value
        }
    }

    /**
     * Only the inner text view is disabled while loading; the enabled state of the view itself
     * stays as it was.
     */
    override fun showLoadingState(isLoading: Boolean) {
        textView?.isEnabled = !isLoading
    }

    /**
     * Keeps the inner text view's enabled state in step with the outer view.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    override fun clearValue() {
        showValue(null)
    }

    /**
     * Only OK marks the text as selected; every other state clears the selection.
     */
    override fun showFieldState(state: ValueState) {
        when (state) {
            ValueState.OK -> textView?.isSelected = true
            else -> textView?.isSelected = false
        }
    }

    /**
     * The formatted range goes through showValue, so the unit prefix and the selected state apply
     * to it as well.
     */
    override fun showValues(from: Number?, to: Number?) {
        showValue(NumberRankFormat.formatRange(from, to))
    }

    /**
     * These interface members are no-ops for this view.
     */
    override fun setSliderVisible(showSlider: Boolean) {}
    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {}
    override fun setListener(listener: ISliderListener) {}
    override fun setAppearanceSettings(settings: AppearanceSettings) {}
    override fun showError(msg: CharSequence) {}
    fun setIconRes(iconRes: Int?) {}
    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) {}
}
