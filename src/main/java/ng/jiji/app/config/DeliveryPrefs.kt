/*
 * Stores the seller's DeliverySettings as JSON in the "delivery" file through BasePrefs. Reading
 * settings parses the stored JSON every time.
 */
package ng.jiji.app.config

import ng.jiji.app.common.entities.delivery.DeliveryParam
import ng.jiji.app.common.entities.delivery.DeliverySettings

/**
 * The user's delivery settings file; cleared on sign-out.
 */
@Deprecated("Use UserPreferences or AppPreferences")
class DeliveryPrefs : BasePrefs(DELIVERY_PREFERENCES) {

    /** The seller's delivery settings as last saved or read from the server, or null. */
    var settings: DeliverySettings?
        get() = getJSONObject(DeliveryParam.PREF_SETTINGS)?.let { DeliverySettings(it) }
        set(value) {
            // A null value passes null to putString, which removes the key, so settings then reads
            // back null.
            edit().putString(DeliveryParam.PREF_SETTINGS, value?.toJSON()?.toString()).apply()
        }

    companion object {
        private const val DELIVERY_PREFERENCES = "delivery"
    }
}
