/*
 * A named tag event with two optional string parameters plus the device ids and UTMs of the base
 * record.
 */
package ng.jiji.analytics.events.entities

import ng.jiji.analytics.utms.UTM

/**
 * Its isNetworkConnected, androidId and advertisingId feed the base isOnline, deviceID and
 * deviceADID.
 */
class TagEventItem(
    id: Long?,
    timestamp: Long,
    isNetworkConnected: Boolean,
    androidId: String?,
    advertisingId: String?,
    utmParams: Map<UTM, String>?,
    val tag_event_name: String,
    val tag_even_param1: String?,
    val tag_even_param2: String?
) : EventItem(id, timestamp, isNetworkConnected, androidId, advertisingId, utmParams) {

    /** A tag event sends its two parameters in its own fields, not as a parameters map. */
    override val parameters: Map<String, Any?>?
        get() = null
}
