/*
 * Defines what the main container screen must offer: navigation, routing and page-manager
 * callbacks, plus sign-in prompts, auth-error handling, alerts, push notifications, bar restoring,
 * install-referrer requests and Play Services error handling.
 */
package ng.jiji.app.windows.main;

import android.app.Notification;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.navigation.IPageNavigationManagerCallbacks;
import ng.jiji.app.navigation.IRouterView;

public interface IMainContainerView extends IPageNavigationManagerCallbacks, NavigateCallbacks, IRouterView {

    void requestInstallReferrer();

    void showSignInDialog(PageRequest pageRequest, UserAction action);
    void resolveAuthErrorForRequest(UserAction action,PageRequest basePageRequest);

    void showAlert(String message);

    void restorePageBars();

    void showPushNotification(Notification notification, int notificationId);

    void resolvePlayServicesErrors();

}
