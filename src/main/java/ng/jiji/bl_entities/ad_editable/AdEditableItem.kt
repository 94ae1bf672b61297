/*
 * One of the user's own ads, which can be renewed until set otherwise; setUserAd writes the
 * isUserAd flag it inherits from AdItem.
 */
package ng.jiji.bl_entities.ad_editable

import ng.jiji.bl_entities.ad.AdItem

/**
 * One of the user's own ads, as the "my ads" lists show it: whether it can be renewed, and when it
 * was renewed last (seconds, 0 when never).
 */
open class AdEditableItem : AdItem() {

    private var canRenew = true
    var lastRenewTime: Long = 0

    fun canRenew(): Boolean = canRenew

    fun setCanRenew(canRenew: Boolean) {
        this.canRenew = canRenew
    }

    fun setUserAd(isUserAd: Boolean) {
        this.isUserAd = isUserAd
    }
}
