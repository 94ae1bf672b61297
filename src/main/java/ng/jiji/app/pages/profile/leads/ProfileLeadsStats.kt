/*
 * Holds the lead counts for each kind, plus the counts of notification types the app doesn't
 * recognise.
 */
package ng.jiji.app.pages.profile.leads

/**
 * How many leads of one kind the user has and how many of them are new (not yet handled); [type]
 * is the notification type the server counted them under, null or -1 when it gave none.
 */
data class LeadStats(
    val totalCount: Int,
    val newCount: Int,
    val type: Int?
)

/**
 * The user's lead counts by kind, plus the counts of notification types that are no lead kind the
 * app knows ([remainderStatsItems], null when there are none).
 */
data class ProfileLeadsStats(
    val stats: Map<LeadType, LeadStats>,
    val remainderStatsItems: List<LeadStats>?
) {
    /**
     * Returns the same list as remainderStatsItems; because it is a body property, it takes no
     * part in equals, hashCode or copy.
     */
    val unknownStats: List<LeadStats>?
        get() = remainderStatsItems
}
