/*
 * isClick tells a click from an impression; listPosition and listPageNum place the item within its
 * listing.
 */
package ng.jiji.analytics.impressions

/**
 * One impression or click of a listed ad, with the time span it was on screen (seconds).
 */
interface IImpressionItem {
    val id: Long
    val listPosition: Int
    val listPageNum: Int
    val isTop: Boolean
    val isClick: Boolean
    val eventParams: String?
    val startTimestamp: Long
    val endTimestamp: Long
}
