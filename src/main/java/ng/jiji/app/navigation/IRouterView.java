package ng.jiji.app.navigation;

import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public interface IRouterView {

    /***
     * Handle errors which occurred during http requests.
     * @param status - HTTP request status
     * @param result - JSON with information about error
     * @return - true if handled, false otherwise
     */
    boolean handleError(Status status,
                        JSONObject result);

    /**
     * The args fill the format placeholders of the string resource resId.
     */
    void showInstantMessage(int type, int resId, Object... args);

    void progressHide();

    void onBackPressed();

}
