/*
 * An ad paired with its viewer; the viewer fields stay 0 and null when no viewer was read.
 */
package ng.jiji.bl_entities.ad_visited

import ng.jiji.bl_entities.ad.AdItem

/**
 * One of the user's ads together with the user who viewed its contacts or sent a CV to it.
 */
class AdContactViewItem : AdItem() {
    var cvUserId: Long = 0
    var cvUserName: String? = null
    var cvUserAvatarUrl: String? = null
}
