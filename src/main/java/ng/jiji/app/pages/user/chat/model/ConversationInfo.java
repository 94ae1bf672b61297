/*
 * Cached profile of the other user in an advert conversation: name, avatar, phone and
 * response-time info. updateWithResponse refreshes it from server JSON, changing only fields
 * present and non-null, and records the refresh time. isExpired reports it stale ten minutes after
 * that time, and setExpired forces staleness so the next check asks for a refresh.
 */
package ng.jiji.app.pages.user.chat.model;

import java.util.concurrent.TimeUnit;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ConversationInfo {

    public int dbId = -1;

    public int advertId;
    /**
     * Starting at 0 means isExpired is true right after construction, until the first
     * updateWithResponse.
     */
    public long  lastUpdateDate = 0;
    public int userId;
    public String userName;
    public String userAvatarUrl;
    public String userPhone;
    public String userStatus;
    public String userResponseTimeColorState;
    public String userResponseTimeMessage;
    public String conversationStatus;

    private static final long EXPIRE_TIME_MS = TimeUnit.MINUTES.toMillis(10);

    public ConversationInfo(int advertId, int userId, String userName, String userAvatarUrl, String userPhone, String urColorState, String urMessage) {
        this.advertId = advertId;
        this.userId = userId;
        this.userName = userName;
        this.userAvatarUrl = userAvatarUrl;
        this.userPhone = userPhone;
        this.userResponseTimeColorState = urColorState;
        this.userResponseTimeMessage = urMessage;
    }

    // true once the user info is older than EXPIRE_TIME_MS
    public boolean isExpired() {
        return System.currentTimeMillis() > lastUpdateDate + EXPIRE_TIME_MS;
    }

    public void updateWithResponse(JSONObject json) {
        // isNull is true for both a missing key and a JSON null, so absent fields keep their
        // previous values.
        if (!json.isNull("other_user_name")) {
            userName = JSON.optString(json, "other_user_name");
        }
        if (!json.isNull("other_user_avatar_url")) {
            userAvatarUrl = JSON.optString(json, "other_user_avatar_url");
        }
        if (!json.isNull("other_user_phone")) {
            userPhone = JSON.optString(json, "other_user_phone");
        }
        // Response-time data is nested; if the object is absent, both response-time fields are
        // kept as they are.
        JSONObject responseTimeObj = json.optJSONObject("user_response_time");
        if (responseTimeObj != null) {
            if (!responseTimeObj.isNull("color_state")) {
                userResponseTimeColorState = JSON.optString(responseTimeObj, "color_state");
            }
            if (!responseTimeObj.isNull("message")) {
                userResponseTimeMessage = JSON.optString(responseTimeObj, "message");
            }
        }
        lastUpdateDate = System.currentTimeMillis();
    }

    public void setExpired() {
        // Backdates the refresh time by twenty minutes, twice the ten-minute window, so isExpired
        // returns true at once.
        lastUpdateDate = System.currentTimeMillis() - 2 * EXPIRE_TIME_MS;
    }

    public boolean isUserReplySlow() {
        // Slow means the color state equals "default"; a null color state counts as not slow.
        return UserResponseTime.DEFAULT.getType().equals(userResponseTimeColorState);
    }
}
