/*
 * Contract for the grouped notifications screen: callers toggle loading, replace or append
 * notification lists, and ask the view to restore its position.
 */
package ng.jiji.app.pages.user.notifications.group;

import java.util.List;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationViewModel;

public interface GroupNotificationsView extends IBaseView {

    void displayLoading(boolean loading);

    void displayNotificationsInit(List<NotificationViewModel> notifications);
    void displayNotificationsAdd(List<NotificationViewModel> notifications);

    void restorePosition();
}
