/*
 * Shows one switch for receiving chat messages, started from the stored profile's chat flag, with
 * a description text that follows the switch. Each toggle updates the description and, if the
 * value differs from the last saved one, sends a profile edit. On success the profile flag is
 * saved locally; on any failure the switch is set back to the saved value.
 */
package ng.jiji.app.pages.settings.chat_settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsChatPageV2 extends BasePage implements CompoundButton.OnCheckedChangeListener {

	private SwitchCompat switchChat;
	/**
	 * Last value confirmed by the server; both the "changed" check and the revert compare against
	 * it.
	 */
	private boolean isChatEnabled;
	private TextView tvChatsStatusDescription;

	private ProfileManager profileManager = ProfileManager.instance;

	//region skeleton section
	{
		setLayoutRes(R.layout.fragment_user_settings_chat_v2);
	}

	View mLayout;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mLayout = view;
		tvChatsStatusDescription = view.findViewById(R.id.chats_status_description);
		switchChat = view.findViewById(R.id.receive_messages);
		// A missing profile is treated as chats disabled.
		isChatEnabled = profileManager.getProfile() != null && profileManager.getProfile().isChatEnabled();
		switchChat.setChecked(isChatEnabled);
		setupDescription(isChatEnabled);
		// The listener is attached after setChecked, so setting the initial state does not trigger
		// a save.
		switchChat.setOnCheckedChangeListener(this);
	}

	@Override
	protected CharSequence getTitle() {
		return getString(R.string.chat_settings);
	}

	@Override
	public int getTopBarLayout() {
		return R.layout.menu_def_back;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(
				R.id.title,
				R.id.back
		);
	}
	//endregion skeleton section

	@Override
	public String getPageName() {
		return "ChatSettings";
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			if (buttonView.getId() == R.id.receive_messages) {
				setupDescription(isChecked);
				saveChatSettings(isChecked);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupDescription(boolean isChatEnabled) {
		tvChatsStatusDescription.setText(isChatEnabled ? R.string.chats_enabled_description : R.string.chats_disabled_description);
	}

	private void saveChatSettings(boolean chatEnabled) {
		// Equal values send nothing; this also makes the revert's setChecked, which re-enters
		// onCheckedChanged, only refresh the description.
		if (chatEnabled != isChatEnabled) {
			JSONObject j = new JSONObject();
			JSONObject settings = new JSONObject();
			try {
				settings.put("chat_enabled", chatEnabled);
				// Request body has the form {"settings": {"chat_enabled": true}}.
				j.put("settings", settings);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			callbacks.progressShow(R.string.saving_settings_dlg);

			JijiApp.app().getApi().profileEdit(j, (result, status) -> {

				try {
					callbacks.progressHide();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (handleError(status, result)) {
					//revert changes
					if (isChatEnabled != chatEnabled)
						switchChat.setChecked(isChatEnabled);
					return;
				}

				try {

					// For an error status the first key of the "result" object and the first
					// message in its array are shown; any parsing failure falls back to a generic
					// save-error message.
					if (result.has("status") && result.getString("status").equalsIgnoreCase("error")) {
						try {
							JSONObject errors = result.getJSONObject("result");
							String fieldName = errors.keys().next();
							showInstantMessage(
									1000,
									String.format(
											"%s: %s",
											TextUtils.capitalizeString(fieldName),
											errors.getJSONArray(fieldName).getString(0)
									)
							);
						} catch (Exception e) {
							showInstantMessage(
									1000,
									R.string.settings_save_error
							);
						}


					} else {
						showInstantMessage(
								1000,
								R.string.settings_saved
						);

						// Only this success branch updates isChatEnabled, so every other path ends
						// in the revert below.
						profileManager.getProfile().setChatEnabled(chatEnabled);
						profileManager.saveProfile();
						isChatEnabled = chatEnabled;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				//revert changes
				if (isChatEnabled != chatEnabled)
					switchChat.setChecked(isChatEnabled);
			});
		}
	}
}
