/*
 * Immutable snapshot of account flags read from a JSON object. toJSON() writes each field back
 * under the key it was read from, so a saved copy round-trips through the constructor.
 */
package ng.jiji.app.pages.profile.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAccountInfo {

    private final boolean emailConfirmed;
    private final String unconfirmedPhone;

    private final boolean isUserHadAdvert;

    private final boolean hasInspections;

    private final boolean auctionEnabled;
    private final boolean auctionVisible;

    private final int auctionsCount;

    public ProfileAccountInfo(JSONObject json) {
        emailConfirmed = json.optBoolean("email_confirmed");
        // If this ends up null, toJSON() leaves the key out, because putOpt skips null values.
        unconfirmedPhone = JSON.optString(json, "phone_need_confirm");

        isUserHadAdvert = json.optBoolean("is_user_had_advert");

        hasInspections = json.optBoolean("has_inspections", false);

        auctionEnabled = json.optBoolean("auction_enabled", false);
        // The auction count is read from and written to the key auction_bid_at. The constructor
        // and toJSON() must use the same key.
        auctionsCount = json.optInt("auction_bid_at", 0);
        auctionVisible = json.optBoolean("auction_visible", false);
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("email_confirmed", emailConfirmed)
                .putOpt("phone_need_confirm", unconfirmedPhone)
                .put("is_user_had_advert", isUserHadAdvert)
                .put("has_inspections", hasInspections)
                .put("auction_enabled", auctionEnabled)
                .put("auction_visible", auctionVisible)
                .put("auction_bid_at", auctionsCount);
    }

    /**
     * Inverted flag. It is true when email_confirmed is false or missing, since optBoolean
     * defaults to false.
     */
    public boolean hasUnconfirmedEmail() {
        return !emailConfirmed;
    }

    public String getUnconfirmedPhone() {
        return unconfirmedPhone;
    }

    public boolean isUserHadAdvert() {
        return isUserHadAdvert;
    }

    public boolean hasInspections() {
        return hasInspections;
    }

    public boolean isAuctionEnabled() {
        return auctionEnabled;
    }

    public boolean isAuctionVisible() {
        return auctionVisible;
    }

    public int getAuctionsCount() {
        return auctionsCount;
    }
}
