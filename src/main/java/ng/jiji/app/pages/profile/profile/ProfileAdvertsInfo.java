/*
 * Parses advert counts per section from a JSON object keyed by each AdsSection slug. Only positive
 * counts are kept, and the result always has an ALL entry.
 */
package ng.jiji.app.pages.profile.profile;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.app.pages.profile.profile_ads.AdsSection;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileAdvertsInfo {

    private final Map<AdsSection, Integer> adsCounts = new HashMap<>();

    ProfileAdvertsInfo(JSONObject json) {
        int sum = 0;
        for (AdsSection section : AdsSection.values()) {
            // A section without a slug has no JSON key to read, so it is skipped.
            if (section.getSlug() == null) continue;

            int count = json.optInt(section.getSlug());
            if (count > 0) {
                adsCounts.put(section, count);
                sum += count;
            }
        }

        // If the JSON gave no positive ALL count, ALL is set to the sum of the other counts. For
        // example, 3 and 2 give ALL = 5, and an empty object gives ALL = 0.
        if (!adsCounts.containsKey(AdsSection.ALL)) {
            adsCounts.put(AdsSection.ALL, sum);
        }
    }

    Map<AdsSection, Integer> getAdsCounts() {
        return adsCounts;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<AdsSection, Integer> entry : adsCounts.entrySet()) {
            // putOpt skips any entry whose section slug is null.
            json.putOpt(entry.getKey().getSlug(), entry.getValue());
        }
        return json;
    }
}
