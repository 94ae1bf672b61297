package ng.jiji.app.ui.post_ad

import android.content.Context

import androidx.fragment.app.Fragment

import java.util.Calendar
import java.util.GregorianCalendar

import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.views.dialogs.monthyear.MonthYearPickerButtonDialog
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory

fun Context.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (FieldItem.DateRangeItem, Boolean, Pair<Int, Int>) -> Unit
) {
    // Picks which end of the range to edit; a null end falls back to the current date below.
    val dateToPick: Pair<Int, Int>? = if (fromDate) {
        item.dateFrom
    } else {
        item.dateTo
    }

    val currentYear = dateToPick?.first ?: GregorianCalendar.getInstance()
        .get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, so the fallback month runs 0 to 11 and assumes the stored pair
    // uses the same base.
    val currentMonth = dateToPick?.second ?: GregorianCalendar.getInstance()
        .get(Calendar.MONTH)

    MonthYearPickerButtonDialog(
        this,
        R.style.CompactDialogTheme,
        currentYear,
        currentMonth
    ) { year, month ->
        listener(item, fromDate, year to month)
    }.show()
}

fun Context.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (key: String, value: SelectValue?) -> Unit
) {
    val values = field.possibleValues.toMutableList()
    // Adds a "nothing selected" row only when the field has a null value; id -1 marks it.
    field.nullValue?.let {
        // Inserted at index 0 so it always appears first; assumes no real value uses id -1.
        values.add(0, SelectValue(-1, Text(R.string.nothing_selected_value)))
    }
    SingleSelectDialog<SelectValue>(this)
        .withListener {
            // Maps the placeholder row back to null so callers never see the -1 id.
            listener(field.name, if (it.id == -1) null else it)
        }
        .withItemViewFactory(object : LightListItemViewFactory<SelectValue>(this) {

            override fun displayCounts(): Boolean = false

            override fun getTitle(attrValue: SelectValue): String = getString(attrValue.title)
        })
        .withTitle(
            field.placeholder?.ifEmpty { null }
                ?: getString(R.string.select_str, field.label)
        )
        .withValues(values, values.firstOrNull { it.id == field.valueId })
        .show()
}

fun Context.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (key: String, values: List<SelectValue>) -> Unit
) {
    val values = field.possibleValues.toMutableList()
    MultiSelectDialog<SelectValue>(this)
        .withListener {
            // Copies the selection into a list so the listener does not hold the dialog's own
            // collection.
            listener(field.name, it.toList())
        }
        .withItemViewFactory(object : LightListItemViewFactory<SelectValue>(this) {
            override fun getTitle(attrValue: SelectValue): String = getString(attrValue.title)
            override fun displayCounts(): Boolean = false
        })
        .withDynamicButtonTitleTemplate(
            getString(R.string.choose_multiple_values_tmpl, "<b>%d</b>", field.label.lowercase())
        )
        .withTitle(
            field.placeholder?.ifEmpty { null } ?: field.label
        )
        .withValues(
            values,
            values.filter { field.valueIds?.contains(it.id) == true }.toSet()
        )
        .show()
}

fun Fragment.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (FieldItem.DateRangeItem, Boolean, Pair<Int, Int>) -> Unit
) {
    // requireContext throws if the fragment is not attached, so call these only while it is
    // attached.
    requireContext().showDateRangePicker(item, fromDate, listener)
}

fun Fragment.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (key: String, value: SelectValue?) -> Unit
) {
    requireContext().showSingleSelectDialog(field, listener)
}

fun Fragment.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (key: String, values: List<SelectValue>) -> Unit
) {
    requireContext().showMultiSelectDialog(field, listener)
}
