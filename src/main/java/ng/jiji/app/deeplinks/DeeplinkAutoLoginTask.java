/*
 * Redeems an auto-login code from a deep link by sending it with the device push token, with
 * progress shown while it runs. On success it refreshes the session, greets the user by name and
 * opens the change-password settings page. Connection failures and rejected codes each end with a
 * short message. The view is captured directly, so each step first checks whether it is finishing.
 */
package ng.jiji.app.deeplinks;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class DeeplinkAutoLoginTask {

    static void processAutoLogin(IMainContainerView view, String code) {
        view.progressShow(R.string.checking_autologin_code);
        JijiApp.app().getApi().autoLoginByCode(code,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (response, status) -> {
                    // Hiding progress is guarded because the view may already be tearing down when
                    // the reply arrives.
                    try {
                        view.progressHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (view.isFinishing())
                        return;

                    if (status != Status.S_OK) {
                        view.getInstantMessageManager().showInstantMessage(
                                1000,
                                R.string.connection_error);
                        return;
                    }

                    try {
                        // A reply without a status field counts as accepted, and only a status
                        // other than ok is treated as an invalid code.
                        if (!response.has("status") || response.getString("status").equals("ok")) {
                            ProfileManager.instance.checkSession(view, (r, s) -> {
                                if (s == Status.S_OK) {
                                    // Starts as guest. first_name is used when it is present and
                                    // not JSON null; otherwise last_name is read. If last_name is
                                    // missing, the thrown error is swallowed and guest stays.
                                    String userName = "guest";
                                    if (r.has("settings")) {
                                        try {
                                            JSONObject target = r.getJSONObject("settings");
                                            if (target.has("first_name") && !target.isNull("first_name"))
                                                userName = target.getString("first_name");
                                            else
                                                userName = target.getString("last_name");
                                        } catch (Exception e) {
                                        }
                                    }

                                    view.getInstantMessageManager().showInstantMessage(
                                            2000,
                                            R.string.change_password_invitation_tmpl,
                                            userName);

                                    view.getRouter().open(RequestBuilder.makeSettingsChangePassword());
                                }
                            });
                        } else {
                            view.getInstantMessageManager().showInstantMessage(
                                    2000,
                                    R.string.invalid_code);
                        }
                    } catch (Exception e) {
                        // Any JSON error while reading the reply is only printed, so the user gets
                        // no message in that case.
                        e.printStackTrace();
                    }
                });
    }
}
