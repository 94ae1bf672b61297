/*
 * Defines the actions the company settings list can emit through the shared Action type: a save
 * tap, a slug tap, working-day changes, and taps on or edits to working hours.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.bl_entities.fields.HoursMinutes

interface CompanySettingsAction : Action {

    object SaveClicked : CompanySettingsAction

    data class SlugClicked(
        val name: String,
        val slug: String?
    ) : CompanySettingsAction

    data class DaysChanged(
        val name: String,
        val dayOfWeek: Int,
        val days: List<Boolean>
    ) : CompanySettingsAction

    /**
     * isStart says which bound was tapped, while both current bounds are carried along.
     */
    data class HoursClicked(
        val name: String,
        val start: HoursMinutes,
        val end: HoursMinutes,
        val isStart: Boolean,
    ) : CompanySettingsAction

    data class HoursChanged(
        val name: String,
        val start: Boolean,
        val hoursMinutes: HoursMinutes,
    ) : CompanySettingsAction
}
