/*
 * The constructor reads every field once from the JSON and keeps a reference to that object, so
 * asJSON returns the instance it was given, and later changes to it do not update the fields read
 * here. currentUserId is needed only to tell whose last message it is.
 */
package ng.jiji.app.pages.user.messages.model;

import org.json.JSONObject;

/**
 * A conversation as the chats list of the API gives it (one other user, one advert), kept as its
 * JSON for the chats cache. A room is new when the server says so, or when its last message came
 * from the other user and is not seen yet.
 */
public class ChatRoom {

    private final JSONObject json;
    private final int advertId;
    private final int userId;
    private final boolean isNew;
    private final long updateDate;

    public ChatRoom(JSONObject json, int currentUserId) {
        this.json = json;
        JSONObject advert = json.optJSONObject("advert");
        // The nested advert's id is preferred; without it, or without the advert object, the
        // top-level advert_id is used, and 0 when neither exists.
        this.advertId = advert != null ? advert.optInt("id", json.optInt("advert_id")) : json.optInt("advert_id");
        this.userId = json.optInt("user_id");
        JSONObject lastMessage = json.optJSONObject("last_message");
        // A missing sender_id reads as 0 and a missing status as "", so such a message counts as
        // unseen from the other user unless currentUserId is 0.
        boolean unseenFromOther = lastMessage != null
                && lastMessage.optInt("sender_id") != currentUserId
                && !"seen".equals(lastMessage.optString("status"));
        this.isNew = json.optBoolean("new", false) || unseenFromOther;
        long date = json.optLong("update_date", 0L);
        // A missing, zero or negative update_date falls back to the last message's date_raw; with
        // neither, the date is 0.
        if (date <= 0 && lastMessage != null) {
            date = lastMessage.optLong("date_raw", 0L);
        }
        this.updateDate = date;
    }

    public int getAdvertId() {
        return advertId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isNew() {
        return isNew;
    }

    /** Time of the room's last change in epoch milliseconds, 0 when unknown. */
    public long getUpdateDateLong() {
        return updateDate;
    }

    public JSONObject asJSON() {
        return json;
    }
}
