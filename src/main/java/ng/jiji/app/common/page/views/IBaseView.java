/*
 * Contract for a page view: application and host contexts, a finishing check, error handling that
 * returns whether the error was handled, snackbar messages by text or string resource, and access
 * to the host's NavigateCallbacks.
 */
package ng.jiji.app.common.page.views;

import android.content.Context;
import androidx.annotation.StringRes;
import android.view.View;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public interface IBaseView {

    Context getApplicationContext();

    Context getContext();

    boolean isFinishing();

    boolean handleError(Status status, JSONObject result);

    boolean handleError(final Status status, final JSONObject result, final View.OnClickListener action);

    void showInstantMessage(final MessageType messageType, final String message, Object... params);
    void showInstantMessage(final MessageType messageType, @StringRes final int messageId, Object... params);

    NavigateCallbacks callbacks();

}
