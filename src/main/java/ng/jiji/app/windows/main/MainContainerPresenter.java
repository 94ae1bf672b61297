/*
 * Drives the main container screen. It builds the initial or restored page stack, reacts to
 * resume, deep links, intents and bottom-tab taps, and turns certain HTTP statuses into UI
 * actions. Pages are opened through the router, while the navigation manager holds the back stack
 * and the start page; the view supplies preferences and all UI calls. Deep links that parse into
 * tasks rather than pages are run here and never opened. Profile state, meaning logged in or not
 * and agent or not, decides which page each tab opens.
 */
package ng.jiji.app.windows.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.applinks.AppLinkData;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.profile.BlockedInfo;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.managers.UpdateAppManager;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.navigation.PageNavigationManager;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.storage.managers.IDBUpdateManager;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.threads.Threads;

import org.json.JSONObject;

public class MainContainerPresenter implements IMainContainerPresenter {

    private Context appContext;
    private IMainContainerView view;
    private PageNavigationManager pageManager;
    private IRouter router;

    /**
     * The default wiring builds a router and a navigation manager around the same view, with
     * screen views tracked by the app-wide tracker. The other constructor accepts both directly.
     */
    public MainContainerPresenter(IMainContainerView view) {
        this(view, new RouterImpl(view), new PageNavigationManager(
                JijiApp.app().getGlobalScreenViewsTracker(), view
        ));
    }

    /**
     * Only the application context is kept for preference and service calls; the view is used for
     * UI.
     */
    public MainContainerPresenter(IMainContainerView view, IRouter router, PageNavigationManager manager) {
        this.appContext = view.getApplicationContext();
        this.view = view;
        this.router = router;
        this.pageManager = manager;
    }

    @Override
    public void presentRestoredState(Bundle instanceState, PageRequest lastRequest) {

        // The saved request is pushed back onto the stack unless backRequest already has the same
        // layout_2, which avoids a duplicate entry. With no saved request, the start page opens
        // and replaces the current one.
        if (lastRequest != null) {
            PageRequest previous = navigationManager().backRequest();
            if (previous == null || previous.layout_2 != lastRequest.layout_2)
                navigationManager().addToStack(lastRequest);
            view.updateUIForCurrentPage();
        }
        else
            getRouter().openWithAnim(navigationManager().startRequest(), NavigationParams.REPLACE());

        view.setupAppUIForProfile(JijiApp.app().getProfileManager().getProfile());
    }

    @Override
    public void presentInitialState(Intent intent) {

        // Runs on a fresh start. It checks for an app update, refreshes every expired local data
        // set and records the install. It handles a launch intent if there is one, then opens the
        // start page with REPLACE and sets up the UI for the current profile.
        UpdateAppManager.checkIfNewVersionAvailable(appContext, view);

        for (IDBUpdateManager um : JijiApp.app().getDBUpdateManagers())
            if (um.isDataExpired())
                um.updateData();

        UserEvents.trackInstall(view.getSharedPreferences());

        if (intent != null) {
            handleIntent(intent);
        }

        getRouter().openWithAnim(navigationManager().startRequest(), NavigationParams.REPLACE());

        view.setupAppUIForProfile(JijiApp.app().getProfileManager().getProfile());
    }

