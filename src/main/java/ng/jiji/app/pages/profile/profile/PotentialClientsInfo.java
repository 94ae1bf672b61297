/*
 * Holds the potential-clients counters parsed from JSON and writes them back under the same keys,
 * so toJSON() output can be passed to the constructor again.
 */
package ng.jiji.app.pages.profile.profile;

import org.json.JSONException;
import org.json.JSONObject;

public class PotentialClientsInfo {

    private final int newCount;
    private final boolean hasActiveAds;

    public PotentialClientsInfo(JSONObject json) {
        // optInt gives 0 when the key is missing or not numeric.
        newCount = json.optInt("potential_clients_new_count");
        hasActiveAds = json.optBoolean("has_active_ads", false);
    }

    public boolean hasActiveAds() {
        return hasActiveAds;
    }

    public int getNewCount() {
        return newCount;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("potential_clients_new_count", newCount)
                .put("has_active_ads", hasActiveAds);
    }
}
