/*
 * Holds the helper that the user and view event uploaders call last, adding the region settings to
 * each event's JSON.
 */
package ng.jiji.analytics.events.uploaders;

import org.json.JSONException;
import org.json.JSONObject;

final class UploaderUtils {

    private UploaderUtils() {
    }

    /** Adds the user's region (when one is chosen) and how it was chosen. */
    static JSONObject putUserDefaults(JSONObject json, IUserDefaultsProvider userDefaults) throws JSONException {
        // A region id of 0 or less means none is chosen, so no user_region_id key is written; a
        // null method is also left out by putOpt.
        if (userDefaults.getUserRegionId() > 0) {
            json.put("user_region_id", userDefaults.getUserRegionId());
        }
        json.putOpt("region_definition_method", userDefaults.getRegionDefinitionMethod());
        return json;
    }
}
