/*
 * Contract between the main container screen and its presenter. It covers setting up state on
 * first start or restore, resume and tab events, deep links and intents, and common handling of
 * HTTP error statuses.
 */
package ng.jiji.app.windows.main;

import android.content.Intent;
import android.os.Bundle;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.navigation.PageNavigationManager;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public interface IMainContainerPresenter {

    PageNavigationManager navigationManager();
    IRouter getRouter();

    void presentRestoredState(Bundle instanceState, PageRequest lastRequest);
    void presentInitialState(Intent intent);

    void handleViewResumed();
    void handleTabClick(int id);

    PageRequest handleDeepLink(String appLinkData);
    void handleIntent(Intent intent);

    boolean handleHttpError(Status status, JSONObject body);
}
