/*
 * Holds one on/off flag per working day; the list is mutable because its view holder flips entries
 * in place and reads seven of them.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem

data class WorkingDaysItem(
    val days: MutableList<Boolean>,
    override var error: FieldError? = null
) : FieldItem {

    override val name = CompanySettingsField.WORKING_DAYS.id

    override val type: Int
        get() = R.layout.item_company_working_days

    override val enabled: Boolean
        get() = true

}
