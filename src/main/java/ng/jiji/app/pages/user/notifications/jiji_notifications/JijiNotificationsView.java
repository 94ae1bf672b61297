/*
 * Screen operations the presenter drives: toggling the loading indicator, replacing or appending
 * notification rows, and restoring the scroll position.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import java.util.List;

import ng.jiji.app.common.page.views.IBaseView;

public interface JijiNotificationsView extends IBaseView {
	void displayLoading(boolean show);
	void displayNotificationsAdd(List<NotificationViewModel> items);
	void displayNotificationsInit(List<NotificationViewModel> items);
	void restorePosition();

}
