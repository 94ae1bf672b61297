package ng.jiji.app.ui.adverts.filters

import ng.jiji.utils.numbers.NumberRankFormat

/**
 * A time period a listing can be narrowed to (e.g. the last 7 days): the value sent as the period
 * parameter ([slug]), its [title] and the number of ads the listing finds in it ([adsCount], null
 * when unknown).
 */
data class SearchTimePeriod(
    val slug: String,
    val title: String,
    val adsCount: Int?
) {

    /** The title as pickers show it; the same as [title], so the default value can be told by it. */
    val displayableTitle: String
        get() = title

    /** The number of ads in short form ("950", "1.5K"), or null when it is unknown. */
    val displayableCount: CharSequence?
        get() = adsCount?.takeIf { it >= 0 }?.let { NumberRankFormat.withValue(it).format(it) }
}
