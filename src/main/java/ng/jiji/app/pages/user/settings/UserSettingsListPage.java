/*
 * Settings menu page. It shows or hides sections based on the first item of the request data and
 * on the profile, and opens the matching settings page built by RequestBuilder for each menu
 * entry. It also handles rating the app, logout and sudo exit. Logout asks for confirmation, with
 * a seller hint when orders exist, then chains an analytics event and the logout API call. After
 * that it clears local caches, social sessions, the profile, ad prefs, the unread count, the chat
 * database and notifications, then opens the unauthorized page with history cleared. Sudo exit
 * restores the agent through the CRM API, rechecks the session and goes home.
 */
package ng.jiji.app.pages.user.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.RemoteNotificationPrefs;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.storage.dbs.ChatsDB;
import ng.jiji.app.storage.repository.delivery.DeliveryOrdersProvider;
import ng.jiji.app.storage.repository.delivery.DeliveryPurchasesProvider;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class UserSettingsListPage extends BasePage {

    private ProfileManager profileManager;

    public UserSettingsListPage() {
        layout_2 = R.layout.fragment_user_settings_list;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        profileManager = JijiApp.app().getProfileManager();
        super.onViewCreated(v, savedInstanceState);

        // Each visibility change sits in its own try, so a section view missing from the layout
        // only skips that section.
        try {
            View info = v.findViewById(R.id.company_layout);
            info.setVisibility(isCompany() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            View info = v.findViewById(R.id.delivery_layout);
            info.setVisibility(isDelivery() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ids from this list that are absent from the layout are skipped by the null check below.
        // The logout entry is relabelled when the session is sudo.
        final int[] listenTo = new int[]{
                R.id.contact_details,
                R.id.company_details,
                R.id.social_networks,
                R.id.notification_settiongs,
                R.id.change_password,
                R.id.chat_settings,
                R.id.manage_account,
                R.id.about_app,
                R.id.faq,
                R.id.rate_us,
                R.id.logout,
                R.id.phone_settings,
                R.id.delivery_settings
        };
        for (int id : listenTo) {
            View w = v.findViewById(id);
            if (w != null) {
                if (id == R.id.logout)
                    ((TextView)w).setText(isSudo() ? R.string.sudo_exit : R.string.log_out);
                w.setOnClickListener(this);
            }
        }

        if (! profileManager.getProfile().canManageAccount()) {
            v.findViewById(R.id.manage_account).setVisibility(View.GONE);
            v.findViewById(R.id.manage_account_divider).setVisibility(View.GONE);
        }

        // The chat settings entry and its divider are hidden when the profile manager does not
        // allow switching chat.
        if (! profileManager.canSwitchChat()) {
            v.findViewById(R.id.chat_settings_divider).setVisibility(View.GONE);
            v.findViewById(R.id.chat_settings).setVisibility(View.GONE);
        }
    }

    /**
     * Reads a flag from the first request data item. A missing request, empty data or missing flag
     * all give false; for example, data [{"is_company":true}] shows the company section.
     */
    private boolean isCompany() {
        return request != null &&
                request.getData() != null &&
                request.getData().size() > 0 &&
                request.getData().get(0).optBoolean("is_company", false);
    }

    /**
     * Like isCompany, but the delivery feature pref must also be enabled for the section to show.
     */
    private boolean isDelivery() {
        return Prefs.deliveryFeatureEnabled(getApplicationContext())
                && request != null &&
                    request.getData() != null &&
                    request.getData().size() > 0 &&
                    request.getData().get(0).optBoolean("can_delivery", false);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.manage_account)
            open(RequestBuilder.makeUserDeleteAccount());
        else if (vId == R.id.delivery_settings)
            open(RequestBuilder.makeDeliverySettings());
        else if (vId == R.id.phone_settings)
            open(RequestBuilder.makePhoneSettings(null));
        else if (vId == R.id.contact_details)
            open(RequestBuilder.makeAccountSettings());
        else if (vId == R.id.social_networks)
            open(RequestBuilder.makeSocialSettings());
        else if (vId == R.id.notification_settiongs)
            open(RequestBuilder.makeManageNotifications());
        else if (vId == R.id.chat_settings)
            open(RequestBuilder.makeManageChats());
        else if (vId == R.id.company_details)
            open(RequestBuilder.makeCompanySettings(null));
        else if (vId == R.id.change_password)
            open(RequestBuilder.makeSettingsChangePassword());
        else if (vId == R.id.rate_us) {
            // The counter is written before the store is opened, so it is stored even if opening
            // the link fails.
            callbacks.getSharedPreferences().edit().putInt("app_launches_until_rate", -1).apply();
            try {
                // If the first link cannot be opened, a short message is shown and the web link is
                // opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link))));
            } catch (Exception e) {
                showInstantMessage(MessageType.SHORT, R.string.no_google_play);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link_web))));
            }
        }
        else if (vId == R.id.about_app)
            open(RequestBuilder.makeAbout());
        else if (vId == R.id.faq)
            open(RequestBuilder.makeFaq());
        else if (vId == R.id.logout)
            logout();
        else
            super.onClick(v);
    }

    /**
     * A null profile counts as not sudo.
     */
    private boolean isSudo() {
        Profile profile = profileManager.getProfile();
        return profile != null && profile.isSudoSu();
    }

    private void logoutNoCheck() {
        // The application context is captured once for the whole cleanup chain. Without it nothing
        // runs, not even the progress dialog.
        final Context appContext = callbacks.getApplicationContext();
        if (appContext == null) return;

        callbacks.progressShow(R.string.requesting_data);
        // The logout API call is made inside the analytics callback, so it waits for the event
        // whatever the event's status.
        UserEvents.trackEventWithCallback("logout", (response, status) -> {
            // Each asynchronous step stops if the page is finishing by the time its callback runs.
            if (isFinishing())
                return;
            Api.profileLogout((response1, status1) -> {
                if (isFinishing())
                    return;
                // clear local info
                try {
                    // Each cleanup step has its own try, so one failure does not stop the rest.
                    // The cleanup runs whatever status the logout call returned.
                    new DeliveryOrdersProvider(appContext).resetCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    new DeliveryPurchasesProvider(appContext).resetCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    callbacks.getSocialNetworks().logoutFB();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    callbacks.getSocialNetworks().logoutGPlus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    profileManager.clearProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AdPrefs.clear(appContext);
                try {
                    PreferenceManager.getDefaultSharedPreferences(appContext)
                            .edit()
                            .putInt("unread_messages_count", 0)
                            .apply();
                    // delete local chats data
                    new ChatsDB(getApplicationContext()).resetDB();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    NotificationCenter.clearRemoteNotifications(appContext);
                    RemoteNotificationPrefs.setCacheState(appContext, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    callbacks.progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Push registration is dropped and the unauthorized page opened only on S_OK. That
                // page wraps the user ads page, and history is cleared. On other statuses the
                // error is handled, with local data already cleared.
                if (status1 == Status.S_OK) {
                    UtilGCM.dropRegistrationId(appContext);
                    callbacks.getRouter().openWithAnim(
                            RequestBuilder.makeUnauthorized(
                                    RequestBuilder.makeUserAds(),
                                    Prefs.isRegistrationForced(appContext)
                            ),
                            NavigationParams.CLEAR_HISTORY()
                    );
                } else {
                    callbacks.handleError(status1, response1);
                }
            });
        });
    }

    private void logout() {
        if (isFinishing())
            return;

        // A sudo session skips the order check and the confirmation and goes straight to sudoExit.
        if (isSudo()) {
            sudoExit();
            return;
        }

        boolean hasActiveOrders;
        try {
            // With no request data, the order counts are parsed from the request's extra URL
            // string as JSON and added up. For example, 0 active + 2 not active + 1 on moderation
            // = 3, which selects the seller hint. A parse failure falls back to the plain hint.
            hasActiveOrders = request.getData() != null && !request.getData().isEmpty();
            if (!hasActiveOrders) {
                JSONObject myOrders = new JSONObject(request.getExtraUrl());
                int ordersNum =
                        myOrders.optInt("active_count", 0)
                                + myOrders.optInt("not_active_count", 0)
                                + myOrders.optInt("on_moderation_count", 0);
                hasActiveOrders = (ordersNum > 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasActiveOrders = false;
        }
        // The cleanup runs only when the dialog's confirm button is pressed.
        SmallDialogs.confirm(getContext(), "Logout", getString(hasActiveOrders ? R.string.logout_hint_seller : R.string.logout_hint), "Log out", (dialog, i) -> {
            logoutNoCheck();
        });
    }

    private void sudoExit() {
        callbacks.progressShow(R.string.restroring_agent);
        ApiCrm.agentSudoExit(null, (response, status) -> {
            if (isFinishing()) return;

            // On S_OK the sudo decoration is removed and the session rechecked. Progress is hidden
            // in that callback, and on success the agent's first name is shown before going home.
            // A failed exit shows a connection error instead.
            if (status == Status.S_OK) {
                try {
                    //disable sudo_su decoration
                    callbacks.tabbar().decorateSudoSu(false);

                    profileManager.checkSession(callbacks, (response1, status1) -> {
                        if (isFinishing()) return;
                        callbacks.progressHide();
                        if (status1 == Status.S_OK) {
                            try {
                                showInstantMessage(MessageType.SHORT, R.string.sudo_exit_agent_invitation_tmpl, profileManager.getProfile().getFirstName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callbacks.getRouter().goHome();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showInstantMessage(MessageType.SHORT, R.string.connection_error);
                callbacks.progressHide();
            }
        });
    }

    @Override
    public String getPageName() {
        return "UserSettingsList";
    }

    @Override
    protected CharSequence getTitle() {
        return "Settings";
    }
}
