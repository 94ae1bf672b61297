/*
 * Implements a rounded filter chip that can act as a single-select, multi-select, rental-type or
 * number-range field. While no value is set it shows its label; once a value is set it shows that
 * value as text. Taps on the chip body go to the picker delegate, and `showFieldState` decides
 * what the right-hand icon does. In the OK state that icon is a close button that calls the clear
 * delegate. In any other state it is a drop-down arrow that forwards the tap to the chip body.
 * Settings these interfaces declare for sliders, placeholders, errors or appearance are accepted
 * and ignored.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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

class UniversalSelectFilterView : SimpleInputView,
        ISelectPickerFieldView,
        IRentalTypeFieldView,
        IMultiSelectPickerFieldView,
        INumbersRangeView
{

    private var textView: TextView? = null
    private var ivClose: ImageView? = null
    private var rightIconContainer: View? = null
    private var container: View? = null
    private var ivIcon: ImageView? = null
    // Remembered by `showLabel` so that a null value or `clearValue` can put the label back in the
    // chip.
    private var labelText: String? = null
    // Kept so that `showFieldState` can re-attach the clear action each time it switches the right
    // icon back to a close button.
    private var viewClearbleDelegate: IFieldViewClearbleDelegate? = null

    constructor(context: Context)
            : super(context)

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun layoutRes(): Int = R.layout.view_quick_filter

    override fun showLabel(label: CharSequence) {
        this.labelText = label.toString()
        textView?.text = label
    }

    // A null resource hides the icon and widens the text's left margin. For example, at density 3
    // the margin is 6 px with an icon and 12 px without one.
    fun setIconRes(iconRes: Int?) {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER_VERTICAL
        if (iconRes != null) {
            ivIcon?.visibility = View.VISIBLE
            // Starts unselected; `showFieldState` turns it on when a value is set.
            ivIcon?.isSelected = false
            ivIcon?.setImageResource(iconRes)
            lp.leftMargin = (context.resources.displayMetrics.density * 2f).toInt()
        } else {
            lp.leftMargin = (context.resources.displayMetrics.density * 4f).toInt()
            ivIcon?.visibility = View.GONE
        }
        textView?.layoutParams = lp
    }

    // Returns the label of the first pair whose id matches `valueId`. It returns null when
    // `values` is null or no pair matches.
    private fun multiSelectValue(values: List<Pair<Int, String>>?, valueId: Int): String? {
        return values
                ?.filter { it.first == valueId }
                ?.map { it.second }
                ?.firstOrNull()
    }

    override fun showAutofillHint() {
        // setting autofill hint for a field isn't supported
    }

    override fun showValue(values: List<Pair<Int, String>>?, valueIds: Set<Int>?) {
        if (valueIds == null || valueIds.isEmpty()) {
            clearValue()
        } else {
            // Ids that have no label are dropped. For example, values [(1,"New"),(2,"Used")] with
            // ids {2,5} show "Used".
            showValue(Strings.join(", ", Stream.of(valueIds)
                    .map { multiSelectValue(values, it) }
                    .withoutNulls()
                    .toList()))
        }
    }

    override fun setDelegate(delegate: IFieldViewPickerDelegate?) {
        // The check is on the view's own enabled flag, so a view disabled through `setEnabled`
        // ignores taps.
        container?.setOnClickListener {
            if (isEnabled)
                delegate?.openPicker()
        }
    }

    override fun setClearDelegate(delegate: IFieldViewClearbleDelegate?) {
        viewClearbleDelegate = delegate
        // This listener lasts only until the next `showFieldState` call, which replaces it in both
        // branches.
        rightIconContainer?.setOnClickListener {
            delegate?.onViewValueCleared()
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        textView = findViewById(R.id.text)
        ivClose = findViewById(R.id.ivClose)
        rightIconContainer = findViewById(R.id.flRightIcon)
        ivIcon = findViewById(R.id.ivIcon)
        // Stays hidden until `setIconRes` is given a resource.
        ivIcon?.visibility = View.GONE
        container = findViewById(R.id.llContainer)
    }

    override fun showValue(value: String?) {
        // A null value falls back to the stored label, so the chip never shows empty text while a
        // label is known.
        textView?.text = value ?: labelText
    }

    override fun showPlaceholder(hint: CharSequence) {

    }

    override fun showError(error: CharSequence?) {

    }

    override fun showLoadingState(isLoading: Boolean) {
        // Only the text is greyed out during loading; the chip stays clickable.
        textView?.isEnabled = !isLoading
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    // Restores the label and the unselected background. The selected flags and the right icon
    // change only through `showFieldState`.
    override fun clearValue() {
        textView?.text = labelText
        container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
    }

    override fun showFieldState(state: ValueState?) {
        // OK is the only state treated as "has a value"; null and every other state get the
        // neutral look.
        if (state === ValueState.OK) {
            ivIcon?.isSelected = true
            textView?.isSelected = true
            container?.setBackgroundResource(R.drawable.ripple_lllgreen_r27_green_stroke1)
            ivClose?.setImageResource(R.drawable.ic_filter_close)
            // Re-binds the clear action, replacing any listener set earlier by `setClearDelegate`
            // or by the other branch.
            rightIconContainer?.setOnClickListener { viewClearbleDelegate?.onViewValueCleared() }
        } else {
            textView?.isSelected = false
            ivIcon?.isSelected = false
            container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
            ivClose?.setImageResource(R.drawable.ic_arrow_drop_down_16dp)
            // With no value, tapping the arrow behaves like tapping the chip body, which opens the
            // picker if the view is enabled.
            rightIconContainer?.setOnClickListener { container?.callOnClick() }
        }
    }

    override fun showValues(from: Number?, to: Number?) {
        // A number range is shown as one formatted string rather than through a slider.
        showValue(NumberRankFormat.formatRange(from, to))
    }

    override fun setSliderVisible(isSliderVisible: Boolean) {
        //ignore
    }

    // These remaining interface members have no effect on this chip.
    override fun setAppearanceSettings(settings: AppearanceSettings?) {}
    override fun setInlinePickModeEnabled(enabled: Boolean) {}

    override fun setListener(listener: ISliderListener?) {

    }

    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {

    }

    override fun setListener(listener: OnValueChangedListener<Set<Int>>) {

    }
}
