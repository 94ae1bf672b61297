/*
 * Converts between server notification types and LeadType in both directions, as plain functions
 * and as extensions for Kotlin callers.
 */
package ng.jiji.app.pages.profile.leads

import ng.jiji.app.pages.profile.notifications.NotificationConstants

/**
 * The lead kind of a notification type: phone views (56), call-back requests (58) and ads saved
 * to favourites (67), in their single or grouped form; null for any other type. Chats started
 * have no notification type of their own.
 */
fun toLeadType(notificationType: Int): LeadType? = when (notificationType) {
    NotificationConstants.CV_TO_MY_ADS, NotificationConstants.CV_TO_MY_ADS_GROUPED -> LeadType.PHONE_VIEW
    NotificationConstants.REQUEST_TO_CALL_BACK, NotificationConstants.REQUEST_TO_CALL_BACK_GROUPED -> LeadType.CALLBACK_REQUEST
    NotificationConstants.ADVERT_ADDED_TO_FAV, NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED -> LeadType.SAVE_AD_TO_FAV
    else -> null
}

/**
 * Without its own JVM name, this extension would compile to the same static toLeadType(int) as the
 * function above, and the two would clash.
 */
@JvmName("leadTypeOf")
fun Int.toLeadType(): LeadType? = toLeadType(this)

/**
 * The notification type the server lists a lead kind under (the single form), null for chats.
 */
fun toNotificationType(type: LeadType): Int? = when (type) {
    LeadType.PHONE_VIEW -> NotificationConstants.CV_TO_MY_ADS
    // Grouped types map back to their single form: toLeadType of REQUEST_TO_CALL_BACK_GROUPED
    // gives CALLBACK_REQUEST, which converts back to REQUEST_TO_CALL_BACK.
    LeadType.CALLBACK_REQUEST -> NotificationConstants.REQUEST_TO_CALL_BACK
    LeadType.SAVE_AD_TO_FAV -> NotificationConstants.ADVERT_ADDED_TO_FAV
    LeadType.START_CHAT -> null
}

@JvmName("notificationTypeOf")
fun LeadType.toNotificationType(): Int? = toNotificationType(this)
