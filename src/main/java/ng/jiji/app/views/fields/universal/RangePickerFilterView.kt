/*
 * A chip-style filter field that shows its label as text while empty, and the chosen value, with
 * an optional unit prefix, once set. showValue goes through showFieldState, which swaps the
 * background and the right icon and rewires the right icon's click. With a value, that icon calls
 * the clear delegate. Without one, it forwards the click to the container, whose listener from
 * setDelegate opens the picker. Range values are formatted by NumberRankFormat.formatRange before
 * being shown. Views are looked up in initSubviews, and every access uses safe calls, so anything
 * called earlier does nothing.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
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

class RangePickerFilterView : SimpleInputView, ISelectPickerFieldView, INumbersRangeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes)

    @LayoutRes
    override fun layoutRes(): Int {
        return R.layout.view_quick_filter
    }

    private var textView: TextView? = null
    private var ivClose: ImageView? = null
    private var ivIcon: ImageView? = null
    /**
     * Receives the picker click and carries the state background.
     */
    private var container: View? = null
    /**
     * Its click listener is replaced on every showFieldState call.
     */
    private var rightIconContainer: View? = null
    private var unit: String? = null
    /**
     * Kept so that showValue(null) can put the label back in place of the value.
     */
    private var labelText: String? = null
    /**
     * Read inside the click lambda at click time, so a later setClearDelegate takes effect without
     * showing the state again.
     */
    private var viewClearbleDelegate: IFieldViewClearbleDelegate? = null

    fun setUnit(unit: String?) {
        this.unit = unit
    }

    /**
     * The label is set as the text, not the hint, so it replaces whatever is currently shown, even
     * a value, and it leaves the selected state alone.
     */
    override fun showLabel(label: CharSequence) {
        labelText = label.toString()
        textView?.text = labelText
    }

    /**
     * The listener goes on the container, and the dropdown arrow reaches it through callOnClick.
     * isEnabled is checked when the click happens.
     */
    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        container?.setOnClickListener {
            if (isEnabled) listener?.openPicker()
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        textView = findViewById(R.id.text)
        ivClose = findViewById(R.id.ivClose)
        ivIcon = findViewById(R.id.ivIcon)
        // The left icon stays hidden until setIconRes supplies a resource.
        ivIcon?.visibility = GONE
        container = findViewById(R.id.llContainer)
        rightIconContainer = findViewById(R.id.flRightIcon)
    }

    /**
     * A new icon starts unselected; showFieldState(OK) selects it later. A null resource hides the
     * icon.
     */
    fun setIconRes(iconRes: Int?) {
        if (iconRes != null) {
            ivIcon?.visibility = VISIBLE
            ivIcon?.isSelected = false
            ivIcon?.setImageResource(iconRes)
        } else {
            ivIcon?.visibility = GONE
        }
    }

    override fun showAutofillHint() {}
    override fun showPlaceholder(hint: CharSequence) {}

    /**
     * Null shows labelText, which is empty if showLabel was never called. Otherwise unit "m" and
     * value "3" give "m 3".
     */
    override fun showValue(value: String?) {
        if (value == null) {
            showFieldState(ValueState.UNKNOWN)
            textView?.text = labelText
        } else {
            showFieldState(ValueState.OK)
            textView?.text = unit?.let { String.format("%s %s", it, value) } ?: value
        }
    }

    /**
     * The listener set here lasts only until the next showFieldState, which installs its own
     * lambda. That lambda calls the stored viewClearbleDelegate, which is why the field is kept.
     */
    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) {
        viewClearbleDelegate = listener
        rightIconContainer?.setOnClickListener {
            listener?.onViewValueCleared()
        }
    }

    override fun showLoadingState(isLoading: Boolean) {
        textView?.isEnabled = !isLoading
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    override fun clearValue() {
        showValue(null)
        container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
    }

    // With a value the right icon clears it, otherwise it opens the picker
    override fun showFieldState(state: ValueState) {
        // The OK state marks both the icon and the text as selected and turns the right icon into
        // a close button.
        when (state) {
            ValueState.OK -> {
                ivIcon?.isSelected = true
                textView?.isSelected = true
                container?.setBackgroundResource(R.drawable.ripple_lllgreen_r27_green_stroke1)
                ivClose?.setImageResource(R.drawable.ic_filter_close)
                rightIconContainer?.setOnClickListener {
                    viewClearbleDelegate?.onViewValueCleared()
                }
            }
            else -> {
                textView?.isSelected = false
                ivIcon?.isSelected = false
                container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
                ivClose?.setImageResource(R.drawable.ic_arrow_drop_down_16dp)
                // callOnClick runs the container's listener from setDelegate, so the arrow opens
                // the picker under the same isEnabled check. If no delegate was set, the click
                // does nothing.
                rightIconContainer?.setOnClickListener {
                    container?.callOnClick()
                }
            }
        }
    }

    /**
     * The formatted range takes the same path as showValue, so the unit, the state and the icon
     * rewiring all apply.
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
}
