/*
 * Moves the server's Facebook-reporting flag between the ad's tracking_params JSON and a nullable
 * Boolean, keeping an absent flag apart from false.
 */
package ng.jiji.analytics.events

import org.json.JSONObject

/**
 * Tracking options the server sends with an ad ("tracking_params").
 */
data class TrackingParams(val disableFbEvents: Boolean?) {

    /**
     * putOpt drops a null flag, so this writes an empty object, and parse turns that back into a
     * null flag.
     */
    fun asJSON(): JSONObject = JSONObject().putOpt(DISABLE_FB_EVENTS, disableFbEvents)

    companion object {
        private const val DISABLE_FB_EVENTS = "disable_fb_events"

        /** Null for a missing object; a missing or JSON-null flag stays null. */
        @JvmStatic
        fun parse(json: JSONObject?): TrackingParams? {
            json ?: return null
            val disableFbEvents = if (json.isNull(DISABLE_FB_EVENTS)) null else json.optBoolean(DISABLE_FB_EVENTS)
            return TrackingParams(disableFbEvents)
        }
    }
}
