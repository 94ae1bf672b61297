/*
 * Reads one boost package from its server JSON and writes it back under the same keys, so
 * PremiumBalanceInfo can store a copy and read it back. A text value that is missing or JSON null
 * becomes null, and toJSON then leaves that key out.
 */
package ng.jiji.app.pages.premium.mysubscription.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A boost package of the user: its type ("vip_plus"...), the short title shown on the profile,
 * and whether it starts later (a future package bought ahead of the current one).
 */
public class BoostPremiumSubscription {

    private final String type;
    private final String showTitle;
    private final boolean future;

    BoostPremiumSubscription(JSONObject json) {
        type = optString(json, "type");
        showTitle = optString(json, "show_title");
        // The server sends the flag as a boolean or as a "1"/"true" text.
        String isFuture = json.optString("is_future_package", "");
        // For example, boolean true is read as the text "true" and gives true, and so does "1".
        // The texts "yes" and "0", or a missing key, give false.
        future = "1".equals(isFuture) || "true".equalsIgnoreCase(isFuture);
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit null, so either case yields
        // null rather than an empty string.
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getType() {
        return type;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public boolean isFuture() {
        return future;
    }

    JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .putOpt("type", type)
                .putOpt("show_title", showTitle)
                .put("is_future_package", future);
    }
}
