/*
 * Parses the subscription page's parameters into a list of boosts, a list of tops and an optional
 * active-tops summary. Both lists are always non-null and may be empty. isUserPaid combines all
 * three, and the presenter uses it to choose between the lists and the empty state.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatPremiumSubscriptionModel {

    @NonNull
    private List<BoostPremiumSubscription> boosts;
    @NonNull
    private List<TopPremiumSubscription> tops;
    @Nullable
    private ActiveTopAdsInfo activeTopsInfo;

    public CatPremiumSubscriptionModel(PageRequest initialData, Bundle savedInstanceState) {
        // Only the request parameters are parsed, so the model is rebuilt from them each time the
        // page is created.
        this(initialData.getParams());
    }

    public CatPremiumSubscriptionModel(JSONObject source) {

        this.boosts = parseBoosts(source.optJSONArray("boosts"));
        this.tops = parseTops(source.optJSONArray("tops"));
        // org.json isNull is true both for a missing key and for an explicit JSON null, so either
        // case leaves activeTopsInfo null.
        this.activeTopsInfo = source.isNull("tops_active")
                ? null
                : new ActiveTopAdsInfo(source.optJSONObject("tops_active"));
    }

    private List<BoostPremiumSubscription> parseBoosts(JSONArray source) {
        ArrayList<BoostPremiumSubscription> boosts = new ArrayList<>();
        // A missing or non-array "boosts" value gives an empty list rather than null.
        if (source != null) {
            for (int i = 0; i < source.length(); i++) {
                boosts.add(new BoostPremiumSubscription(source.optJSONObject(i)));
            }
        }
        return boosts;
    }

    private List<TopPremiumSubscription> parseTops(JSONArray source) {
        ArrayList<TopPremiumSubscription> tops = new ArrayList<>();
        if (source != null) {
            for (int i = 0; i < source.length(); i++) {
                tops.add(new TopPremiumSubscription(source.optJSONObject(i)));
            }
        }
        return tops;
    }

    public @NonNull
    List<BoostPremiumSubscription> getBoosts() {
        return boosts;
    }

    public @NonNull
    List<TopPremiumSubscription> getTops() {
        return tops;
    }

    public @Nullable
    ActiveTopAdsInfo getActiveTopsInfo() {
        return activeTopsInfo;
    }

    public boolean isUserPaid() {
        // For example, no boosts and no tops but a "tops_active" object still counts as paid.
        return !boosts.isEmpty() || !tops.isEmpty() || activeTopsInfo != null;
    }
}
