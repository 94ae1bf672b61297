/*
 * Models a lead to handle as three parts, of which only the lead is always present; the advert and
 * the buyer may be null.
 */
package ng.jiji.app.pages.profile.leads_handling

import ng.jiji.app.pages.profile.leads.LeadType

/**
 * A lead of one kind to handle: the lead itself, the advert it came from and the buyer.
 */
data class LeadHandlingItem(
    val lead: LeadHandlingInfo,
    val advert: LeadHandlingAdvertInfo?,
    val user: LeadHandlingUserInfo?
)

/**
 * The kind of the lead, its handling [status] on the server and the notification that reported it.
 */
data class LeadHandlingInfo(
    val type: LeadType,
    val status: Int,
    val notificationId: Long?
)

/**
 * The advert a lead came from; its title and image may be missing.
 */
data class LeadHandlingAdvertInfo(
    val advertId: Long,
    val title: String?,
    val imgUrl: String?
)

/**
 * The buyer, whose contact details may be missing.
 */
data class LeadHandlingUserInfo(
    val userId: Int,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val phoneNumber: String?,
    val lastSeen: String?
)
