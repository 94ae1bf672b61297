/*
 * Immutable chart entry that the package-private constructor parses from a JSON object. Key and
 * title are read through JSON.optString, while coefficient and deviation fall back to 0.0 when
 * they are absent or not numeric.
 */
package ng.jiji.app.pages.premium.services.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PremiumChartItem {

    private final String key;
    private final String title;
    private final double coefficient;
    private final double deviation;

    PremiumChartItem(JSONObject data) {
        key = JSON.optString(data, "key");
        title = JSON.optString(data, "title");
        coefficient = data.optDouble("coefficient", 0.0d);
        deviation = data.optDouble("deviation", 0.0d);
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
