/*
 * A range input on SimpleInputView that keeps two text inputs and a RangeSliderView in step and
 * reports each change to one ISliderListener. Text typed into the inputs is parsed by InputWatcher
 * and sent with withSlider false. User drags come through onValueChanged, which writes the value
 * into the matching input and sends it with withSlider true. Values set from code through
 * showValues or setSliderLimits fill the inputs and move the thumbs without being reported. The
 * subviews are nullable, so every call on them is skipped while they are unbound.
 */
package ng.jiji.app.views.fields.ranges

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.views.fields.SimpleInputView
import ng.jiji.views.fields.ValueState
import ng.jiji.views.rangeslider.RangeSliderView

/**
 * A from/to number input with a two-thumb slider between the limits of the range. Typed values and
 * slider drags both go to the listener (withSlider tells which); an empty input is an open end.
 * The slider shows only while showSliderView is on and the limits are known.
 */
open class RangeSliderInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleInputView(context, attrs, defStyleAttr), INumbersRangeView, RangeSliderView.OnThumbValueChangeListener {

    /**
     * Bound in initSubviews; each stays null if the layout lacks its id.
     */
    protected var title: TextView? = null
    protected var slider: RangeSliderView? = null
    protected var minInput: TextView? = null
    protected var maxInput: TextView? = null

    /**
     * Null means changes are not reported anywhere.
     */
    private var listener: ISliderListener? = null
    /**
     * Both limits stay 0 until setSliderLimits. While highLimit is not above lowLimit, the slider
     * is hidden and the thumbs are not moved.
     */
    private var lowLimit = 0L
    private var highLimit = 0L
    /** Set while the inputs are filled from code, so that does not echo back to the listener. */
    private var updating = false

    /**
     * Setting it reapplies the visibility at once, so it can be toggled before or after the limits
     * are set.
     */
    protected var showSliderView = true
        set(value) {
            field = value
            updateSliderVisibility()
        }

    /**
     * The layout holds views with ids attr_title, attr_slider, attr_min and attr_max.
     */
    override fun layoutRes() = R.layout.view_input_range_slider

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        title = findViewById(R.id.attr_title)
        slider = findViewById(R.id.attr_slider)
        minInput = findViewById(R.id.attr_min)
        maxInput = findViewById(R.id.attr_max)
        slider?.setOnThumbValueChangeListener(this)
        // One watcher for each input; its low flag picks which listener method it calls.
        minInput?.addTextChangedListener(InputWatcher(low = true))
        maxInput?.addTextChangedListener(InputWatcher(low = false))
        // Hides the slider while no limits are set, since both are still 0.
        updateSliderVisibility()
    }

    override fun setListener(listener: ISliderListener) {
        this.listener = listener
    }

    override fun setSliderVisible(showSlider: Boolean) {
        showSliderView = showSlider
    }

    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {
        lowLimit = min
        highLimit = max
        // A limit of 0 or less shows no hint. For example, min 0 and max 5000 put the hint "5000"
        // only in the max input.
        minInput?.hint = if (min > 0) min.toString() else null
        maxInput?.hint = if (max > 0) max.toString() else null
        slider?.let {
            // The slider takes Int limits, and toInt keeps only the low 32 bits of the Long.
            it.setMin(min.toInt(), true, true)
            it.setMax(max.toInt(), true, true)
        }
        // The thumbs are placed after the new limits are stored, so from and to are clamped into
        // them.
        moveThumbs(from, to)
        updateSliderVisibility()
    }

    override fun showValues(from: Number?, to: Number?) {
        // While updating is set, the text watchers return before reaching the listener, so showing
        // values reports nothing.
        updating = true
        // A Number is cut to a whole number, e.g. 12.7 shows as "12"; null leaves the input empty.
        minInput?.text = from?.toLong()?.toString() ?: ""
        maxInput?.text = to?.toLong()?.toString() ?: ""
        updating = false
        moveThumbs(from, to)
    }

    /**
     * Empties both inputs and, when limits are set, moves the thumbs back to the limits, without
     * calling the listener.
     */
    override fun clearValue() {
        showValues(null, null)
    }

    override fun showLabel(label: CharSequence?) {
        title?.text = label
    }

    /**
     * This view shows no field state.
     */
    override fun showFieldState(state: ValueState?) {
    }

    override fun onValueChanged(slider: RangeSliderView, thumb: RangeSliderView.Thumb, thumbIndex: Int, value: Int, fromUser: Boolean) {
        // Only drags by the user count; thumbs moved from code stay quiet.
        if (!fromUser) return
        // updating keeps the text written below from being parsed by InputWatcher and reported a
        // second time with withSlider false.
        updating = true
        // Thumb 0 is the low end; any other index is the high end.
        if (thumbIndex == 0) {
            minInput?.text = value.toString()
            listener?.onLowValueChanged(value.toLong(), true)
        } else {
            maxInput?.text = value.toString()
            listener?.onHighValueChanged(value.toLong(), true)
        }
        updating = false
    }

    /** A bound left open puts its thumb at the limit. */
    private fun moveThumbs(from: Number?, to: Number?) {
        val slider = slider ?: return
        // Limits not yet set (both 0) or an empty range leave the thumbs where they are.
        if (highLimit <= lowLimit) return
        // An open end goes to its limit and every end is clamped; e.g. limits 0..1000 with from
        // null and to 1500 put the thumbs at 0 and 1000.
        slider.getThumb(0)?.setValue((from?.toLong() ?: lowLimit).coerceIn(lowLimit, highLimit).toInt())
        slider.getThumb(1)?.setValue((to?.toLong() ?: highLimit).coerceIn(lowLimit, highLimit).toInt())
    }

    private fun updateSliderVisibility() {
        // Shown only when both the flag and a non-empty range hold, e.g. limits 0..0 keep it
        // hidden even with the flag on.
        slider?.visibility = if (showSliderView && highLimit > lowLimit) View.VISIBLE else View.GONE
    }

    /**
     * Reports typed text as one end of the range, skipping changes made while updating is set.
     */
    private inner class InputWatcher(private val low: Boolean) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (updating) return
            // Digits only: grouping marks typed by the user are ignored, other text is no value.
            val value = s?.toString()?.replace(",", "")?.replace(" ", "")?.trim()?.toLongOrNull()
            if (low) listener?.onLowValueChanged(value, false) else listener?.onHighValueChanged(value, false)
        }
    }
}
