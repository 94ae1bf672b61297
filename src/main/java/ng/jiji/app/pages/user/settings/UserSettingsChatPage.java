/*
 * Shows one switch that turns receiving chat messages on or off, with a description line under it
 * that always matches the switch. On view creation the switch is seeded from the profile manager,
 * and that value is cached in isChatEnabled. Each toggle updates the description at once and sends
 * a profile edit only when the new value differs from the cached one. The cached value and the
 * profile manager change only after a successful response. Otherwise the switch is set back to the
 * cached value.
 */
package ng.jiji.app.pages.user.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsChatPage extends BasePage implements CompoundButton.OnCheckedChangeListener {

    private ProfileManager profileManager;

    View mLayout;
    private SwitchCompat switchChat;
    private TextView tvChatsStatusDescription;

    /**
     * Last value loaded from the profile or confirmed by the server. Toggles are compared against
     * it, and the switch is reverted to it when a save fails.
     */
    private boolean isChatEnabled = false;

    public UserSettingsChatPage() {
        layout_2 = R.layout.fragment_user_settings_chat;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.back);
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    public void onViewCreated(@NonNull View layout, Bundle savedInstanceState) {
        mLayout = layout;
        profileManager = JijiApp.app().getProfileManager();

        tvChatsStatusDescription = mLayout.findViewById(R.id.chats_status_description);

        switchChat = mLayout.findViewById(R.id.receive_messages);
        isChatEnabled = profileManager.isChatEnabled();
        switchChat.setChecked(isChatEnabled);
        setupDescription(isChatEnabled);

        // Attached only after the initial setChecked, so seeding the switch does not call
        // onCheckedChanged and send a save.
        switchChat.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            if (compoundButton.getId() == R.id.receive_messages) {
                setupDescription(isChecked);
                // The description is set before saving, so every revert done through setChecked
                // also restores the matching description.
                saveChatSettings(isChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDescription(boolean isChatEnabled) {
        tvChatsStatusDescription.setText(isChatEnabled ? R.string.chats_enabled_description : R.string.chats_disabled_description);
    }

    private void saveChatSettings(boolean isChatEnabled) {
        // Setting the switch back to the confirmed value fires this listener again with an equal
        // value, so this guard keeps a revert from sending a second request.
        if (isChatEnabled != this.isChatEnabled) {
            JSONObject json = new JSONObject();
            JSONObject settingsJson = new JSONObject();
            try {
                // The request body has the shape {"settings": {"chat_enabled": true}}.
                settingsJson.put("chat_enabled", isChatEnabled);
                json.put("settings", settingsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Progress is hidden first thing in the callback, whatever the outcome.
            callbacks.progressShow(R.string.saving_settings_dlg);
            JijiApp.app().getApi().profileEdit(json, (response, status) -> {
                try {
                    callbacks.progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (handleError(status, response)) {
                    // Transport or generic errors restore the switch. The re-entrant listener call
                    // then updates the description and stops at the equal-value guard.
                    switchChat.setChecked(this.isChatEnabled);
                    return;
                }

                try {
                    // check for errors
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("error")) {
                        try {
                            JSONObject errors = response.getJSONObject("result");
                            String key = errors.keys().next();
                            String message = String.format("%s: %s",
                                    TextUtils.capitalizeString(key),
                                    errors.getJSONArray(key).getString(0)
                            );
                            showInstantMessage(MessageType.SHORT, message);
                        } catch (Exception e) {
                            showInstantMessage(MessageType.SHORT, R.string.settings_save_error);
                        }
                    } else {
                        showInstantMessage(MessageType.SHORT, R.string.settings_saved);
                        profileManager.setChatEnabled(isChatEnabled);
                        this.isChatEnabled = isChatEnabled;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After a rejected or unparseable response the field still holds the old value, so
                // the switch is flipped back. After a success both values match and nothing
                // happens.
                if (this.isChatEnabled != isChatEnabled) {
                    switchChat.setChecked(this.isChatEnabled);
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "ChatSettings";
    }

    @Override
    protected CharSequence getTitle() {
        return "Chat settings";
    }
}
