/*
 * Reads a TOP package's title from JSON and writes it back under the same key. A missing or null
 * title stays null and is then left out.
 */
package ng.jiji.app.pages.premium.mysubscription.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TOP ads package the user has left, shown on the profile by its title.
 */
public class TopPremiumSubscription {

    private final String title;

    TopPremiumSubscription(JSONObject json) {
        title = optString(json, "title");
    }

    private static String optString(JSONObject json, String key) {
        // A missing key and an explicit JSON null both give null here.
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getTitle() {
        return title;
    }

    JSONObject toJSON() throws JSONException {
        return new JSONObject().putOpt("title", title);
    }
}
