/*
 * A named user event whose own parameter map serves as the base record's parameters, optionally
 * carrying an ad's listing event parameters.
 */
package ng.jiji.analytics.events.entities

import ng.jiji.analytics.utms.UTM

class UserEventItem(
    id: Long?,
    timestamp: Long,
    isNetworkConnected: Boolean,
    androidId: String?,
    advertisingId: String?,
    utmParams: Map<UTM, String>?,
    val user_event_name: String,
    val user_event_params: Map<String, Any?>?,
    /** The ad's listing event parameters (a JSON string), for ad events. */
    val listingEventParams: String?
) : EventItem(id, timestamp, isNetworkConnected, androidId, advertisingId, utmParams) {

    /**
     * Returns the map given at construction, so an event built without one reports null.
     */
    override val parameters: Map<String, Any?>?
        get() = user_event_params
}
