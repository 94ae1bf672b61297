/*
 * Switches an agent into another user's account (sudoSu) or back out of it (sudoExit) through the
 * CRM API, keeping a progress indicator on the main container while it works. When the server
 * answers "status": "ok", the session is rechecked through ProfileManager and the callback gets
 * the refreshed profile. On any other answer the progress is hidden, the server's "result" text or
 * a connection error message is shown, and the callback gets the status with a null profile.
 * confirmSudoExit asks the user first and calls sudoExit only after they agree.
 */
package ng.jiji.app.managers;

import android.content.Context;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.model.Profile;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

public class AgentSudoSuManager {

    public interface IAgentSudoCallback {
        void onAgentSudoResult(Status status, Profile profile);
    }

    private final IMainContainerView callbacks;

    public AgentSudoSuManager(IMainContainerView cnb){
        this.callbacks = cnb;
    }

    public void confirmSudoExit(final IAgentSudoCallback callback){
        String fname = "Company";
        // The dialog keeps "Company" as the name when reading the profile throws, for example when
        // there is no profile; the exception is swallowed.
        try {
            fname = ProfileManager.instance.getProfile().getFirstName();
        } catch (Exception ignore){}
        SmallDialogs.confirm((Context) callbacks, "Sudo Exit", "Would you like to sign out from "+fname+" account?", "Yes, Sign out", (d, w) -> {
            sudoExit(callback);
        });
    }

    public void sudoExit(final IAgentSudoCallback callback){
        callbacks.progressShow(R.string.returning_to_account);
        JijiApp.app().getApiCrm().agentSudoExit((object, status) -> {
            // Only a null container stops here, so the success path still runs on a finishing
            // page.
            if (callbacks == null)
                return;
            // Success needs an OK transport status, a body, and "status": "ok" inside it. Progress
            // stays visible until the session check finishes.
            if (status == Status.S_OK && object != null && "ok".equals(JSON.optString(object, "status"))){
                getProfileAndSetupUI(callback);
            } else {
                // UI work is skipped on a finishing page and wrapped in try, so a failing message
                // display cannot keep the callback below from running.
                if (!callbacks.isFinishing()) {
                    try {
                        callbacks.progressHide();
                        // With no body the message is null, so the connection error string is
                        // shown instead.
                        String message = object == null ? null : JSON.optString(object, "result");
                        callbacks
                                .getInstantMessageManager().showInstantMessage(1000,
                                message == null ? callbacks.getApplicationContext().getString(R.string.connection_error) : message);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The callback is optional; failures reach it with the request's own status and no
                // profile.
                if (callback != null)
                    callback.onAgentSudoResult(status, null);
            }
        });
    }

    /**
     * Same flow as sudoExit, but it calls agentSudoSu for user_id and shows a different progress
     * text.
     */
    public void sudoSu(int user_id, final IAgentSudoCallback callback){
        callbacks.progressShow(R.string.sudo_su_loading);
        JijiApp.app().getApiCrm().agentSudoSu(user_id, (object, status) -> {
            if (callbacks == null)
                return;
            if (status == Status.S_OK && object != null && "ok".equals(JSON.optString(object, "status"))){
                getProfileAndSetupUI(callback);
            } else {
                if (!callbacks.isFinishing()) {
                    try {
                        callbacks.progressHide();
                        String message = object == null ? null : JSON.optString(object, "result");
                        callbacks.getInstantMessageManager()
                                .showInstantMessage(1000,
                                message == null ? callbacks.getApplicationContext().getString(R.string.connection_error) : message);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (callback != null)
                    callback.onAgentSudoResult(status, null);
            }
        });
    }

    /**
     * Rechecks the session so that ProfileManager holds the profile now in effect. It then hides
     * progress and reports the check's status together with that profile. If starting the check
     * throws, the exception is only printed and no result is reported.
     */
    private void getProfileAndSetupUI(final IAgentSudoCallback callback){

        try {
            ProfileManager.instance.checkSession(callbacks, (quietly, status) -> {
                if (callbacks == null)
                    return;
                try {
                    if (!callbacks.isFinishing())
                        callbacks.progressHide();
                } catch (Exception e){
                    e.printStackTrace();
                }

                if (callback != null){
                    callback.onAgentSudoResult(status, ProfileManager.instance.getProfile());
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
