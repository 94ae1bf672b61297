/*
 * Params of a remote notification held as plain fields. The constructor reads them from JSON,
 * toJSON writes them back under the same keys, and the setters let callers change them. Numbers
 * default to 0 and texts to null, so an object read from JSON and written again keeps missing
 * texts missing. It is Serializable, so it can be stored inside a RemoteNotification.
 */
package ng.jiji.bl_entities.notification;

import java.io.Serializable;

import ng.jiji.utils.interfaces.IStorableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a remote notification is about (an advert, a user) and how it is shown.
 */
public class RemoteNotificationParams implements IStorableItem, Serializable {

    private int advertId;
    private String img;
    private String logo;
    private String text;
    private String title;
    private int userId;
    private int childType;

    /**
     * Leaves every field at 0 or null, to be filled through the setters.
     */
    public RemoteNotificationParams() {
    }

    /**
     * A null data leaves the ids and childType at 0 and the texts null.
     */
    public RemoteNotificationParams(JSONObject data) {
        if (data == null) return;
        // Missing or non-numeric ids read as 0.
        advertId = data.optInt(Params.ADVERT_ID);
        img = optString(data, Params.IMG);
        logo = optString(data, Params.LOGO);
        text = optString(data, Params.TEXT);
        title = optString(data, Params.TITLE);
        userId = data.optInt(Params.USER_ID);
        childType = data.optInt(Params.CHILD_TYPE);
    }

    /**
     * isNull covers both a missing key and JSON null, so either gives null rather than an
     * optString fallback text.
     */
    private static String optString(JSONObject data, String key) {
        return data.isNull(key) ? null : data.optString(key);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // putOpt skips null texts, so their keys are left out, while the int fields are always
        // written.
        return new JSONObject()
                .put(Params.ADVERT_ID, advertId)
                .putOpt(Params.IMG, img)
                .putOpt(Params.LOGO, logo)
                .putOpt(Params.TEXT, text)
                .putOpt(Params.TITLE, title)
                .put(Params.USER_ID, userId)
                .put(Params.CHILD_TYPE, childType);
    }

    public int getAdvertId() { return advertId; }

    public void setAdvertId(int advertId) { this.advertId = advertId; }

    public String getImg() { return img; }

    public void setImg(String img) { this.img = img; }

    public String getLogo() { return logo; }

    public void setLogo(String logo) { this.logo = logo; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getUserId() { return userId; }

    public void setUserId(int userId) { this.userId = userId; }

    /**
     * 0 when the data had no child_type.
     */
    public int getChildType() { return childType; }

    public void setChildType(int childType) { this.childType = childType; }

    private static class Params {
        static final String ADVERT_ID = "advert_id";
        static final String IMG = "img";
        static final String LOGO = "logo";
        static final String TEXT = "text";
        static final String TITLE = "title";
        static final String USER_ID = "user_id";
        static final String CHILD_TYPE = "child_type";
    }
}
