/*
 * Binds a date range field to a start picker, an end picker and a "till now" checkbox, and shows
 * each stored year and month pair as "MMM-yy". Tapping a picker reports DateRangeClicked, with
 * true for the start and false for the end, so the listener can open a picker. Ticking the
 * checkbox writes untilNow into the bound item, reports it, and redraws only the end date. Before
 * any setChecked call made by the code, the checkbox listener is removed, and it is put back
 * afterwards, so binding never looks like a user toggle.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.View
import android.widget.CompoundButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldDateRangeBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.util.ext.setOnClick

class InputDateRangeViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<FieldItem.DateRangeItem>(view)
{

    /**
     * The pairs are passed to Calendar.set as zero-based months, so (2021, 2) becomes 1 March 2021
     * and shows as "Mar-21" in an English locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MMM-yy", Locale.getDefault())
    private val binding = ItemFieldDateRangeBinding.bind(view)

    /**
     * The item is changed in place before the action is sent, so the listener sees the new
     * untilNow value.
     */
    private val checkedChangedListener =
        CompoundButton.OnCheckedChangeListener { _, checked ->
            item?.also { item ->
                item.untilNow = checked
                listener.onAction(FieldAction.DateRangeTillNowChanged(item, checked))
                // Only the end date depends on the flag, so the start date is not redrawn here.
                updateEndDate(item)
            }
        }

    init {
        binding.vFromDate.label = getString(R.string.start_date)
        binding.vToDate.label = getString(R.string.end_date)
        binding.vFromDate.setOnClick {
            item?.also { item ->
                listener.onAction(FieldAction.DateRangeClicked(item, true))
            }
        }
        binding.vToDate.setOnClick {
            item?.also { item ->
                listener.onAction(FieldAction.DateRangeClicked(item, false))
            }
        }
    }

    /**
     * This repeats the end-date branch of onBind, but it enables the end picker whenever the range
     * is not open-ended instead of using item.enabled.
     */
    private fun updateEndDate(item: FieldItem.DateRangeItem) {
        val dateToYear = item.dateTo?.first
        val dateToMonth = item.dateTo?.second
        // Detached so that the setChecked calls below do not run checkedChangedListener again and
        // send a second action.
        binding.cbTillNow.setOnCheckedChangeListener(null)
        if (item.untilNow) {
            binding.vToDate.value = null
            binding.vToDate.isEnabled = false
            binding.cbTillNow.setChecked(true)
        } else if (dateToYear != null && dateToMonth != null) {
            val dateTo = GregorianCalendar.getInstance()
            // The day is set to 1; the time of day stays at the current time, which the month-year
            // format ignores.
            dateTo[dateToYear, dateToMonth] = 1
            binding.vToDate.value = dateFormat.format(Date(dateTo.timeInMillis))
            binding.vToDate.isEnabled = true
            binding.cbTillNow.setChecked(false)
        } else {
            binding.vToDate.value = null
            binding.vToDate.isEnabled = true
            binding.cbTillNow.setChecked(false)
        }
        binding.cbTillNow.setOnCheckedChangeListener(checkedChangedListener)
    }

    override fun onBind(item: FieldItem.DateRangeItem) {
        binding.cbTillNow.isEnabled = item.enabled
        binding.vToDate.isEnabled = item.enabled
        binding.vFromDate.isEnabled = item.enabled
        // Detached for the whole bind so that restoring the checkbox state from the item sends no
        // DateRangeTillNowChanged.
        binding.cbTillNow.setOnCheckedChangeListener(null)

        val dateFromYear = item.dateFrom?.first
        val dateFromMonth = item.dateFrom?.second
        val dateToYear = item.dateTo?.first
        val dateToMonth = item.dateTo?.second

        if (dateFromYear != null && dateFromMonth != null) {
            val dateFrom = GregorianCalendar.getInstance()
            dateFrom[dateFromYear, dateFromMonth] = 1
            binding.vFromDate.value = dateFormat.format(Date(dateFrom.timeInMillis))
        } else {
            binding.vFromDate.value = null
        }
        // An open-ended range overrides any stored dateTo: the end value is cleared and the end
        // picker is disabled even when the item is enabled.
        if (item.untilNow) {
            binding.vToDate.value = null
            binding.vToDate.isEnabled = false
            binding.cbTillNow.setChecked(true)
        } else if (dateToYear != null && dateToMonth != null) {
            val dateTo = GregorianCalendar.getInstance()
            dateTo[dateToYear, dateToMonth] = 1
            binding.vToDate.value = dateFormat.format(Date(dateTo.timeInMillis))
            binding.vToDate.isEnabled = item.enabled
            binding.cbTillNow.setChecked(false)
        } else {
            binding.vToDate.value = null
            binding.vToDate.isEnabled = item.enabled
            binding.cbTillNow.setChecked(false)
        }
        // For this one attribute name the checkbox gets a different caption; every other date
        // range uses till_now.
        if (item.name == "attr_1339_time_period") {
            binding.cbTillNow.setText(R.string.post_cv_still_work_here)
        }
        else {
            binding.cbTillNow.setText(R.string.till_now)
        }
        binding.cbTillNow.setOnCheckedChangeListener(checkedChangedListener)
        // The error row is hidden when the item has no error or its formatted text is empty.
        binding.tvError.text = item.error?.format(ctx)
        binding.tvError.visibility =
            if (binding.tvError.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
