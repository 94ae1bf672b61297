/*
 * Holds one user who added an ad to favorites. It is read from a JSON object and written back
 * under the same keys, so a list of these can be stored in a page request and rebuilt later.
 * Fields are set only in the constructor and exposed through getters.
 */
package ng.jiji.app.pages.profile.ad_followers;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdvertFollowerInfo {

    private String userName;
    private String chatUrl;
    private boolean chatExists;
    private String avatarUrl;

    AdvertFollowerInfo(JSONObject object) {
        userName = JSON.optString(object, "user_name");
        chatUrl = JSON.optString(object, "chat_url");
        // A missing or non-boolean chat_exists reads as false.
        chatExists = object.optBoolean("chat_exists", false);
        avatarUrl = JSON.optString(object, "avatar_url");
    }

    /**
     * putOpt skips null values, so a null string field leaves its key out, while chat_exists is
     * always written. Any exception is printed, and the partly filled object is still returned.
     */
    JSONObject asJSON() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("user_name", userName);
            object.putOpt("chat_url", chatUrl);
            object.putOpt("avatar_url", avatarUrl);
            object.put("chat_exists", chatExists);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public boolean chatExists() {
        return chatExists;
    }

    /*

    user_name (string)
    chat_url (string)
    avatar_url (string)

     */
}
