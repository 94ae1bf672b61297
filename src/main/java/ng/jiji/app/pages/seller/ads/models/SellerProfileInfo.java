/*
 * Keeps seller profile fields, reading them from saved request params on construction and merging
 * later server results on top. Saved state goes back into the request params and into its data
 * count, which holds the seller's ad total. Counts below zero mean unknown, and the string getters
 * show them as a question mark.
 */
package ng.jiji.app.pages.seller.ads.models;

import ng.jiji.app.api.PageRequest;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class SellerProfileInfo {
    private int userId;
    private int totalAds;

    private String userPhone;
    private String userEmail;
    private String lastSeen;
    private String userAvatarUrl;
    private String userName;
    private int followersCount;
    private int followingCount;
    private boolean verified;
    private boolean followed;

    SellerProfileInfo(int userId, PageRequest request) {
        this.userId = userId;
        // The request's data count seeds the ad total; the found value from params or results is
        // used only while the total stays at zero or below.
        this.totalAds = request.getDataCount();
        load(request.getParams());
    }

    /**
     * Only keys present in the result overwrite fields, so a partial response keeps earlier
     * values. A present count or flag whose value does not parse yields 0 or false, not -1.
     */
    void parseResult(JSONObject result) {
        if (result == null)
            return;

        if (result.has(Param.USER_PHONE))
            userPhone = JSON.optString(result, Param.USER_PHONE);
        if (result.has(Param.EMAIL))
            userEmail = JSON.optString(result, Param.EMAIL);
        if (result.has(Param.AVATAR_URL))
            userAvatarUrl = JSON.optString(result, Param.AVATAR_URL);
        if (result.has(Param.USER_NAME))
            userName = TextUtils.capitalizeWords(JSON.optString(result, Param.USER_NAME, ""));
        if (result.has(Param.LAST_SEEN))
            lastSeen = JSON.optString(result, Param.LAST_SEEN);
        if (result.has(Param.VERIFIED))
            verified = result.optBoolean(Param.VERIFIED, false);
        if (result.has(Param.IS_FOLLOWED))
            followed = result.optBoolean(Param.IS_FOLLOWED, false);
        if (result.has(Param.FOLLOWERS))
            followersCount = result.optInt(Param.FOLLOWERS, 0);
        if (result.has(Param.FOLLOWING))
            followingCount = result.optInt(Param.FOLLOWING, 0);
        // Example: a total of 0 and found 12 sets it to 12, while a stored total of 8 ignores
        // found.
        if (this.totalAds <= 0 && result.has(Param.FOUND))
            this.totalAds = result.optInt(Param.FOUND, -1);
    }

    public void saveToRequest(PageRequest request) {
        if (request.getParams() == null)
            request.setParams(new JSONObject());
        request.setDataCount(this.totalAds);
        saveToJSON(request.getParams());
    }

    private void load(JSONObject json) {
        // Null params leave every field at its Java default, so the follower counts read 0 rather
        // than unknown.
        if (json == null)
            return;

        userPhone = JSON.optString(json, Param.USER_PHONE);
        userEmail = JSON.optString(json, Param.EMAIL);
        userAvatarUrl = JSON.optString(json, Param.AVATAR_URL);
        userName = TextUtils.capitalizeWords(JSON.optString(json, Param.USER_NAME, ""));
        lastSeen = JSON.optString(json, Param.LAST_SEEN, "");
        verified = json.optBoolean(Param.VERIFIED, false);
        followed = json.optBoolean(Param.IS_FOLLOWED, false);
        // An absent follower key becomes -1, which the getters show as ?.
        followersCount = json.optInt(Param.FOLLOWERS, -1);
        followingCount = json.optInt(Param.FOLLOWING, -1);
        if (this.totalAds <= 0 && json.has(Param.FOUND))
            this.totalAds = json.optInt(Param.FOUND, -1);
    }

    /**
     * Counts and flags are always written; putOpt skips null strings, so unset text fields leave
     * no key.
     */
    public void saveToJSON(JSONObject json) {
        try {
            json.put(Param.FOLLOWERS, followersCount);
            json.put(Param.FOLLOWING, followingCount);
            json.putOpt(Param.USER_NAME, userName);
            json.putOpt(Param.AVATAR_URL, userAvatarUrl);
            json.putOpt(Param.USER_PHONE, userPhone);
            json.putOpt(Param.EMAIL, userEmail);
            json.putOpt(Param.LAST_SEEN, lastSeen);
            json.put(Param.VERIFIED, verified);
            json.put(Param.IS_FOLLOWED, followed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getFollowersCount() {
        return followersCount < 0 ? "?" : String.valueOf(followersCount);
    }

    public String getFollowingCount() {
        return followingCount < 0 ? "?" : String.valueOf(followingCount);
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Returns ? for an unknown total, such as the -1 fallback from found.
     */
    public String getAdsCount() {
        return this.totalAds < 0 ? "?" : String.valueOf(this.totalAds);
    }

    public boolean isVerified() {
        return verified;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setIsFollowed(boolean following) {
        followed = following;
    }

    /**
     * Adds delta to the stored count; an unknown count of -1 plus 1 becomes 0 and then shows as a
     * number.
     */
    public void addFollowersCount(int delta) {
        followersCount += delta;
    }

    public String getLastSeen() {
        return this.lastSeen;
    }

    /**
     * Reports true until a user name has been loaded or parsed.
     */
    public boolean isEmpty() {
        return userName == null;
    }

    public int getUserId() {
        return userId;
    }

    // region Params
    private static final class Param {
        static final String USER_PHONE = "user_phone";
        static final String EMAIL = "email";
        static final String AVATAR_URL = "avatar_url";
        static final String USER_NAME = "user_name";
        static final String LAST_SEEN = "last_seen";
        static final String VERIFIED = "verified";
        static final String IS_FOLLOWED = "is_followed";
        static final String FOLLOWERS = "followers";
        static final String FOLLOWING = "followings";
        /**
         * Key for the total ads count, read only to fill an unset ad total.
         */
        static final String FOUND = "found";
    }
    // endregion

}
