/*
 * A one-line filter field that serves single-select, multi-select, rental-type and numeric-range
 * pickers through the same TextView. Multi-select ids are mapped to their labels via
 * possibleValues and joined with ", ". Ranges are formatted by NumberRankFormat.formatRange.
 * Neither showValue nor clearValue changes the background; only an explicit showFieldState call
 * does. The width mode is stored in isWrapContentWidth and applied both in initSubviews and in
 * setWrapContentWidth, so it holds whichever runs first. A tap opens the picker only while the
 * view is enabled.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.util.Pair

import com.annimon.stream.Stream

import ng.jiji.app.R
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.views.fields.OnValueChangedListener
import ng.jiji.views.fields.SimpleInputView
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.app.views.fields.ranges.ISliderListener
import ng.jiji.app.views.fields.rentaltype.IRentalTypeFieldView
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.utils.numbers.NumberRankFormat
import ng.jiji.utils.texts.Strings

class UniversalSelectFilterOldView : SimpleInputView, ISelectPickerFieldView, IRentalTypeFieldView, IMultiSelectPickerFieldView, INumbersRangeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes)

    @LayoutRes
    override fun layoutRes(): Int {
        return R.layout.view_quick_filter_old
    }

    private var textView: TextView? = null

    override fun showLabel(label: CharSequence) {
        textView?.hint = label
    }

    /**
     * Returns the label of the first pair whose id equals key. A null list or no match gives null.
     * With [(1,"A"),(2,"B")], key 2 gives "B" and key 3 gives null.
     */
    private fun multiSelectValue(possibleValues: List<Pair<Int, String>>?, key: Int): String? {
        return possibleValues?.filter {
            it.first != null && it.first == key
        }?.map {
            it.second
        }?.firstOrNull()
    }

    /**
     * A null or empty id set clears the text. Ids with no label are dropped by withoutNulls. With
     * the list above, {1,2,3} passes ["A","B"] to Strings.join, and the labels follow the set's
     * iteration order.
     */
    override fun showValue(possibleValues: List<Pair<Int, String>>?, valueIds: Set<Int>?) {
        if (valueIds == null || valueIds.isEmpty()) {
            clearValue()
        } else {
            showValue(
                    Strings.join(", ", Stream.of(valueIds)
                            .map { id -> multiSelectValue(possibleValues, id) }
                            .withoutNulls()
                            .toList())
            )
        }
    }

    /**
     * isEnabled is read at click time. If textView is still null, no listener is attached.
     */
    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        textView?.setOnClickListener {
            if (isEnabled) listener?.openPicker()
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        textView = findViewById(R.id.text)

        // Applies any width mode stored before the views existed.
        val layoutParams = textView?.layoutParams
        layoutParams?.width = if (isWrapContentWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        textView?.layoutParams = layoutParams
    }

    override fun showAutofillHint() {}
    override fun showPlaceholder(hint: CharSequence) {}

    /**
     * Shows the text as given: there is no unit prefix and the field state does not change.
     */
    override fun showValue(value: String?) {
        textView?.text = value
    }

    override fun showLoadingState(isLoading: Boolean) {
        textView?.isEnabled = !isLoading
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    /**
     * Only empties the text; the background keeps its last state.
     */
    override fun clearValue() {
        textView?.text = ""
    }

    /**
     * The state is shown only by the text's background drawable.
     */
    override fun showFieldState(state: ValueState) {
        when (state) {
            ValueState.OK -> textView?.setBackgroundResource(R.drawable.ripple_lllgreen_r3_green_stroke1)
            else -> textView?.setBackgroundResource(R.drawable.ripple_white_r3_lllgreen_stroke1)
        }
    }

    /**
     * The formatted range is shown as is, with no unit prefix.
     */
    override fun showValues(from: Number?, to: Number?) {
        showValue(NumberRankFormat.formatRange(from, to))
    }

    /**
     * The default false keeps the text at MATCH_PARENT.
     */
    private var isWrapContentWidth: Boolean = false

    /**
     * Stores the flag and resizes the text view at once if it exists; otherwise initSubviews
     * applies the flag later.
     */
    fun setWrapContentWidth(isWrapContentWidth: Boolean) {
        this.isWrapContentWidth = isWrapContentWidth
        val layoutParams = textView?.layoutParams
        layoutParams?.width = if (this.isWrapContentWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        textView?.layoutParams = layoutParams
    }

    /**
     * These interface members are no-ops, including the value-change listener, so this view never
     * reports selections back.
     */
    override fun setSliderVisible(showSlider: Boolean) {}
    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {}
    override fun setListener(listener: ISliderListener?) {}
    override fun setAppearanceSettings(settings: AppearanceSettings?) {}
    override fun showError(msg: CharSequence?) {}
    fun setIconRes(iconRes: Int?) {}
    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) {}
    override fun setInlinePickModeEnabled(inlinePickModeEnabled: Boolean) {}
    override fun setListener(listener: OnValueChangedListener<Set<Int>>) {}
}
