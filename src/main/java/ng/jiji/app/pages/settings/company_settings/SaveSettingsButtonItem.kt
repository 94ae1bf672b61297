/*
 * Describes the save button row at the end of the company settings list.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class SaveSettingsButtonItem(
        val enabled: Boolean = true
) : Item {
    override val type: Int
        get() = R.layout.item_save_company_settings

    /**
     * Every SaveSettingsButtonItem matches any other in both identity and content checks, whatever
     * its enabled value.
     */
    override fun idSameAs(other: Item) = other is SaveSettingsButtonItem

    override fun contentSameAs(other: Item): Boolean = other is SaveSettingsButtonItem
}
