/*
 * Names the kinds of listing; recently viewed is the only one.
 */
package ng.jiji.analytics.impressions

enum class ListingType {
    RECENTLY_VIEWED
}
