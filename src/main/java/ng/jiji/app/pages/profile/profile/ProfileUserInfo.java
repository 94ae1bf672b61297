/*
 * Holds the user identity fields of the profile response, read from JSON and written back under
 * the same keys.
 */
package ng.jiji.app.pages.profile.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUserInfo {

    private final String firstName;
    private final String lastName;
    private final String avatarUrl;
    private long userId;
    private final String sellerPage;

    ProfileUserInfo(JSONObject json) {
        // A missing user_id becomes 0.
        this.userId = json.optLong("user_id", 0);
        this.firstName = JSON.optString(json, "first_name");
        this.lastName = JSON.optString(json, "last_name");
        this.avatarUrl = JSON.optString(json, "user_avatar_url");
        this.sellerPage = JSON.optString(json, "seller_page");
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getSellerPage() {
        return sellerPage;
    }

    /**
     * user_id is always written, while putOpt skips null name, avatar and seller page values, so
     * those keys are left out of the output rather than written as null.
     */
    JSONObject toJSON() throws JSONException {
        return new JSONObject()
            .put("user_id", userId)
            .putOpt("first_name", firstName)
            .putOpt("last_name", lastName)
            .putOpt("user_avatar_url", avatarUrl)
            .putOpt("seller_page", this.sellerPage);
    }
}
