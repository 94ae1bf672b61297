/*
 * Logs a user in with an email or phone and password, optionally signing out an existing profile
 * first. It then refreshes the session and shows the credentials used in a short message. The view
 * is held weakly and re-read in each callback, because network replies can arrive after the screen
 * is gone.
 */
package ng.jiji.app.deeplinks;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.auth.ProfileAuthGateway;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

// for debug purposes only
class DebugDeeplinkTask {

    /**
     * Held weakly so pending callbacks do not keep the screen alive, which means every use must
     * allow for null.
     */
    private final WeakReference<IMainContainerView> viewRef;
    private final ProfileManager profileManager;
    private final ProfileAuthGateway gateway;

    DebugDeeplinkTask(IMainContainerView view, ProfileManager profileManager) {
        this.viewRef = new WeakReference<>(view);
        this.profileManager = profileManager;
        this.gateway = new ProfileAuthGateway();
    }

    void logout(INetworkRequestCallback<BaseApiResponse> callback) {
        profileManager.logout(viewRef.get(), callback);
    }

    void login(String email, String pass, boolean logout) {
        if (logout && profileManager.hasProfile()) {
            // Re-enters with logout set to false once sign-out completes, so this branch runs at
            // most once per call.
            logout(x -> {
                login(email, pass, false);
            });

            return;
        }

        gateway.profileLoginWithEmailOrPhone(
                email,
                pass,
                (response, status) -> {
                    // A failed request, or a result field equal to error in any letter case, ends
                    // the flow silently. A missing result defaults to empty and lets the flow
                    // continue.
                    if (status != Status.S_OK) return;

                    String result = JSON.optString(response, "result", "");
                    if (result.equalsIgnoreCase("error")) return;
                    profileManager.checkSession(viewRef.get(), (json, status1) -> {
                        if (status1 == Status.S_OK) {
                            IMainContainerView view = viewRef.get();
                            if (view != null && !view.isFinishing()) {
                                view.showInstantMessage(2000, R.string.debug_login_tmpl, email, pass);
                            }
                        }
                    });
                }
        );
    }
}
