/*
 * Keeps an optional numeric lower and upper value for a range field, along with optional minimum
 * and maximum bounds, and binds them to a range view that may also act as a picker. `setupView`
 * registers this object as the view's listener and picker/clear delegate, then sizes the slider
 * from the bounds. Edits from the view arrive through `onLowValueChanged` and
 * `onHighValueChanged`, which store the value and notify only on change. `setRangeLimits` can
 * replace the bounds later and pushes them to any attached view.
 */
package ng.jiji.app.fields.fields

import androidx.core.util.Pair
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.app.views.fields.ranges.ISliderListener
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFilterRange
import ng.jiji.bl_entities.filters.FilterRange
import ng.jiji.utils.numbers.Numbers

open class NumbersRangeField: BaseFormField<INumbersRangeView>, IValueHolder<Pair<Number?, Number?>>,
    ISliderListener, IFieldViewPickerDelegate, IFieldViewClearbleDelegate {

    /**
     * Bounds of the range; either may be null, in which case the slider stays hidden and gets no
     * limits.
     */
    private var min: IFilterRange?
    private var max: IFilterRange?
    private var from: Number? = null
    private var to: Number? = null
    private val pickerDelegate: IFormFieldPickerDelegate?


    constructor(attribute: IFieldParams, min: IFilterRange?, max: IFilterRange?): super(attribute) {
        this.min = min
        this.max = max
        this.pickerDelegate = null
    }

    constructor(attribute: IFieldParams, min: IFilterRange?, max: IFilterRange?, pickerDelegate: IFormFieldPickerDelegate?): super(attribute) {
        this.min = min
        this.max = max
        this.pickerDelegate = pickerDelegate
    }

    private constructor(other: NumbersRangeField): super(other) {
        this.max = other.max
        this.min = other.min
        this.from = other.from
        this.to = other.to
        this.pickerDelegate = other.pickerDelegate
    }

    /**
     * Goes through the private constructor, so the copy carries the bounds, the current from/to
     * pair and the picker delegate alongside the base state.
     */
    fun copy(): NumbersRangeField {
        return NumbersRangeField(this)
    }

    override fun getType(): FieldType {
        return FieldType.NUMBER_RANGE
    }

    override fun getValue(): Pair<Number?, Number?> {
        return Pair(from, to)
    }

    /**
     * A null pair clears both ends; no listener is notified and the view is not refreshed here.
     */
    override fun setValue(value: Pair<Number?, Number?>?) {
        this.from = value?.first
        this.to = value?.second
    }

    override fun setupView(view: INumbersRangeView?) {
        super.setupView(view)
        view?.setListener(this)
        (view as? ISelectPickerFieldView)?.let {
            it.setDelegate(this)
            it.setClearDelegate(this)
        }
        // slider is shown only for a non-empty range narrower than 1000
        view?.setSliderVisible(min?.let { min -> max?.let { max -> (max.value - min.value < 1000) && (max.value - min.value > 0) } } ?: false)
        // Limits are passed only when both bounds are non-null, even if the slider is hidden, e.g.
        // for a 0..5000 range.
        min?.let {
            max?.let {
                view?.setSliderLimits(
                    min!!.value,
                    max!!.value,
                    from,
                    to
                )
            }
        }
    }

    /**
     * Does nothing when neither value is positive, so (0, 0) keeps the previous bounds; otherwise
     * each new bound is built from the previous bound and the new value.
     */
    fun setRangeLimits(minValue: Long, maxValue: Long) {
        if (minValue > 0 || maxValue > 0) {
            this.min = FilterRange(this.min, minValue)
            this.max = FilterRange(this.max, maxValue)
            withView {
                it?.setSliderLimits(minValue, maxValue, from, to)
                it?.showFieldState(ValueState.OK)
            }
        }
    }

    fun getRangeParams(): Pair<IFilterRange?, IFilterRange?> =
        Pair(min, max)

    override fun getLabel(): CharSequence =
        attribute.title

    override fun getPlaceHolder(): CharSequence =
        attribute.title

    /**
     * Either end may be missing, so a range with only a lower value renders as its text followed
     * by a dash, and one with only an upper value starts with the dash.
     */
    override fun userReadableValue(): String =
        when {
            from != null || to != null -> {
                (from?.let { Numbers.toString(it) } ?: "") + "-" + (to?.let { Numbers.toString(it) } ?: "")
            }
            else -> ""
        }

    override fun showValue() {
        withView {
            it?.showValues(from, to)
        }
    }

    /**
     * The equality check stops a repeated value coming back from the view from notifying twice;
     * `withSlider` is not used.
     */
    override fun onHighValueChanged(value: Long?, withSlider: Boolean) {
        if (to == value) return

        to = value
        notifyFieldValueChanged()
    }

    override fun onLowValueChanged(value: Long?, withSlider: Boolean) {
        if (from == value) return

        from = value
        notifyFieldValueChanged()
    }

    /**
     * Resets both ends and the view without notifying anyone; `onViewValueCleared` adds the
     * cleared notification when the user clears from the view.
     */
    override fun clearValue() {
        from = null
        to = null
        withView {
            it?.clearValue()
            it?.showFieldState(ValueState.UNKNOWN)
        }
    }

    override fun openPicker() {
        pickerDelegate?.openFieldValuePicker(this)
    }

    override fun onViewValueCleared() {
        clearValue()
        notifyValueCleared()
    }

    /**
     * This field never reports a validation error.
     */
    override fun findFirstValidationError(): CharSequence? =
        null
}
