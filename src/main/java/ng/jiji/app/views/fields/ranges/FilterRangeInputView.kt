/*
 * A filter field with two numeric text inputs, a minimum and a maximum, which reports typed values
 * and slider thumb moves to an ISliderListener. initSubviews gives each input a TextWatcher that
 * strips separators, may regroup digits with US-style commas, and forwards the parsed number with
 * a false flag. onValueChanged forwards user slider moves with a true flag and writes the value
 * into the matching input. setSliderLimits stores lowRange and highRange, which decide the hints,
 * whether commas are used, and when a value is shown as an empty field, so it should run before
 * showValues. Editor actions hide the keyboard and move focus to the parent.
 */
package ng.jiji.app.views.fields.ranges

import ng.jiji.views.rangeslider.RangeSliderView
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import kotlin.math.abs
import ng.jiji.app.R
import ng.jiji.views.fields.SimpleInputView
import ng.jiji.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView

class FilterRangeInputView : SimpleInputView, RangeSliderView.OnThumbValueChangeListener, INumbersRangeView {
    private var min: TextInputEditText? = null
    private var max: TextInputEditText? = null

    /**
     * Filled only by setSliderLimits; until then both stay 0, which turns on comma grouping and
     * blanks only zero values.
     */
    private var lowRange: Long = 0
    private var highRange: Long = 0

    private var minBorder: View? = null
    private var maxBorder: View? = null

    private var rangeListener: ISliderListener? = null

    constructor(context: Context): super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {

    }

    override fun layoutRes(): Int {
        return R.layout.view_filter_range_input
    }

    /**
     * thumbId 0 means the min input and any other id the max input; the false flag marks the value
     * as typed rather than dragged.
     */
    private fun onValueEdited(thumbId: Int, value: Long?) {
        rangeListener?.let { listener ->
            if (thumbId == 0)
                listener.onLowValueChanged(value, false)
            else
                listener.onHighValueChanged(value, false)
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        min = findViewById(R.id.attr_min)
        min?.let {
            // The min watcher gets thumbId 0 and the max watcher gets 1; the comma flag passed
            // here is refreshed later in setSliderLimits.
            minTextListener = EditTextListener(0, object: EditTextListener.IRangeTextChanged {
                override fun onValueEdited(thumbId: Int, value: Long?) {
                    this@FilterRangeInputView.onValueEdited(thumbId, value)
                }
            }, addComma())
            it.addTextChangedListener(minTextListener)
        }

        max = findViewById(R.id.bid_price_edit_text)
        max?.let {
            maxTextListener = EditTextListener(1, object: EditTextListener.IRangeTextChanged {
                override fun onValueEdited(thumbId: Int, value: Long?) {
                    this@FilterRangeInputView.onValueEdited(thumbId, value)
                }
            }, addComma())
            it.addTextChangedListener(maxTextListener)
        }


        minBorder = findViewById<View>(R.id.min_price_border)
        min?.setOnFocusChangeListener { v, hasFocus ->
            minBorder?.isActivated = hasFocus
        }

        maxBorder = findViewById<View>(R.id.max_price_border)
        max?.setOnFocusChangeListener { v, hasFocus ->
            maxBorder?.isActivated = hasFocus
        }

        // post runs finishEditing after this callback returns, and returning true marks these four
        // actions as handled by this listener.
        val onEditorAction = TextView.OnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_GO -> {
                    post { finishEditing(v) }
                    true
                }
                else -> false
            }
        }

