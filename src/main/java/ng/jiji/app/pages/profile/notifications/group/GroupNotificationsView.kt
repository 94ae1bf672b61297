/*
 * Contract the group notifications presenter drives: a full list on first load or restore,
 * appended batches for later pages, a loading flag and a scroll-position restore.
 */
package ng.jiji.app.pages.profile.notifications.group

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.profile.notifications.NotificationItem

interface GroupNotificationsView : IBasePageView {
    fun displayNotificationsInit(
        notificationList: List<NotificationItem>
    )

    fun displayNotificationsAdd(
        notificationList: List<NotificationItem>
    )

    fun displayLoading(isLoading: Boolean)

    fun restorePosition()
}
