/*
 * Holds one chart point parsed from JSON: a key that is matched against package ids or subtypes, a
 * title, and coefficient and deviation numbers that default to 0 when absent.
 */
package ng.jiji.app.pages.user.premium.services.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PremiumChartItem {
    private final String key;
    private final String title;
    private final double coefficient;
    private final double deviation;

    PremiumChartItem(JSONObject obj) {
        key = JSON.optString(obj, "key");
        title = JSON.optString(obj, "title");
        coefficient = obj.optDouble("coefficient", 0);
        deviation = obj.optDouble("deviation", 0);
    }

    public String getKey() {
        return key;
    }

    public double getCoefficient() {
        return coefficient;
    }

    public String getTitle() {
        return title;
    }

    public double getDeviation() {
        return deviation;
    }
}
