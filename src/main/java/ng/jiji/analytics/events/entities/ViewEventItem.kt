/*
 * A screen view: the screen shown, the screen before it, whether it was a popup, and parameters
 * given directly as the base record's map.
 */
package ng.jiji.analytics.events.entities

import ng.jiji.analytics.utms.UTM

class ViewEventItem(
    id: Long?,
    timestamp: Long,
    isNetworkConnected: Boolean,
    androidId: String?,
    advertisingId: String?,
    utmParams: Map<UTM, String>?,
    val viewedScreen: String,
    override val parameters: Map<String, Any?>?,
    val previousScreen: String?,
    val isPopup: Boolean
) : EventItem(id, timestamp, isNetworkConnected, androidId, advertisingId, utmParams)
