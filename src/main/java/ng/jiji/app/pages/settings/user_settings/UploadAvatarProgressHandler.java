/*
 * Reports the progress and result of an avatar upload to the settings view, and does nothing once
 * the view is null or finishing. Progress goes to showUploadProgress. When the request finishes,
 * the progress indicator is hidden and the JSON output is sorted into one of three cases: no
 * connection, a server error, or success. On an upload error, a missing message falls back to the
 * no-connection text, and the clean flag chooses between a plain message and a retry offer.
 */
package ng.jiji.app.pages.settings.user_settings;

import ng.jiji.app.R;
import ng.jiji.networking.tasks.UploadHandler;

import org.json.JSONObject;

class UploadAvatarProgressHandler extends UploadHandler<String> {

    private final UserSettingsPresenter.IView view;

    UploadAvatarProgressHandler(String filePath, UserSettingsPresenter.IView view) {
        super(filePath);
        this.view = view;
    }

    @Override
    protected void onUploadProgress(String obj, int uploaded, int total) {
        // Widgets of a finishing screen should not be touched, so progress reports that arrive
        // late are dropped.
        if (view != null && !view.isFinishing()) {
            view.showUploadProgress(uploaded, total);
        }
    }

    @Override
    protected void onRequestFinished(String filePath, JSONObject output, int resultCode) {
        if (view != null && !view.isFinishing()) {
            try {
                // Wrapped on its own so that a failure to hide the progress indicator still lets
                // the outcome message below be shown.
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (output == null) {
                    view.showInstantMessage(1000, R.string.no_connection_short);
                    return;
                } else if (output.has("status") && output.getString("status").equalsIgnoreCase("error")) {
                    final String message = output.has("result")
                            ? output.getString("result")
                            : output.getString("error");
                    view.showInstantMessage(1000, message);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached when the output is non-null and its status is not "error", or when reading
            // the error text threw.
            view.showInstantMessage(2000, R.string.avatar_review);
            view.showAvatarUploaded(filePath);
        }
    }

    @Override
    protected void onUploadError(String filePath, boolean clean, String message) {
        if (view != null && !view.isFinishing()) {
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null message is replaced by the short no-connection string, so the view never
            // receives null.
            if (message == null) {
                message = view.getApplicationContext().getString(R.string.no_connection_short);
            }

            // When clean is true only the message is shown. Otherwise the view offers a retry for
            // the same file path.
            if (clean) {
                view.showInstantMessage(1000, message);
            } else {
                view.showAvatarUploadErrorRetry(filePath, message);
            }
        }
    }
}
