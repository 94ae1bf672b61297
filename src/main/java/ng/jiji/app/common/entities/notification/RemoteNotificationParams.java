/*
 * Holds the display payload of a remote notification: advert and user ids, an image, a logo, a
 * text, a title and a child type. These are read from a JSON object and written back under the
 * same keys.
 */
package ng.jiji.app.common.entities.notification;

import java.io.Serializable;

import ng.jiji.utils.interfaces.IStorableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteNotificationParams
        implements IStorableItem, Serializable {

    private int advertId;
    private String img;
    private String logo;
    private String text;
    private String title;
    private int userId;
    private int childType;

    /**
     * A null object leaves the ints at 0 and the strings null, and missing int keys also read as
     * 0. The strings get whatever JSON.optString returns for an absent key.
     */
    public RemoteNotificationParams(JSONObject data) {
        if (data == null) return;
        advertId = data.optInt(Params.ADVERT_ID);
        img = JSON.optString(data, Params.IMG);
        logo = JSON.optString(data, Params.LOGO);
        text = JSON.optString(data, Params.TEXT);
        title = JSON.optString(data, Params.TITLE);
        userId = data.optInt(Params.USER_ID);
        childType = data.optInt(Params.CHILD_TYPE);
    }

    /**
     * putOpt skips null values, so strings that are still null are left out of the output. The int
     * fields are always written, as 0 when they were missing.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = new JSONObject();
        data.putOpt(Params.ADVERT_ID, advertId);
        data.putOpt(Params.IMG, img);
        data.putOpt(Params.LOGO, logo);
        data.putOpt(Params.TEXT, text);
        data.putOpt(Params.TITLE, title);
        data.putOpt(Params.USER_ID, userId);
        data.putOpt(Params.CHILD_TYPE, childType);
        return data;
    }

    public int getAdvertId() { return advertId; }

    public String getImg() { return img; }

    public String getLogo() { return logo; }

    public String getText() { return text; }

    public String getTitle() { return title; }

    public int getUserId() { return userId; }

    public int getChildType() { return childType; }

    /**
     * The constructor and toJSON share these key names, so renaming one changes both reading and
     * writing.
     */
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
