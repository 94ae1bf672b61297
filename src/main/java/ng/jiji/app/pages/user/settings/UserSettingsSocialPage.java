/*
 * Shows whether the account is linked to Facebook and Google and lets the user link or unlink
 * each. Views are bound in onViewCreated, and fillProfile sets each provider's hint and shows
 * exactly one of its attach or detach buttons from the profile flags. Facebook attach, Facebook
 * detach and Google detach each call the server and, on an "ok" status, update the profile flag,
 * save the profile and redraw. Swipe-to-refresh reloads the session and redraws from the profile
 * manager's copy.
 */
package ng.jiji.app.pages.user.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

public class UserSettingsSocialPage
        extends BasePage
        implements SwipeRefreshLayout.OnRefreshListener {

    private Button fbAttach, fbDetach;
    private TextView fBHint;
    private Button gplusAttach, gplusDetach;
    private TextView gplusHint;
    private SwipeRefreshLayout swipe;

    /**
     * Local copy that the attach and detach callbacks edit and save; onRefresh replaces it with
     * the manager's current profile.
     */
    private Profile profile;
    private ProfileManager profileManager;

    public UserSettingsSocialPage() {
        this.layout_2 = R.layout.fragment_user_settings_social;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        final Set<Integer> result = Sets.newHashSet();
        result.add(R.id.title);
        result.add(R.id.back);
        return result;
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    protected CharSequence getTitle() {
        return "Social Settings";
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        swipe = v.findViewById(R.id.swipe);

        fbAttach = v.findViewById(R.id.fb_login);
        fbDetach = v.findViewById(R.id.fb_detach);
        fBHint = v.findViewById(R.id.connect_fb_hint);

        gplusAttach = v.findViewById(R.id.gplus_login);
        gplusDetach = v.findViewById(R.id.gplus_detach);
        gplusHint = v.findViewById(R.id.connect_gplus_hint);

        fbAttach.setOnClickListener(this);
        gplusAttach.setOnClickListener(this);
        fbDetach.setOnClickListener(this);
        gplusDetach.setOnClickListener(this);
        swipe.setOnRefreshListener(this);

        swipe.setColorSchemeColors(getResources().getColor(R.color.green));

        profileManager = JijiApp.app().getProfileManager();
        profile = profileManager.getProfile();
        fillProfile();
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    /**
     * Hint text and button visibility change together, so exactly one of attach or detach is
     * visible.
     */
    private void setFacebookConnected(boolean connected) {
        fBHint.setText(connected ?
                R.string.fb_hint_connected :
                R.string.fb_hint_disconnected);
        fbAttach.setVisibility(connected ? View.GONE : View.VISIBLE);
        fbDetach.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    private void setGoogleConnected(boolean connected) {
        gplusHint.setText(connected ?
                R.string.gplus_hint_connected :
                R.string.gplus_hint_disconnected);
        gplusAttach.setVisibility(connected ? View.GONE : View.VISIBLE);
        gplusDetach.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a profile the views keep their layout defaults. A null auth flag counts as not
     * connected, since Boolean.TRUE.equals(null) is false.
     */
    public void fillProfile() {
        if (profile == null) {
            return;
        }

        setFacebookConnected(Boolean.TRUE.equals(profile.getHasFacebookAuth()));
        setGoogleConnected(Boolean.TRUE.equals(profile.getHasGoogleAuth()));
    }

    @Override
    public void onClick(View v) {
        callbacks.hideSoftKeyboard();
        int id = v.getId();
        if (id == R.id.fb_login) {
            attachFacebook();
        } else if (id == R.id.fb_detach) {
            detachFacebook();
        } else if (id == R.id.gplus_login) {
            attachGPlus();
        } else if (id == R.id.gplus_detach) {
            detachGPlus();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops first, before handleError, so it stops whether the call succeeds or
        // fails. The views are redrawn only on success.
        profileManager.checkSession(callbacks, (result, status) -> {
            try {
                swipe.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handleError(status, result)) {
                return;
            }

            try {
                profile = profileManager.getProfile();
                fillProfile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Links the Facebook account through the social-network helper. A missing status counts as
     * "error". On failure, the server's "result" text is shown only when that key is present and
     * non-null.
     */
    private void attachFacebook() {
        callbacks.getSocialNetworks().connectFB((result, status) -> {
            if (handleError(status, result)) {
                return;
            }

            if (status == Status.S_OK) {
                if (JSON.optString(result, "status", "error").equals("ok")) {
                    try {
                        profile.setHasFacebookAuth(true);
                        profileManager.saveProfile(profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fillProfile();
                } else {
                    if (!result.isNull("result")) {
                        showInstantMessage(
                                MessageType.SHORT,
                                result.optString("result")
                        );
                    }
                }
            }
        });
    }

    private void detachFacebook() {
        // Unlinks on the server first; only after an "ok" reply does it log out of Facebook
        // locally and clear the saved flag.
        JijiApp.app().getApi().profileDetachFacebook((result, status) -> {
            if (handleError(status, result)) {
                return;
            }

            if (status == Status.S_OK) {
                if (JSON.optString(result, "status", "error").equals("ok")) {
                    callbacks.getSocialNetworks().logoutFB();
                    try {
                        profile.setHasFacebookAuth(false);
                        profileManager.saveProfile(profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fillProfile();
                } else {
                    if (!result.isNull("result")) {
                        showInstantMessage(
                                MessageType.SHORT,
                                result.optString("result")
                        );
                    }
                }
            }
        });

    }

    private void attachGPlus() {
        // No callback is passed here, so the Google flag is not updated by this method; the helper
        // receives the page's request instead.
        callbacks.getSocialNetworks().connectGPlus(this.request);
    }

    private void detachGPlus() {
        // Same flow as detachFacebook, but behind a progress dialog that is hidden before any
        // error handling.
        callbacks.progressShow(R.string.loading);
        JijiApp.app().getApi().profileDetachGPlus((result, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (handleError(status, result)) {
                return;
            }

            if (status == Status.S_OK) {
                if (JSON.optString(result, "status", "error").equals("ok")) {
                    try {
                        profile.setHasGoogleAuth(false);
                        profileManager.saveProfile(profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fillProfile();
                } else {
                    if (!result.isNull("result")) {
                        showInstantMessage(
                                MessageType.SHORT,
                                result.optString("result")
                        );
                    }
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "SocialSettings";
    }
}
