/*
 * Binds the save button row: a tap reports SaveClicked to the listener with no item data, and
 * binding only copies the item's enabled flag onto the button.
 */
package ng.jiji.app.pages.settings.company_settings.cells

import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.SaveSettingsButtonItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener

class CompanySaveButtonViewHolder(view: View, listener: OnActionListener)
    : ItemViewHolder<SaveSettingsButtonItem>(view) {

    val button: TextView = view.findViewById(R.id.bSave)

    /**
     * The click listener is set once when the holder is created, so rebinding to another item
     * never stacks a second listener.
     */
    init {
        button.setOnClickListener {
            listener.onAction(CompanySettingsAction.SaveClicked)
        }
    }

    override fun onBind(item: SaveSettingsButtonItem) {
        button.isEnabled = item.enabled
    }
}
