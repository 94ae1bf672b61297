/*
 * Handles one-time-login and account links. When the first path segment is otl, the url query
 * parameter either routes the link to change-password or deactivation handling, or the link is
 * sent to the site so the session changes server-side. In that last case the profile before and
 * after a session refresh is compared to choose a message and where to navigate. Other links are
 * dispatched by their last path segment. Async callbacks hold the view weakly and stop once the
 * screen is gone or finishing.
 */
package ng.jiji.app.deeplinks;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;

public class DeeplinkProcessOneTimeLoginLinkTask {

    /**
     * Opens the full link, not an inner url, in an in-app web page titled with the change-password
     * string.
     */
    private static void processChangePassword(IMainContainerView view, String url) {
        if (view == null || view.isFinishing()) return;
        view.getRouter().open(RequestBuilder.makeLinkedWebPage(
                url,
                view.getApplicationContext().getString(R.string.change_password)
        ));
    }

    /**
     * Requests the link from the site, then refreshes the session so the local profile reflects
     * the change. The callback receives ok only when that refresh succeeds.
     */
    private static void performOneTimeLogin(final IMainContainerView view, Uri uri, final IBaseRequestCallback<String> callback) {
        if (!view.isFinishing())
            view.progressShow(R.string.loading);

        final WeakReference<IMainContainerView> weakTemplateView = new WeakReference<>(view);
        JijiApp.app().getApi().getSiteUrl(uri.toString(), (response) -> {
            try {
                // Besides isSuccess, any status code below 400 counts as success, so a redirect
                // reply also leads to the session check.
                if (response.isSuccess() || response.getStatusCode() < 400) {
                    ProfileManager.instance.checkSession((NavigateCallbacks) weakTemplateView.get(), (data, status) -> {
                        dismissProgress(weakTemplateView.get());

                        callback.onResult(new NetworkResponse<>(status == Status.S_OK ? "ok" : null));
                    });
                    // Returning here keeps the fall-through below from calling the callback a
                    // second time.
                    return;
                }
            } catch (Exception ex) {
                // Errors are logged as non-fatal, then fall through so the raw response is still
                // reported.
                JijiApp.app().getEventsManager().log(new Event.NonFatal(ex));
            }

            dismissProgress(weakTemplateView.get());
            callback.onResult(response);
        });
    }

    static void processOneTimeLoginLink(IMainContainerView view, Uri uri) {
        String prefix = "";
        String action = "";
        // The prefix is the first segment and the action is the last, so a single segment fills
        // both. A link with no path leaves both empty and takes the switch default. For /otl/abc
        // the prefix is otl; for /account/change-password.html the action is change-password.html.
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 0)
            prefix = segments.get(0);
        if (segments.size() > 0)
            action = segments.get(segments.size() - 1);

        final WeakReference<IMainContainerView> weakTemplateView = new WeakReference<>(view);

