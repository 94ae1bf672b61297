/*
 * Wraps either a local Notification or a remote one so both kinds can share one list and sort
 * together, newest first. Each constructor sets exactly one of the two fields and leaves the other
 * null. The response constructor copies fields from an API response into a new RemoteNotification.
 * date reads whichever side is set, and compareTo orders by it in descending order.
 */
package ng.jiji.app.pages.profile.notifications

import ng.jiji.app.api.response.ProfileNotificationsResponse
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.bl_entities.notification.RemoteNotification
import ng.jiji.bl_entities.notification.RemoteNotificationParams

class NotificationItem : Comparable<NotificationItem> {

    val asNotificationRemote: RemoteNotification?
    val asNotificationLocal: Notification?

    constructor(notification: Notification) {
        asNotificationLocal = notification
        asNotificationRemote = null
    }

    constructor(notification: RemoteNotification) {
        asNotificationRemote = notification
        asNotificationLocal = null
    }

    /**
     * Params are copied only when the response has them. logo, text and title are copied as they
     * are. userId, advertId, childType and img are assigned only when non-null, so a fresh
     * RemoteNotificationParams keeps its own values for the missing ones.
     */
    constructor(notification: ProfileNotificationsResponse.RemoteNotification) {
        asNotificationRemote = RemoteNotification()
        asNotificationRemote.id = notification.id
        asNotificationRemote.type = notification.type
        asNotificationRemote.dateCreated = notification.dateCreated
        asNotificationRemote.status = notification.status

        notification.params?.let {
            asNotificationRemote.params = RemoteNotificationParams()
            asNotificationRemote.params.logo = it.logo
            asNotificationRemote.params.text = it.text
            asNotificationRemote.params.title = it.title
            if (it.userId != null) {
                asNotificationRemote.params.userId = it.userId
            }
            if (it.advertId != null) {
                asNotificationRemote.params.advertId = it.advertId
            }
            if (it.childType != null) {
                asNotificationRemote.params.childType = it.childType
            }
            if (it.img != null) {
                asNotificationRemote.params.img = it.img
            }
        }

        asNotificationLocal = null
    }

    val isRemote: Boolean
        get() = asNotificationRemote != null

    val isLocal: Boolean
        get() = asNotificationLocal != null

    /**
     * Remote is checked first: remote items use dateCreated and local items use notified.
     */
    val date: Long
        get() = if (isRemote) {
            asNotificationRemote!!.dateCreated
        } else if (isLocal) {
            asNotificationLocal!!.notified
        } else {
            0
        }

    /**
     * Reversed order puts later dates first. For example, an item dated 200 compared with one
     * dated 100 returns -1 and sorts ahead. Equal dates return 0.
     */
    override fun compareTo(other: NotificationItem): Int {
        return if (date == other.date) {
            0
        } else {
            if (date < other.date) +1 else -1
        }
    }
}
