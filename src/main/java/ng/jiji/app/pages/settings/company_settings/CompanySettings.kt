/*
 * A mutable holder with no logic of its own: every field starts null, false or empty until the
 * form fills it, so readers must treat null as not loaded or not entered. The form reads and
 * writes these fields directly.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.bl_entities.fields.HoursMinutes

/**
 * What the company settings form holds: the loaded company profile, the user's edits to it and
 * the errors to show, keyed by field name (CompanySettingsField ids).
 */
class CompanySettings {
    var name: String? = null
    /** Set once the user edits the name, which is then the only case it is sent. */
    var nameUpdated: Boolean = false
    var slug: String? = null
    var description: String? = null
    var location: String? = null
    var regionId: Int? = null
    var companyStatus: String? = null
    var domainStatus: String? = null
    var site: String? = null
    var workingDays: List<Boolean>? = null
    var workingStartTime: HoursMinutes? = null
    var workingEndTime: HoursMinutes? = null
    var deliveryAvailable: Boolean? = null
    var deliveryOption: Int? = null
    var deliveryFee: Long? = null
    var deliveryEstimation: Long? = null
    var address: String? = null
    var addressModerationStatus: String? = null
    var showAddress: Boolean? = null
    var websiteLink: String? = null
    var websiteModerationStatus: String? = null
    var canEditWebsite: Boolean? = null
    var pinNumberDocUrl: String? = null
    var regNumberDocUrl: String? = null
    /**
     * A val, so one map lives as long as the object and entries are added and removed in place
     * instead of the map being replaced.
     */
    val errors: MutableMap<String, FieldError> = HashMap()
}
