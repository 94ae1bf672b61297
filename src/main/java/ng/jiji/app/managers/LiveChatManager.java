/*
 * Manages a floating menu of live chat buttons built from the support chats list in the config
 * prefs. Each button keeps its JSON settings object as a view tag. A click reads the link, title
 * or keys from that object, falling back to built-in defaults. Facebook and WhatsApp buttons open
 * an external deeplink, and Intercom buttons open its messenger for the current profile. Whether
 * the menu may appear depends on a feature flag and a per-user preference in the default
 * SharedPreferences. A long press on the menu button offers to hide live chat, which stores that
 * preference until enableShowAndExpandMenu clears it.
 */
package ng.jiji.app.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.sellanor.inappchat.button.FloatingLiveChatButton;
import com.sellanor.inappchat.button.FloatingLiveChatMenu;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import ng.jiji.app.IExternalDeeplinkOpener;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.model.Profile;
import ng.jiji.app.config.Flags;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveChatManager implements View.OnClickListener, View.OnLongClickListener {

    /**
     * These defaults apply when a button's settings object lacks the link or title key.
     */
    private static final String DEFAULT_WHATSUP_DEEPLINK = "whatsapp://send?phone=+10000000000";
    private static final String DEFAULT_WHATSUP_APPNAME = "WhatsApp";
    private static final String DEFAULT_FACEBOOK_DEEPLINK = "http://m.me/1234567890";
    private static final String DEFAULT_FACEBOOK_APPNAME = "Facebook Messenger";
    private static final String DEFAULT_INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
    private static final String DEFAULT_INTERCOM_APP_KEY = "YOUR_INTERCOM_API_KEY";
    // Facebook app packages that may handle the deeplink.
    private static final String[] FACEBOOK_APP_IDS = {
            "com.facebook.orca",
            "com.facebook.katana",
            "com.example.facebook",
            "com.facebook.android"
    };
    private static final int INTERCOM_MIN_SDK = 21;

    /**
     * Only the disabled state is stored: enabling removes the key, and a missing key reads as
     * enabled.
     */
    private static final String PREF_LIVE_CHAT_DISABLED = "live_chat_disabled";

    private final Context appContext;
    private final IExternalDeeplinkOpener deeplinkOpener;
    private final FloatingLiveChatMenu liveChatMenu;

    /**
     * hashCode of the chats array the current buttons were built from; show rebuilds the buttons
     * when the new array's hashCode differs.
     */
    private int chatsHash = 0;
    /**
     * Whether the last rebuild added at least one button; show keeps the menu hidden when it is
     * false.
     */
    private boolean hasButtons = false;

    public LiveChatManager(
            Context appContext,
            IExternalDeeplinkOpener deeplinkOpener,
            FloatingLiveChatMenu liveChatMenu) {
        this.appContext = appContext;
        this.deeplinkOpener = deeplinkOpener;
        this.liveChatMenu = liveChatMenu;
    }

    @Override
    public void onClick(View view) {
        // The settings objects read here are the tags attached in createChatButtons.
        switch (view.getId()) {
            case R.id.whatsup_button:
                JSONObject settings = (JSONObject) view.getTag(R.id.settings_tag);
                deeplinkOpener.openExternalDeeplink(
                        JSON.optString(settings, Param.LINK, DEFAULT_WHATSUP_DEEPLINK),
                        JSON.optString(settings, Param.TITLE, DEFAULT_WHATSUP_APPNAME),
                        null);
                break;

            case R.id.facebook_button:
                settings = (JSONObject) view.getTag(R.id.settings_tag);
                deeplinkOpener.openExternalDeeplink(
                        JSON.optString(settings, Param.LINK, DEFAULT_FACEBOOK_DEEPLINK),
                        JSON.optString(settings, Param.TITLE, DEFAULT_FACEBOOK_APPNAME),
                        FACEBOOK_APP_IDS);
                break;

            case R.id.intercom_button:
                settings = (JSONObject) view.getTag(R.id.settings_tag);
                openSupportLiveChat(
                        JSON.optString(settings, Param.API_KEY, DEFAULT_INTERCOM_APP_KEY),
                        JSON.optString(settings, Param.APP_ID, DEFAULT_INTERCOM_APP_ID));
                break;
        }
    }

    /**
     * Intercom is initialized on every open, with null keys replaced by defaults, and an init
     * failure is only printed. A signed-in profile registers as an identified user keyed by user
     * id. Otherwise an unidentified user is registered before the messenger is displayed.
     */
    private void openSupportLiveChat(String apiKey, String appId) {
        try {
            Intercom.initialize(JijiApp.app(),
                    apiKey == null ? DEFAULT_INTERCOM_APP_KEY : apiKey,
                    appId == null ? DEFAULT_INTERCOM_APP_ID : appId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Profile profile = JijiApp.app().getProfileManager().getProfile();
        if (profile != null) {
            Registration reg = Registration.create().withUserId(String.valueOf(profile.getUserId()));
            // The email is sent only when it is non-null and getEmailConfirmed is exactly TRUE; a
            // null confirmation counts as unconfirmed.
            if (profile.getEmail() != null && Boolean.TRUE.equals(profile.getEmailConfirmed()))
                reg.withEmail(profile.getEmail());
            reg.withUserAttributes(
                    new UserAttributes.Builder()
                            .withName(Profile.name(profile, ""))
                            .withPhone(profile.getPhone())
                            .build());
            Intercom.client().registerIdentifiedUser(reg);
        } else {
            Intercom.client().registerUnidentifiedUser();
        }

        Intercom.client().displayMessenger();
    }

    /**
     * apply writes in the background, but isUserEnabled sees the change at once through the shared
     * preferences object.
     */
    private void setUserEnabled(boolean enabled) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        if (enabled) {
            prefs.remove(PREF_LIVE_CHAT_DISABLED);
        } else {
            prefs.putBoolean(PREF_LIVE_CHAT_DISABLED, true);
        }
        prefs.apply();
    }

    public boolean isUserEnabled() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        return !prefs.getBoolean(PREF_LIVE_CHAT_DISABLED, false);
    }

    public boolean isSupported() {
        return Flags.isActive("app_live_chat_intercom");
    }

    public void hide() {
        if (liveChatMenu.getVisibility() == View.GONE)
            return;

        // Hide button.
        liveChatMenu.setVisibility(View.GONE);
    }

    /**
     * Clears the stored opt-out first, because show returns early while the user is disabled.
     */
    public void enableShowAndExpandMenu() {
        setUserEnabled(true);
        show();
        liveChatMenu.open(true);
    }

    public void show() {
        // Already shown: just collapse the menu.
        if (liveChatMenu.getVisibility() == View.VISIBLE) {
            if (isSupported() && isUserEnabled())
                liveChatMenu.close(true);
            return;
        }
        // Skip if not supported or disabled by the user.
        if (!isSupported() || !isUserEnabled())
            return;

        JSONArray chats = JijiApp.app().getConfigProvider().getPrefs().getSupportChats();
        // Buttons are rebuilt only when the hashCode changes, so repeated show calls reuse the
        // existing views.
        if (chats.hashCode() != chatsHash) {
            hasButtons = createChatButtons(chats);
            chatsHash = chats.hashCode();
        }

        if (hasButtons) {
            // Show and animate.
            liveChatMenu.setOnMenuButtonLongClickListener(this);
            liveChatMenu.show();
            // Plays the demo animation, then collapses the menu without animation so it rests
            // closed.
            liveChatMenu.animateDemo(null);
            liveChatMenu.close(false);
        }
    }

    /**
     * Children are walked backwards so that removing one does not shift the indexes still to be
     * visited. Only FloatingLiveChatButton children are removed, and the other menu children stay.
     * Non-object entries and unknown types add nothing. For example, [{"type":"facebook"}, "x",
     * {"type":"sms"}] yields one button and returns true.
     */
    private boolean createChatButtons(JSONArray chats) {
        // Cleanup old.
        for (int i = liveChatMenu.getChildCount() - 1; i >= 0; --i) {
            if (liveChatMenu.getChildAt(i) instanceof FloatingLiveChatButton) {
                liveChatMenu.removeViewAt(i);
            }
        }
        hasButtons = false;

        // Create new buttons.
        LayoutInflater inflater = LayoutInflater.from(appContext);
        for (int i = 0; i < chats.length(); ++i) {
            JSONObject settings = chats.optJSONObject(i);
            if (settings == null)
                continue;

            View button = null;
            String type = JSON.optString(settings, Param.TYPE, "");
            switch (type) {
                case "facebook":
                    button = inflater.inflate(
                            R.layout.block_live_chat_facebook_button,
                            liveChatMenu,
                            false);
                    break;
                case "whatsapp":
                    button = inflater.inflate(
                            R.layout.block_live_chat_whatsapp_button,
                            liveChatMenu,
                            false);
                    break;
                case "intercom":
                    // Intercom buttons are created only on API 21 (Lollipop) or higher; on older
                    // devices the entry is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        button = inflater.inflate(
                                R.layout.block_live_chat_intercom_button,
                                liveChatMenu,
                                false);
                    }
                    break;
            }
            if (button != null) {
                button.setOnClickListener(this);
                button.setTag(R.id.settings_tag, settings);
                liveChatMenu.addView(button);
                hasButtons = true;
            }
        }

        // Tells the menu its buttons changed, after both the removals and the additions.
        liveChatMenu.onButtonsChanged();

        return hasButtons;
    }

    /**
     * At most one popup is kept, and an earlier one is dismissed before a new one opens.
     */
    private PopupMenu popupMenu;

    @Override
    public boolean onLongClick(View view) {
        if (popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }
        popupMenu = new PopupMenu(view.getContext(), view);
        // Choosing this item stores the opt-out and hides the menu, so show stays a no-op until
        // enableShowAndExpandMenu runs.
        popupMenu.getMenu().add(1, com.sellanor.inappchat.R.id.disable_live_chat, 1, "Hide Live Chat");
        popupMenu.setOnMenuItemClickListener(item -> {
            setUserEnabled(false);
            liveChatMenu.hide();
            return true;
        });
        popupMenu.show();
        return true;
    }

    public void onScrollStateChanged(boolean isExpanded) {
        // Scroll changes are ignored while the menu is not shown.
        if (!liveChatMenu.isVisible())
            return;

        liveChatMenu.setOpaqueState(isExpanded);
    }

    /**
     * JSON keys read from each chat's settings object; TYPE selects which button layout is
     * inflated.
     */
    private static final class Param {
        // Common
        static final String TYPE = "type";
        static final String TITLE = "title";
        static final String LINK = "link";
        // Intercom
        static final String API_KEY = "android_api_key";
        static final String APP_ID = "android_app_id";
    }
}
