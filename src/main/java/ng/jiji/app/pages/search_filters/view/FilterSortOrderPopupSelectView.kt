/*
 * One chip view serves any popup-picked value; SortOrderPopupSelectView and
 * TimePeriodPopupSelectView only fix the item type. initSubviews binds the parts of
 * view_quick_filter, hides the icon until setIconRes gives one, and turns the close image into a
 * drop-down arrow. showLabel stores the label so that showValue(null) and clearValue can fall back
 * to it, and showFieldState alone decides the selected look. The delegate owns the list and the
 * chosen item; this view only forwards taps and shows text and state.
 */
package ng.jiji.app.pages.search_filters.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectView
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate
import ng.jiji.views.fields.SimpleInputView
import ng.jiji.views.fields.ValueState

/**
 * The quick filter chip of an order (sort order, time period) picked from a popup list: its icon,
 * the label while nothing is chosen, else the chosen value; a tap asks the field to open the list.
 */
open class FilterSortOrderPopupSelectView<Item> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SimpleInputView(context, attrs), IPopupSelectView<Item> {

    private var textView: TextView? = null
    private var ivIcon: ImageView? = null
    private var ivArrow: ImageView? = null
    private var container: View? = null
    /**
     * null until showLabel runs, so a null value shown before that leaves the text empty.
     */
    private var labelText: CharSequence? = null

    override fun layoutRes(): Int = R.layout.view_quick_filter

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        textView = findViewById(R.id.text)
        ivIcon = findViewById(R.id.ivIcon)
        // The ivClose view is reused as the drop-down arrow, and its image is replaced here.
        ivArrow = findViewById(R.id.ivClose)
        container = findViewById(R.id.llContainer)
        ivIcon?.visibility = View.GONE
        ivArrow?.setImageResource(R.drawable.ic_arrow_drop_down_16dp)
    }

    fun setIconRes(iconRes: Int?) {
        // Both null and 0 hide the icon, since 0 is never a valid Android resource id.
        if (iconRes != null && iconRes != 0) {
            ivIcon?.visibility = View.VISIBLE
            ivIcon?.setImageResource(iconRes)
        } else {
            ivIcon?.visibility = View.GONE
        }
    }

    override fun showLabel(label: CharSequence) {
        labelText = label
        textView?.text = label
    }

    override fun showValue(value: String?) {
        textView?.text = value ?: labelText
    }

    /**
     * Only the container listens, and isEnabled is read at tap time, so a chip disabled later
     * ignores taps without the delegate being set again.
     */
    override fun setDelegate(delegate: IPopupSelectionFieldDelegate<Item>) {
        container?.setOnClickListener {
            if (isEnabled) delegate.openPicker()
        }
    }

    override fun clearValue() {
        textView?.text = labelText
        // Going to UNKNOWN also resets the background and selection to the unset look.
        showFieldState(ValueState.UNKNOWN)
    }

    /** A chosen order other than the default one marks the chip as set. */
    override fun showFieldState(state: ValueState?) {
        // Any state other than OK, null included, shows the chip as unset.
        val set = state === ValueState.OK
        textView?.isSelected = set
        ivIcon?.isSelected = set
        container?.setBackgroundResource(
            if (set) R.drawable.ripple_lllgreen_r27_green_stroke1 else R.drawable.ripple_white_r27_lllgreen_stroke1
        )
    }

    override fun setAppearanceSettings(settings: AppearanceSettings?) {}
}
