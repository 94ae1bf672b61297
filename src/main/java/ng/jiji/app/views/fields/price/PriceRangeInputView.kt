/*
 * Shows a price range input on top of the range slider view, using a layout that puts a currency
 * label beside each bound, both set from one symbol.
 */
package ng.jiji.app.views.fields.price

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.views.fields.ranges.RangeSliderInputView

class PriceRangeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RangeSliderInputView(context, attrs, defStyleAttr) {

    private lateinit var minCurrency: TextView
    private lateinit var maxCurrency: TextView

    override fun layoutRes() = R.layout.view_input_price_range_slider

    /**
     * The argument is ignored: each call sets showSliderView to false, so the slider stays hidden.
     */
    override fun setSliderVisible(showSlider: Boolean): Unit = run { showSliderView = false }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        minCurrency = findViewById(R.id.min_price_currency)
        maxCurrency = findViewById(R.id.max_price_currency)
    }

    /**
     * Both labels are lateinit, so this must run after initSubviews.
     */
    fun setCurrency(currencySymbol: String) {
        minCurrency.text = currencySymbol
        maxCurrency.text = currencySymbol
    }
}
