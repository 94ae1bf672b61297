/*
 * A read-only value filled once in the constructor; the getters only hand back what was read. The
 * class and its members are package-private, so only the password-reset package builds and reads
 * these.
 */
package ng.jiji.app.pages.settings.forgot_password;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * One of the accounts registered on the phone a password-reset code was sent to, as listed in the
 * "users" of the code check: the user picks the account whose password is changed.
 */
class ForgotAccountInfo {

	private final int id;
	private final String name;
	private final String avatarUrl;

	/**
	 * A null object gives id 0 and no name or avatar.
	 */
	ForgotAccountInfo(JSONObject data) {
		if (data == null) {
			data = new JSONObject();
		}
		// A missing or non-numeric id also reads as 0. The name and avatar are read with different
		// fallbacks, "" and null, so only the avatar needs a null check.
		id = data.optInt("id");
		name = JSON.optString(data, "name", "");
		avatarUrl = JSON.optString(data, "avatar_url", null);
	}

	int getId() {
		return id;
	}

	String getName() {
		return name;
	}

	String getAvatarUrl() {
		return avatarUrl;
	}
}
