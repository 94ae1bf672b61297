/*
 * An ad that also keeps its poster's avatar URL, read in load and written back under the same key
 * in getAsJSON.
 */
package ng.jiji.app.common.entities.ad;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class UserAdItem extends AdItem {

    private String userAvatarUrl;

    public UserAdItem(JSONObject ad, int position) {
        super(ad, position);
    }

    @Override
    public void load(JSONObject ad) {
        super.load(ad);
        userAvatarUrl = JSON.optString(ad, "user_avatar_url");
    }

    @Override
    public JSONObject getAsJSON() {
        JSONObject json = super.getAsJSON();
        try {
            // putOpt skips a null URL, and any exception is ignored so the base JSON is still
            // returned.
            json.putOpt("user_avatar_url", userAvatarUrl);
        } catch (Exception e) {}
        return json;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }
}
