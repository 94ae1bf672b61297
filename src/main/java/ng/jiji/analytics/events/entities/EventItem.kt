package ng.jiji.analytics.events.entities

import ng.jiji.analytics.utms.UTM

/**
 * One stored analytics record. [id] is the storage row id: null until the record has been stored,
 * set on records read back, so that uploaded records can be deleted by id.
 */
abstract class EventItem(
    val id: Long?,
    /** Seconds since the epoch. */
    val timestamp: Long,
    val isOnline: Boolean,
    val deviceID: String?,
    val deviceADID: String?,
    val uTMs: Map<UTM, String>?
) {
    /** Parameters sent under "parameters" with the record. */
    abstract val parameters: Map<String, Any?>?
}