    @Override
    public void handleViewResumed() {
        // Two one-time flags live in the default preferences. Each is saved before its action
        // runs, so the action happens at most once even if it fails. Because the branches are
        // exclusive, the Play Services check waits until a resume after the first-launch one.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        if (!prefs.getBoolean("user_made_region_choose", false)) {
            prefs.edit().putBoolean("user_made_region_choose", true).apply();
            handleFirstAppLaunch();
        }
        else if (!prefs.getBoolean("play_services_checked", false)) {
            prefs.edit().putBoolean("play_services_checked", true).apply();

            if (UtilGCM.shouldResolvePlayServicesErrors(appContext)) {
                view.resolvePlayServicesErrors();
            }
        }
        // Runs on every resume, whatever the flags above say.
        UtilGCM.ensureFCMRegisteredAndSentToBackend(appContext);
    }

    /**
     * The deferred app link result is delivered in a callback, and all navigation from it is
     * posted to the UI thread. A link that parses to a page opens that page and stops here. A
     * missing, unparsable or failing link falls through to the first-launch flow.
     */
    private void handleFirstAppLaunch() {
        AppLinkData.fetchDeferredAppLinkData(appContext, appLinkData -> {
            if (appLinkData != null)
                try {
                    PageRequest r = DeepLink.parseDeepLink(view, appLinkData.getTargetUri());
                    if (r != null) {
                        Threads.runOnUI(() -> getRouter().open(r));
                        return;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            Threads.runOnUI(() -> {
                if (view != null) {
                    if (!Prefs.isRegistrationForced(appContext)) {
                        HintsPrefs.enableHints(false);
                        view.showFirstLaunchPresentation();
                    }
                    else {
                        navigationManager().goHome(NavigationParams.CLEAR_HISTORY());
                    }
                }
            });
        });
    }

    @Override
    public PageRequest handleDeepLink(String url) {
        PageRequest r = DeepLink.parseDeepLink(view, url);
        if (r instanceof DeeplinkTaskRequest) {
            handleDeeplinkTask((DeeplinkTaskRequest) r);
            r = null;
        }
        return r;
    }

    /**
     * Any type without a case here does nothing.
     */
    private void handleDeeplinkTask(DeeplinkTaskRequest taskRequest) {
        switch (taskRequest.getType()) {
            case CONFIRM_EMAIL:
                DeepLink.confirmEmail(view, (Uri) taskRequest.getExtraData());
                break;
            case AUTO_LOGIN:
                DeepLink.processAutoLogin(view, taskRequest.getExtra());
                break;
            case AUTO_LOGIN_URL:
                DeepLink.processAutoLoginByUrl(view, (Uri) taskRequest.getExtraData());
                break;
            case POSSIBLE_COMPANY_SUBDOMAIN:
                DeepLink.processPossibleCompanySubdomain(view, taskRequest.getExtra());
                break;
            case ADVERT_HASH:
                DeepLink.processAdvertHash(view, taskRequest.getExtra());
                break;
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Unlike handleDeepLink, this opens page requests itself. A null request means the intent
        // had nothing to navigate to.
        PageRequest r = DeepLink.requestFromIntent(view, intent);
        if (r != null) {
            if (r instanceof DeeplinkTaskRequest)
                handleDeeplinkTask((DeeplinkTaskRequest) r);
            else
                getRouter().open(r);
        }
    }

    /** Opens the page for a bottom tab, depending on whether the user is logged in or is an agent. */
    public void handleTabClick(int id) {

        // Tab pages call removeSamePagesFromHistory with 1 before opening with TAB params. Pages
        // for logged-out or agent users are opened with a plain open and skip that step.
        if (id == R.id.tab_msg) {
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                getRouter().open(RequestBuilder.makeNotifications());
            }
            else {
                PageRequest r = RequestBuilder.makeUserMessages();
                getRouter().removeSamePagesFromHistory(r, 1);
                getRouter().openWithAnim(r, NavigationParams.TAB());
            }
        }
        else if (id == R.id.tab_user) {
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                getRouter().open(
                        RequestBuilder.makeUnauthorized(
                                RequestBuilder.makeUserAds(),
                                Prefs.isRegistrationForced(appContext)
                        )
                );
            }
            else {
                PageRequest r = RequestBuilder.makeUserAds();
                getRouter().removeSamePagesFromHistory(r, 1);
                getRouter().openWithAnim(r, NavigationParams.TAB());
            }
        }
        else if (id == R.id.tab_home) {
            if (JijiApp.app().getProfileManager().isAgent())
                getRouter().open(RequestBuilder.makeAgent());
            else {
                PageRequest r = RequestBuilder.makeHome();
                getRouter().removeSamePagesFromHistory(r, 1);
                getRouter().openWithAnim(r, NavigationParams.TAB());
            }
        }
        else if (id == R.id.tab_fav) {
            if (JijiApp.app().getProfileManager().isAgent()) {
                if (JijiApp.app().getProfileManager().isAgentOfCarOrPropertyDepartment()) {
                    getRouter().open(RequestBuilder.makeAgentKPISummary());
                }
                else {
                    getRouter().open(RequestBuilder.makeAgentKPIReport());
                }
            }
            else {
                PageRequest r = RequestBuilder.makeFavorites();
                // When non-login actions are limited, the favorites request is handed to the auth
                // flow instead of being opened.
                if (Prefs.isNonLoginActionsLimited(appContext))
                    view.resolveAuthErrorForRequest(r);
                else {
                    getRouter().removeSamePagesFromHistory(r, 1);
                    getRouter().openWithAnim(r, NavigationParams.TAB());
                }
            }
        }
        else if (id == R.id.tab_postad) {
            if (JijiApp.app().getProfileManager().isAgent()) {
                getRouter().open(RequestBuilder.makeAgentCarCompanies());
            }
            else {
                PageRequest postAdRequest = RequestBuilder.makePostAd(null);
                // Posting an ad always needs a profile. Unlike the other tabs, it opens with PUSH
                // params rather than TAB.
                if (!JijiApp.app().getProfileManager().hasProfile())
                    view.resolveAuthErrorForRequest(postAdRequest);
                else {
                    getRouter().removeSamePagesFromHistory(postAdRequest, 1);
                    getRouter().openWithAnim(postAdRequest, NavigationParams.PUSH());
                }
            }
        }
    }

    public PageNavigationManager navigationManager() {
        return pageManager;
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    @Override
    public boolean handleHttpError(Status status, JSONObject jsonObject) {
        switch (status) {
            case S_UNAUTHORIZED: /// need auth
                view.resolveAuthErrorForRequest(getRouter().currentRequest());
                return true;

            case S_ERROR:
                view.getInstantMessageManager().showInstantMessage(MessageType.SHORT, R.string.connection_error);
                return true;

            // Suspicious & Blocked
            case S_USER_BLOCKED:
                // A failure while checking agent status is only printed. The user is then handled
                // as a non-agent and goes on to the blocked-user flow.
                try {
                    if (JijiApp.app().getProfileManager().isAgent()) {
                        view.getInstantMessageManager().showInstantMessage(MessageType.SHORT, R.string.agent_action_not_allowed);
                        return true;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                handleBlockedUser(jsonObject);
                return true;

            case S_USER_SUSPECTED:
                view.getInstantMessageManager().showInstantMessage(MessageType.SHORT, R.string.suspected_user_default_error);
                return true;
            default:
                return false;
        }
    }

    /**
     * Without a body, the blocked page opens with no details and the history is cleared. Otherwise
     * the parsed flags decide. A required redirect opens the blocked page with the body and clears
     * history. Any other case shows an alert with the given title, or a default title when there
     * is none.
     */
    private void handleBlockedUser(JSONObject jsonObject) {
        if(jsonObject==null){
            getRouter().openWithAnim(RequestBuilder.makeBlocked(null), NavigationParams.CLEAR_HISTORY());
            return;
        }
        BlockedInfo blockedInfo = new BlockedInfo(jsonObject);
        if (blockedInfo.isRedirectRequired()) {
            getRouter().openWithAnim(RequestBuilder.makeBlocked(jsonObject), NavigationParams.CLEAR_HISTORY());
        }
        else {
            String title = blockedInfo.getTitle();
            if (title == null)
                title = "This action is not allowed.";

            // there is no such UI to show - immediately ask user to update the app
            if (blockedInfo.isUnknownActionRequired())
                title += "\nTo get more details please update Bazaro app.";

            view.showAlert(title);
        }
    }
}
