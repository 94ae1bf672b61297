/*
 * Declares what a page needs from the activity hosting it: a progress dialog, recreating or
 * restarting the app, error and sign-in handling, login and deep-link routing, keyboard handling,
 * the top and bottom bars, the router and a few shared managers. Only the settings lookup has a
 * body here, and every other member is left to the host. Some members, such as
 * getApplicationContext, startActivity and isFinishing, have the same signatures as public
 * Activity methods, so an activity that implements this interface already has them.
 */
package ng.jiji.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.LiveChatManager;
import ng.jiji.app.managers.AgentSudoSuManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.pages.settings.attach_accounts.SocialNetworksManager;
import ng.jiji.app.presentation.HintsPresenter;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.views.keyboard.HideTouchOutsideManager;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public interface NavigateCallbacks {

    void progressHide();
    /**
     * The message is a string resource id. The shown dialog is returned so that the caller can
     * keep it.
     */
    Dialog progressShow(@StringRes int messageId);

    void recreateActivity();
    void restartApp();
    /** Counts times towards asking the user to rate the app, and asks once they are reached. */
    void rateApp(int times);

    /**
     * Takes the failed call's status and, when there is one, its JSON body.
     */
    boolean handleError(@NonNull Status status, @Nullable JSONObject json);
    /**
     * Gets both the action the user was taking and the request that failed, so the host knows what
     * the user was doing when sign-in was needed.
     */
    void resolveAuthErrorForRequest(UserAction action, PageRequest request);

    void hideSoftKeyboard();

    void setAdjustWindowMode(int windowMode);

    void setupAppUIForProfile(Profile profile);

    /**
     * Takes the same action and request pair as resolveAuthErrorForRequest. Values such as TAB_FAV
     * or HTTP_401 name what prompted the login.
     */
    void loginRequest(UserAction action, ng.jiji.app.api.PageRequest request);
    /**
     * Returns a PageRequest that can be passed straight to openDeeplinkRequest.
     */
    PageRequest parseDeepLink(String url, DeepLinkSource source);

    void openDeeplinkRequest(PageRequest deeplink);

    /**
     * Given the root view, so the whole page hides the keyboard when the user touches outside an
     * input. getKeyboardHelper returns the manager behind it.
     */
    void setupHideKeyboardOnTouchOutside(View rootView);
    HideTouchOutsideManager getKeyboardHelper();

    TopBar topbar();
    BottomTabBar tabbar();
    SocialNetworksManager getSocialNetworks();
    AgentSudoSuManager getAgentSudoSuManager();

    IRouter getRouter();

    Context getApplicationContext();

    void startActivity(Intent intent);

    /**
     * The app's settings, which the older pages read and write through their host.
     */
    default SharedPreferences getSharedPreferences() {
        // Reads Prefs.settings() on every call, so a host that overrides this changes where the
        // older pages read and write.
        return Prefs.settings();
    }

    /**
     * Called by a page before it starts another activity over this one.
     */
    void prepareToOpenModalActivity(Intent intent);

    HintsPresenter hintsPresenter();

    LiveChatManager getSupportChatPresenter();

    InstantMessageManager getInstantMessageManager();

    boolean isFinishing();
}
