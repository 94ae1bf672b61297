/*
 * Builds the balance scope from its JSON. Each entry of the boost and TOP arrays becomes one
 * subscription object, and the cashback and the two flags are read directly. toJSON rebuilds the
 * same shape from those objects.
 */
package ng.jiji.app.pages.premium.mysubscription.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's paid services as the profile's balance scope lists them: current and future boost
 * packages, TOP ads left, the cashback total, and whether the WhatsApp contact service is on.
 * toJSON writes the keys the constructor reads, so a stored copy reads back unchanged.
 */
public class PremiumBalanceInfo {

    private final List<BoostPremiumSubscription> boosts = new ArrayList<>();
    private final List<TopPremiumSubscription> tops = new ArrayList<>();
    private final String totalCashback;
    private final boolean balanceHidden;
    private final boolean whatsapp;

    public PremiumBalanceInfo(JSONObject json) {
        // A missing array leaves the list empty. Entries that are not objects are skipped, so the
        // list can be shorter than the array.
        JSONArray jBoosts = json.optJSONArray("boosts");
        if (jBoosts != null) {
            for (int i = 0; i < jBoosts.length(); i++) {
                JSONObject item = jBoosts.optJSONObject(i);
                if (item != null) boosts.add(new BoostPremiumSubscription(item));
            }
        }
        JSONArray jTops = json.optJSONArray("tops");
        if (jTops != null) {
            for (int i = 0; i < jTops.length(); i++) {
                JSONObject item = jTops.optJSONObject(i);
                if (item != null) tops.add(new TopPremiumSubscription(item));
            }
        }
        // A number is kept as its text, so 150 is stored as "150". A missing or null value stays
        // null, not an empty string.
        totalCashback = json.isNull("cashback") ? null : json.optString("cashback");
        // A missing key reads as false, for this flag and for "whatsapp" below.
        balanceHidden = json.optBoolean("hide_balance");
        whatsapp = json.optBoolean("whatsapp");
    }

    public List<BoostPremiumSubscription> getBoosts() {
        return boosts;
    }

    public List<TopPremiumSubscription> getTops() {
        return tops;
    }

    public String getTotalCashback() {
        return totalCashback;
    }

    public boolean isBalanceHidden() {
        return balanceHidden;
    }

    public boolean isWhatsapp() {
        return whatsapp;
    }

    public JSONObject toJSON() throws JSONException {
        JSONArray jBoosts = new JSONArray();
        for (BoostPremiumSubscription boost : boosts) jBoosts.put(boost.toJSON());
        JSONArray jTops = new JSONArray();
        for (TopPremiumSubscription top : tops) jTops.put(top.toJSON());
        // Both arrays are always written, even when empty. cashback is left out when it is null,
        // and that reads back as null again.
        return new JSONObject()
                .put("boosts", jBoosts)
                .put("tops", jTops)
                .putOpt("cashback", totalCashback)
                .put("hide_balance", balanceHidden)
                .put("whatsapp", whatsapp);
    }
}
