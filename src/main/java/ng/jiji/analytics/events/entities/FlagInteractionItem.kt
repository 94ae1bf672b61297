/*
 * Records a feature flag observation with no device ids, UTMs or parameters map; the base record
 * receives nulls for these.
 */
package ng.jiji.analytics.events.entities

/**
 * A feature flag seen by the app, with its state (null when the flag has no state).
 */
class FlagInteractionItem(
    id: Long?,
    timestamp: Long,
    isNetworkConnected: Boolean,
    val flagName: String,
    val flagValue: Boolean?
) : EventItem(id, timestamp, isNetworkConnected, null, null, null) {

    override val parameters: Map<String, Any?>?
        get() = null
}