        min?.setOnEditorActionListener(onEditorAction)
        max?.setOnEditorActionListener(onEditorAction)
    }

    private fun finishEditing(v: TextView) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
            v.clearFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //возвращаем фокус родительскому вью
        val parent = parent as View
        // The parent is made focusable in touch mode so that requestFocus can pull focus off the
        // input that was just cleared.
        parent.isFocusable = true
        parent.isClickable = true
        parent.isFocusableInTouchMode = true
        parent.requestFocus()
    }

    override fun setListener(listener: ISliderListener) {
        rangeListener = listener
    }

    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {
        lowRange = min
        highRange = max

        // A limit appears in the hint only when positive: max 250000 gives "Max 250,000", while
        // max 0 gives just "Max ".
        this.min?.hint = "Min ${if (min > 0) formattedValue(min) else ""}"
        this.max?.hint = "Max ${if (max > 0) formattedValue(max) else ""}"

        // highRange may have crossed the 10,000 threshold, so both watchers take the new flag.
        minTextListener?.addComma = addComma()
        maxTextListener?.addComma = addComma()
    }

    /**
     * Passing the limits themselves blanks both fields when the limits are positive, because each
     * update treats a value at its limit as empty.
     */
    fun clear() {
        updateSliderMin(lowRange)
        updateSliderMax(highRange)
    }

    private fun updateSliderMin(value: Long) {
        // With lowRange 100, a value of 50 or 100 gives empty text and 150 gives "150"; with
        // lowRange 0, only 0 is blanked.
        if (value == 0L || lowRange > 0 && value <= lowRange)
            min?.setText("")
        else
            min?.setText(formattedValue(value))
    }

    private fun updateSliderMax(value: Long) {
        // With highRange 500000, a value of 500000 or more gives empty text, while 0 is always
        // blanked.
        if (value == 0L || 1 <= highRange && highRange <= value)
            max?.setText("")
        else
            max?.setText(formattedValue(value))
    }

    /**
     * A highRange of 0 means the limits are unset, so grouping defaults on; highRange 5000 gives
     * plain digits.
     */
    private fun addComma() = highRange >= 10_000 || highRange == 0L

    private fun formattedValue(value: Long) =
            if (addComma())
                String.format(Locale.US, "%,d", value)
            else value.toString()

    private class EditTextListener(private val thumbId: Int, private val listener: IRangeTextChanged,
                                   var addComma: Boolean): TextWatcher {
        private var prevValue: Long? = null

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // ed.replace fires this method again; the prevValue check ends that second pass, because
        // the regrouped text parses to the same number.
        override fun afterTextChanged(ed: Editable) {
            try {
                val text = ed.toString().trim()

                if (addComma) {
                    // Dots are dropped along with commas, so "1.5" is read as 15.
                    val value = text.replace(",", "").replace(".", "")

                    val number = if (value.isEmpty()) null else value.toLong()
                    if (prevValue == number)
                        return
                    prevValue = number

                    if (value.isEmpty())
                        ed.replace(0, ed.length, "")
                    else {
                        val formatted = String.format(Locale.US, "%,d", number)
                        // "1234567" becomes "1,234,567" (a difference of 2, so it is replaced);
                        // ten or more digits, or input such as "0001" that becomes "1", differ by
                        // 3 or more and stay as typed.
                        if (abs(formatted.length - value.length) < 3)
                            ed.replace(0, ed.length, formatted)
                    }
                } else {
                    val number = if (text.isEmpty()) null else text.toLong()
                    if (prevValue == number)
                        return
                    prevValue = number
                }

                // An empty field forwards null; text that fails toLong goes to the catch block, so
                // nothing is forwarded and prevValue keeps its old value.
                listener.onValueEdited(thumbId, prevValue)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        interface IRangeTextChanged {
            fun onValueEdited(thumbId: Int, value: Long?)
        }
    }

    /**
     * Returns defaultValue for null, empty or unparsable text, after stripping commas and dots the
     * same way the watcher does.
     */
    private fun parseValue(value: CharSequence?, defaultValue: Long): Long {
        try {
            if (value == null || value.isEmpty())
                return defaultValue

            return value.toString().trim().replace(",", "").replace(".", "").toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return defaultValue
    }

    private var minTextListener: EditTextListener? = null
    private var maxTextListener: EditTextListener? = null

    /**
     * Programmatic thumb moves are ignored. The setText below also triggers the watcher, which
     * forwards the same number again with false if it differs from prevValue.
     */
    override fun onValueChanged(multiSlider: RangeSliderView, thumb: RangeSliderView.Thumb, thumbIndex: Int, value: Int, user: Boolean) {
        if (!user)
            return

        rangeListener?.let { listener ->
            if (thumbIndex == 0)
                listener.onLowValueChanged(value.toLong(), true)
            else
                listener.onHighValueChanged(value.toLong(), true)
        }

        if (thumbIndex == 0)
            min!!.setText(formattedValue(value.toLong()))
        else
            max!!.setText(formattedValue(value.toLong()))
    }

    override fun setSliderVisible(showSlider: Boolean) {
    }

    override fun showLabel(text: CharSequence) {
    }

    override fun showFieldState(state: ValueState) {
    }

    override fun showValues(from: Number?, to: Number?) {
        // A null bound becomes 0, which shows as an empty field.
        updateSliderMin(from?.toLong() ?: 0)
        updateSliderMax(to?.toLong() ?: 0)
    }

    override fun clearValue() {
        clear()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The !! requires that initSubviews found both inputs.
        min!!.isEnabled = enabled
        max!!.isEnabled = enabled
    }
}
