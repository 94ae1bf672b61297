/*
 * Screen contract the presenter drives: a notification list and a loading indicator.
 */
package ng.jiji.app.pages.profile.notifications

import ng.jiji.app.common.page.base.view.IBasePageView

interface NotificationsView : IBasePageView {
    fun showItems(items: List<NotificationItem>)
    fun showLoading(show: Boolean)
}
