/*
 * Shows one working-hours row (start field, end field, error line) and rebinds all three from a
 * WorkingHoursItem in onBind. Tapping either field does not edit text in place. Instead it sends a
 * HoursClicked action with the row's name, both current times and which side was tapped, so the
 * listener can choose new times and push an updated item back. Times are shown in 12-hour US form
 * through one SimpleDateFormat held by the holder.
 */
package ng.jiji.app.pages.settings.company_settings.cells

import android.view.View
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.WorkingHoursItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.views.edittext.MaterialEditText

class CompanyWorkingHoursViewHolder(
	view: View,
	private val listener: OnActionListener
) : ItemViewHolder<WorkingHoursItem>(view) {

	private val metHoursStart: MaterialEditText = view.findViewById(R.id.metHoursStart)
	private val metHoursEnd: MaterialEditText = view.findViewById(R.id.metHoursEnd)
	private val tvError: TextView = view.findViewById(R.id.tvError)

	/**
	 * With Locale.US, hours 14 and minutes 5 format as "02:05 PM".
	 */
	private val dateFormat: SimpleDateFormat = SimpleDateFormat("hh:mm aaa", Locale.US)

	init {
		metHoursStart.useSimpleValidator()
		metHoursEnd.useSimpleValidator()
		metHoursStart.setOnClickListener {
			// A click made while item is null sends no action.
			item?.run {
				listener.onAction(
					CompanySettingsAction.HoursClicked(
						name = name,
						start = from,
						end = to,
						isStart = true
					)
				)
			}
		}
		metHoursEnd.setOnClickListener {
			item?.run {
				listener.onAction(
					CompanySettingsAction.HoursClicked(
						name = name,
						start = from,
						end = to,
						isStart = false
					)
				)
			}
		}
	}

	override fun onBind(item: WorkingHoursItem) {
		// One calendar serves both fields, and only hour and minute are overwritten. The date and
		// seconds stay at the current moment, which this pattern never shows.
		val calendar = GregorianCalendar.getInstance()

		// An undefined time empties the field rather than showing a default.
		if (item.from.isUndefined) {
			metHoursStart.setText(null, false)
		} else {
			calendar[Calendar.HOUR_OF_DAY] = item.from.hours
			calendar[Calendar.MINUTE] = item.from.minutes
			metHoursStart.setText(dateFormat.format(calendar.timeInMillis), false)
		}

		if (item.to.isUndefined) {
			metHoursEnd.setText(null, false)
		} else {
			calendar[Calendar.HOUR_OF_DAY] = item.to.hours
			calendar[Calendar.MINUTE] = item.to.minutes
			metHoursEnd.setText(dateFormat.format(calendar.timeInMillis), false)
		}

		// The error line is collapsed with GONE, not hidden, so a row without an error takes no
		// space for it.
		if (item.error == null) {
			tvError.visibility = View.GONE
		} else {
			tvError.text = item.error?.format(ctx)
			tvError.visibility = View.VISIBLE
		}
	}
}
