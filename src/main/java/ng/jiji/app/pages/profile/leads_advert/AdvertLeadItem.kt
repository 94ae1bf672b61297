package ng.jiji.app.pages.profile.leads_advert

import ng.jiji.app.pages.profile.leads.LeadType

/**
 * A potential buyer of one advert: who, how ([type]) and the notification that told the seller
 * ([notificationId], used to mark the lead processed).
 */
data class AdvertLeadItem(
    val user: AdvertLeadUserInfo,
    val notificationId: Long?,
    val type: LeadType
)

/**
 * The buyer behind a lead, with the message that started a chat ([chatMessage] and its type) and
 * when they were last seen.
 */
data class AdvertLeadUserInfo(
    val userId: Int,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val chatMessage: String?,
    val chatMessageType: Int?,
    val phoneNumber: String?,
    val lastSeen: String?
)
