/*
 * Declares an empty class with no members or behaviour.
 */
package ng.jiji.analytics.events

class `Event$AuctionAdCollapseFeature$$ExternalSyntheticBackport0`
