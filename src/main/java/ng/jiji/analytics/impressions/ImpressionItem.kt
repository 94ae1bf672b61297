/*
 * Records one list impression: the item's id, position, page, top and click flags, and event
 * parameters. It also holds start and end times in seconds, which default to the time of
 * construction.
 */
package ng.jiji.analytics.impressions

import ng.jiji.utils.dates.DateUtils

data class ImpressionItem(
        override val id: Long,
        override val listPosition: Int,
        override val listPageNum: Int,
        override val isTop: Boolean,
        override val isClick: Boolean,
        override val eventParams: String?,
        override val startTimestamp: Long = DateUtils.timeStampSeconds(),
        override val endTimestamp: Long = DateUtils.timeStampSeconds()
) : IImpressionItem
