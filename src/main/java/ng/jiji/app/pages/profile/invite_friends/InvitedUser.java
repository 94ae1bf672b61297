/*
 * Holds one invited friend read from a JSON object: the name, phone and avatar URL through
 * JSON.optString, and whether the account is new.
 */
package ng.jiji.app.pages.profile.invite_friends;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * A friend who joined through the user's referral link. isNew is false for someone who already
 * had an account, which earns nothing.
 */
public class InvitedUser {

    private final String name;
    private final String phone;
    private final String avatarUrl;
    final boolean isNew;

    public InvitedUser(JSONObject data) {
        name = JSON.optString(data, "name");
        phone = JSON.optString(data, "phone");
        avatarUrl = JSON.optString(data, "avatar_url");
        // A missing is_new counts as a new account, so only an explicit false marks a friend who
        // earns nothing.
        isNew = data.optBoolean("is_new", true);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isNew() {
        return isNew;
    }
}