        if ("otl".equals(prefix)) {

            // Captured before the login request so the outcome can be judged against the profile
            // after the refresh.
            final Profile previousProfile = ProfileManager.instance.getProfile();
            final String innerUrl = uri.getQueryParameter("url");

            if (innerUrl != null) {
                // These checks run before any login. Change-password receives the whole otl link,
                // while deactivation receives only the inner url.
                if (innerUrl.contains("change-password.html")) {
                    processChangePassword(view, uri.toString());
                    return;
                } else if (innerUrl.contains("account-deactivate.html")) {
                    processDeactivateAccount(view, innerUrl);
                    return;
                }
            }

            performOneTimeLogin(view, uri, (networkResponse) -> {
                IMainContainerView templateView = weakTemplateView.get();
                if (templateView == null || templateView.isFinishing())
                    return;

                if (!networkResponse.isSuccess()) {
                    SmallDialogs.alert((Context) templateView, "Connection error! Please try again later.", R.drawable.email);
                    return;
                }

                Profile currentProfile = ProfileManager.instance.getProfile();
                // No profile before the request means the link only verified something. If no
                // profile appeared afterwards, logout still runs and its result is ignored.
                if (previousProfile == null) {
                    SmallDialogs.alert((Context) templateView, "Verification has been completed successfully!", R.drawable.email);

                    if (currentProfile == null) {
                        ProfileManager.instance.logout(templateView, x -> {
                        });
                    }
                } else if (currentProfile == null) {
                    // A profile that existed before but is gone after the refresh means the link
                    // signed the user out. Local logout runs, and history is cleared back to home.
                    SmallDialogs.alert((Context) templateView, "You have signed out of account!", R.drawable.email);
                    ProfileManager.instance.logout(templateView, x -> {
                    });

                    templateView.getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY());
                } else if (currentProfile.getEmailConfirmed() && !previousProfile.getEmailConfirmed()) {
                    // The email flag changing from unconfirmed to confirmed is the only profile
                    // change that gets its own message.
                    SmallDialogs.alert((Context) templateView, "Email has been confirmed successfully!", R.drawable.email);

                    // Screens that show profile or email state are reopened, replacing the current
                    // page so it shows the new state. Any other screen is left as it is.
                    int layout = templateView.getRouter().currentRequest().layout_2;
                    if (layout == R.layout.fragment_my_ads
                            || layout == R.layout.fragment_user_settings_v2
                            || layout == R.layout.fragment_settings
                            || layout == R.layout.fragment_profile_home_v2) {
                        templateView.getRouter().openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.REPLACE());
                    } else if (layout == R.layout.fragment_email) {
                        templateView.getRouter().openWithAnim(EmailFragment.Companion.makePageRequest(), NavigationParams.REPLACE());
                    }
                } else {
                    SmallDialogs.alert((Context) templateView, "Verification has been completed successfully!", R.drawable.email);
                }
            });

            return;
        }

        // For non-otl links, known page names go to their handlers with the full link. Anything
        // else opens in a web page titled Action is required.
        switch (action) {
            case "change-password.html":
                processChangePassword(view, uri.toString());
                break;
            case "account-deactivate.html":
                processDeactivateAccount(view, uri.toString());
                break;
            default:
                view.getRouter().open(RequestBuilder.makeLinkedWebPage(
                        uri.toString(),
                        "Action is required"));
                break;
        }
    }

    /**
     * Sends the deactivation link to the site. On success or any status below 400 it logs out
     * locally before reporting ok; otherwise it passes the raw response on. Progress is dismissed
     * on both paths.
     */
    private static void deactivateAccount(final IMainContainerView view, String url, final IBaseRequestCallback<String> callback) {
        if (!view.isFinishing())
            view.progressShow(R.string.account_deactivation);

        final WeakReference<IMainContainerView> weakTemplateView = new WeakReference<>(view);
        JijiApp.app().getApi().getSiteUrl(url, (response) -> {
            if (response.isSuccess() || response.getStatusCode() < 400) {
                ProfileManager.instance.logout(view, (res) -> {
                    dismissProgress(weakTemplateView.get());
                    callback.onResult(new NetworkResponse<>("ok"));
                });
            } else {
                dismissProgress(weakTemplateView.get());
                callback.onResult(response);
            }
        });
    }

    private static void processDeactivateAccount(final IMainContainerView view, String url) {
        final WeakReference<IMainContainerView> weakTemplateView = new WeakReference<>(view);
        deactivateAccount(view, url, (networkResponse) -> {
            IMainContainerView templateView = weakTemplateView.get();
            if (templateView == null || templateView.isFinishing())
                return;

            SmallDialogs.alert((Context) templateView,
                    (networkResponse.isSuccess() ? "Your account has been deactivated!" : "Connection error! Please try again later."),
                    R.drawable.delete_account);

            // Only success goes home with history cleared; on failure the current screen stays.
            if (networkResponse.isSuccess()) {
                templateView.getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY());
            }
        });
    }

    /**
     * Checks for null and swallows exceptions, so callbacks that fire after the screen is gone or
     * finishing can call it freely.
     */
    static void dismissProgress(IMainContainerView templateView) {
        try {
            if (templateView != null && !templateView.isFinishing()) {
                templateView.progressHide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
