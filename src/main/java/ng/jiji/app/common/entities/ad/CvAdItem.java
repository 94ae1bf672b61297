/*
 * An ad that also carries its CV owner's id, name and avatar URL, read in the constructor and
 * added to the base JSON in getAsJSON.
 */
package ng.jiji.app.common.entities.ad;

import org.json.JSONException;
import org.json.JSONObject;

public class CvAdItem extends AdItem {

    private int cvUserId;
    private String cvUserName, cvUserAvatarUrl;

    private static class Param {
        static final String CV_USER_ID = "cv_user_id";
        static final String CV_USER_NAME = "cv_user_name";
        static final String CV_USER_AVATAR_URL = "cv_user_avatar_url";
    }

    public CvAdItem(JSONObject ad, int position) {
        super(ad, position);
        // org.json defaults apply here: a missing id reads as 0, and a missing name or avatar
        // reads as an empty string.
        cvUserId = ad.optInt(Param.CV_USER_ID);
        cvUserName = ad.optString(Param.CV_USER_NAME);
        cvUserAvatarUrl = ad.optString(Param.CV_USER_AVATAR_URL);
    }

    @Override
    public JSONObject getAsJSON() {
        JSONObject json = super.getAsJSON();
        try {
            // Because these fields are never null after construction, putOpt always writes all
            // three keys, even when they hold the empty defaults.
            json.putOpt(Param.CV_USER_ID, cvUserId);
            json.putOpt(Param.CV_USER_NAME, cvUserName);
            json.putOpt(Param.CV_USER_AVATAR_URL, cvUserAvatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getCvUserId() {
        return cvUserId;
    }

    public String getCvUserName() {
        return cvUserName;
    }

    public String getCvUserAvatarUrl() {
        return cvUserAvatarUrl;
    }
}
