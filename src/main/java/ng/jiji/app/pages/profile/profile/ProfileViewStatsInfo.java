/*
 * Holds no data: its constructor ignores the JSON, and toJSON returns an empty object.
 */
package ng.jiji.app.pages.profile.profile;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileViewStatsInfo {

    ProfileViewStatsInfo(JSONObject json) {}

    JSONObject toJSON() throws JSONException {
        return new JSONObject();
    }
}
