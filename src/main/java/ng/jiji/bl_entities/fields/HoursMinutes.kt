/*
 * A time of day where -1 in either part marks it undefined.
 */
package ng.jiji.bl_entities.fields

/**
 * A time of day. The no-argument form is the undefined time (-1:-1).
 */
data class HoursMinutes(val hours: Int, val minutes: Int) {

    constructor() : this(UNDEFINED, UNDEFINED)

    /**
     * E.g. HoursMinutes(10, -1) counts as undefined even though its hour is valid.
     */
    val isUndefined: Boolean
        get() = hours == UNDEFINED || minutes == UNDEFINED

    companion object {
        const val UNDEFINED = -1
    }
}

/** True for no time and for the undefined time. */
fun isNullOrUndefined(time: HoursMinutes?): Boolean = time == null || time.isUndefined
