/*
 * Immutable premium category that the package-private constructor reads once from a JSON object.
 * Key and title come from JSON.optString, and recommended uses optBoolean, so a missing or
 * non-boolean value yields false.
 */
package ng.jiji.app.pages.premium.services.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PremiumCategory {

    public static final String CARS = "cars";
    public static final String REAL_ESTATE = "real_estate";
    public static final String OTHERS = "others";

    private final String key;
    private final String title;
    private final boolean recommended;

    PremiumCategory(JSONObject data) {
        key = JSON.optString(data, "key");
        title = JSON.optString(data, "title");
        recommended = data.optBoolean("recommended", false);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRecommended() {
        return recommended;
    }

}
