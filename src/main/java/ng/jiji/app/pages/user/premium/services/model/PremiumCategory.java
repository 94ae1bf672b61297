/*
 * Holds one selectable category read from a JSON object's "key" and "title"; the key is what
 * selects packages inside each package group.
 */
package ng.jiji.app.pages.user.premium.services.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PremiumCategory {
    private final String key;
    private final String title;

    PremiumCategory(JSONObject obj) {
        key = JSON.optString(obj, "key");
        title = JSON.optString(obj, "title");
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
