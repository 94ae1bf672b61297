/*
 * Asks the API to resend the confirmation email and reports the outcome on the view. Nothing
 * happens if the view is null or finishing when the reply arrives.
 */
package ng.jiji.app.deeplinks;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

class DeeplinkResendEmailTask {

    static void resendEmail(IMainContainerView view, DeeplinkTaskRequest request) {
        JijiApp.app().getApi().resendEmail((response, status) -> {
            if (view == null || view.isFinishing()) {
                return;
            }

            // A failed request, a null reply or a status other than ok all show the same failure
            // message.
            if (status != Status.S_OK || response == null || !"ok".equals(JSON.optString(response, "status"))) {
                view.showInstantMessage(1000, R.string.failed_to_resend_confirmation_email);
                return;
            }

            // A server message that is present and not JSON null is shown as an alert; otherwise
            // the standard resent message appears.
            if (!response.isNull("message")) {
                view.showAlert(JSON.optString(response, "message", "OK"));
            } else {
                view.showInstantMessage(1000, R.string.confirmation_email_was_resent);
            }
        });
    }
}
