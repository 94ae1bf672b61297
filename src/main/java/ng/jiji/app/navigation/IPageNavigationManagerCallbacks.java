package ng.jiji.app.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Callbacks the navigation manager needs from the hosting activity.
 */
public interface IPageNavigationManagerCallbacks {

    // ------------------------------------------
    // region Helpers
    // ------------------------------------------

    Context getActivityContext();

    // endregion

    // ------------------------------------------
    // region Router Callbacks implementation
    // ------------------------------------------

    /***
     * Handle errors which occurred during http requests.
     * @param status - HTTP request status
     * @param result - JSON with information about error
     * @return - true if handled, false otherwise
     */
    boolean handleError(Status status, JSONObject result);

    /**
     * Called when a request fails for authentication so the user action can be resolved before the
     * request is retried.
     */
    void resolveAuthErrorForRequest(UserAction action, PageRequest request);

    void startActivity(Intent tab);

    Context getApplicationContext();

    void progressHide();

    /**
     * Shows a progress dialog with the given text resource and returns it so the caller can keep a
     * handle on it.
     */
    Dialog progressShow(int resId);

    /**
     * Receives the page that was on top before navigation, together with the navigation
     * parameters.
     */
    void setCurrentFragment(BasePage oldTopPage, NavigationParams params);

    // endregion

}
