/*
 * Carries the start and end times of the working-hours row, named by the WORKING_TIME field id,
 * drawn with the item_company_working_hours layout and always enabled.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.bl_entities.fields.HoursMinutes

data class WorkingHoursItem(
    val from: HoursMinutes,
    val to: HoursMinutes,
    override var error: FieldError? = null
) : FieldItem {

    override val name = CompanySettingsField.WORKING_TIME.id

    override val type: Int
        get() = R.layout.item_company_working_hours

    override val enabled: Boolean
        get() = true
}
