/*
 * Shows seven day toggles for the working-days row. A tap flips that day's flag in the bound
 * item's list in place, updates the view's activated state and reports DaysChanged with the index
 * and the whole list. Binding copies each flag onto the view at the same position.
 */
package ng.jiji.app.pages.settings.company_settings.cells

import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.WorkingDaysItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener

class CompanyWorkingDaysViewHolder(view: View, private val listener: OnActionListener)
    : ItemViewHolder<WorkingDaysItem>(view) {

    private val tvDays = listOf(
        view.findViewById<TextView>(R.id.tvDay1),
        view.findViewById<TextView>(R.id.tvDay2),
        view.findViewById<TextView>(R.id.tvDay3),
        view.findViewById<TextView>(R.id.tvDay4),
        view.findViewById<TextView>(R.id.tvDay5),
        view.findViewById<TextView>(R.id.tvDay6),
        view.findViewById<TextView>(R.id.tvDay7)
    )

    init {
        tvDays.forEach { tvDay ->
            tvDay.setOnClickListener {
                item?.let { item ->
                    val index = tvDays.indexOf(tvDay)
                    item.days[index] = !item.days[index]
                    tvDay.isActivated = item.days[index]

                    listener.onAction(
                        CompanySettingsAction.DaysChanged(item.name, index, item.days)
                    )
                }
            }
        }
    }

    /**
     * Reads days[0] to days[6]; a list with fewer than seven entries throws
     * IndexOutOfBoundsException.
     */
    override fun onBind(item: WorkingDaysItem) {
        tvDays.forEachIndexed { i, textView ->
            textView.isActivated = item.days[i]
        }
    }
}
