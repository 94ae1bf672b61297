/*
 * Collects the profile header and ad tab counters for the user's ads page. initWithRequest first
 * fills identity fields and the tops count from the app's profile manager, then overlays any
 * server account JSON saved in the request through parseParams. saveToRequest writes the same
 * fields back as JSON so the page can be rebuilt. Moderation and unchanged-ad notices are handed
 * out by extract…Once methods that clear them, and tab counters are adjusted locally with
 * changeTabCountBy.
 */
package ng.jiji.app.pages.user.ads.models;

import android.content.Context;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.entities.profile.ProfileStatus;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class MyProfileInfo {

    // personal discount unknown flag
    private static final int PERSONAL_DISCOUNT_UNKNOWN = -1;

    private String userName;
    private String userAvatarUrl;
    private String userPhone;
    private String userEmail;
    /**
     * Phone awaiting confirmation; a non-empty value makes hasUnconfirmedPhone true.
     */
    private String phoneNeedConfirm;
    // active tops left for current user
    public int topsLeft = 0;
    // personal discount
    public int personalDiscount = PERSONAL_DISCOUNT_UNKNOWN;
    public int followersCount;
    public int followingCount;
    public int activeAdsCount;
    public int moderationAdsCount;
    public int inactiveAdsCount;
    public int draftAdsCount;
    // unconfirmed email status
    public boolean hasUnconfirmedEmail = false;
    // active boost info
    private ActiveBoostInfo activeBoostInfo = null;
    // unchanged info
    private UnchangedInfo unchangedInfo = null;
    // on hold
    private ModerationInfo moderationInfo = null;
    // agent status
    private boolean isAgent;
    // id
    private int userId;
    // status
    private String userStatus;

    /**
     * Static, so it is shared by every instance: a notice already returned by one page object is
     * also skipped by the next. It starts at 0.
     */
    private static int moderationInfoHash; //hash of the last returned moderation info, to skip repeats

    // Init from profile manager, then from request params if present
    public void initWithRequest(Context ctx, PageRequest request) {
        // Profile fields are read first so params parsed below can override them.
        Profile currentProfile = JijiApp.app().getProfileManager().getProfile();
        if (currentProfile != null) {
            userPhone = currentProfile.getPhone();
            userEmail = currentProfile.getEmail();
            userAvatarUrl = currentProfile.getAvatarUrl();
            userName = currentProfile.getFullName();
            // Without a full name, first and last name are joined with a space, with missing parts
            // becoming empty; a first name alone gives that name followed by a space.
            if (userName == null || userName.isEmpty()) {
                String firstName = currentProfile.getFirstName();
                String lastName = currentProfile.getLastName();
                userName = (firstName == null ? "" : firstName) + " " +
                        (lastName == null ? "" : lastName);
            }
            userName = TextUtils.capitalizeWords(userName);
            // A null agent flag counts as not an agent.
            isAgent = Boolean.TRUE.equals(currentProfile.isAgent());
            userId = currentProfile.getUserId();
            userStatus = currentProfile.getStatus();
        }
        // Tops left come from the profile manager even when there is no current profile.
        topsLeft = JijiApp.app().getProfileManager().topsLeft();

        if (request.getParams() != null) {
            parseParams(request.getParams());
        }
    }

    // parsing of json data received from server
    public void parseParams(JSONObject account) {
        try {
            // Each key is applied only when present and not JSON null, so a partial response
            // leaves the other fields as they were.
            if (!account.isNull("followers")) {
                followersCount = account.optInt("followers", 0);
            }
            if (!account.isNull("followings")) {
                followingCount = account.optInt("followings", 0);
            }
            // The nested info objects read their own keys from the whole account object.
            if (!account.isNull(Param.UNCHANGED)) {
                unchangedInfo = new UnchangedInfo(account);
            }
            if (!account.isNull(Param.ACTIVE_BOOST)) {
                activeBoostInfo = new ActiveBoostInfo(account);
            }
            if (!account.isNull("user_name")) {
                userName = TextUtils.capitalizeWords(account.getString("user_name"));
            }
            if (!account.isNull("avatar_url")) {
                userAvatarUrl = JSON.optString(account, "avatar_url");
            }
            if (!account.isNull("user_phone")) {
                userPhone = JSON.optString(account, "user_phone");
            }
            if (!account.isNull("email")) {
                userEmail = JSON.optString(account, "email");
            }
            // Only an explicit false marks the email unconfirmed.
            if (!account.isNull(Param.EMAIL_CONFIRMED)) {
                hasUnconfirmedEmail = !account.optBoolean(Param.EMAIL_CONFIRMED, true);
            }
            if (!account.isNull(Param.TOPS_LEFT)) {
                topsLeft = account.optInt(Param.TOPS_LEFT, 0);
                // The server value is also stored in the profile manager, which initWithRequest
                // reads.
                JijiApp.app().getProfileManager().setTopsLeft(topsLeft);
            }
            // Checked with has rather than isNull, so a key present with a JSON null value is read
            // too.
            if (account.has(Param.PHONE_NEED_CONFIRM)) {
                phoneNeedConfirm = JSON.optString(account, Param.PHONE_NEED_CONFIRM);
            }
            // Each missing key inside info sets its counter to 0, but an absent info object leaves
            // all four counters unchanged.
            JSONObject info = account.optJSONObject(Param.INFO);
            if (info != null) {
                activeAdsCount = info.optInt(Param.ACTIVE_COUNT, 0);
                moderationAdsCount = info.optInt(Param.MODERATION_COUNT, 0);
                inactiveAdsCount = info.optInt(Param.INACTIVE_COUNT, 0);
                draftAdsCount = info.optInt(Param.DRAFT_COUNT, 0);
            }
            // moderationInfo is replaced only when a block arrives and is cleared by
            // extractModerationInfoOnce.
            JSONObject onHoldInfo = account.optJSONObject(Param.ON_HOLD_INFO);
            if (onHoldInfo != null) {
                this.moderationInfo = new ModerationInfo(onHoldInfo);
            }

        } catch (Exception e) {
            // An exception partway keeps the keys already applied and skips the rest.
            e.printStackTrace();
        }
    }

    // data encoding to json
    public void saveToRequest(PageRequest request) {
        // Unchanged and moderation notices are not written here, so params rebuilt from this JSON
        // carry neither.
        JSONObject json = new JSONObject();
        try {
            json.put("followers", followersCount);
            json.put("followings", followingCount);
            json.putOpt("user_name", userName);
            json.putOpt("avatar_url", userAvatarUrl);
            json.putOpt("user_phone", userPhone);
            json.putOpt("email", userEmail);
            json.put(Param.TOPS_LEFT, topsLeft);
            json.putOpt(Param.PHONE_NEED_CONFIRM, phoneNeedConfirm);
            if (activeBoostInfo != null) {
                activeBoostInfo.saveToJSON(json);
            }
            // Only the unconfirmed state is written; when the key is missing, parseParams leaves
            // hasUnconfirmedEmail at its false default.
            if (hasUnconfirmedEmail) {
                json.putOpt(Param.EMAIL_CONFIRMED, false);
            }

            // save ad statistics
            JSONObject info = new JSONObject();
            info.put(Param.ACTIVE_COUNT, activeAdsCount);
            info.put(Param.MODERATION_COUNT, moderationAdsCount);
            info.put(Param.INACTIVE_COUNT, inactiveAdsCount);
            info.put(Param.DRAFT_COUNT, draftAdsCount);
            json.put(Param.INFO, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Params are set even after a failed put, holding whatever was written before the failure.
        request.setParams(json);
    }

    /**
     * Returns the pending notice at most once and clears it, and returns null when its hash
     * matches the last one returned by any instance; e.g. the same count, title and reason
     * arriving again after a reload gives null.
     */
    public ModerationInfo extractModerationInfoOnce() {
        ModerationInfo moderationInfo = this.moderationInfo;
        this.moderationInfo = null;
        if (moderationInfo != null) {
            int infoHash = moderationInfo.hashCode();
            if (infoHash == moderationInfoHash) {
                moderationInfo = null;
            } else {
                moderationInfoHash = infoHash;
            }
        }
        return moderationInfo;
    }

    /**
     * Null or unknown sections are ignored, and counts are clamped at 0; e.g. 1 plus -2 gives 0.
     */
    public void changeTabCountBy(String section, int delta) {
        if (section == null)
            return;
        switch (section) {
            case AdsSection.ACTIVE: {
                activeAdsCount += delta;
                if (activeAdsCount < 0)
                    activeAdsCount = 0;
                break;
            }
            case AdsSection.INACTIVE: {
                inactiveAdsCount += delta;
                if (inactiveAdsCount < 0)
                    inactiveAdsCount = 0;
                break;
            }
            case AdsSection.MODERATION: {
                moderationAdsCount += delta;
                if (moderationAdsCount < 0)
                    moderationAdsCount = 0;
                break;
            }
            case AdsSection.DRAFT: {
                draftAdsCount += delta;
                if (draftAdsCount < 0)
                    draftAdsCount = 0;
                break;
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    /**
     * Email is preferred; a null or empty email, or the literal text "null", falls back to the
     * phone, and with neither a fixed placeholder text is returned.
     */
    public String getContactsInfo() {
        String contacts = userEmail;
        if (contacts == null || contacts.isEmpty() || contacts.equals("null")) {
            contacts = userPhone;
        }
        if (contacts == null || contacts.isEmpty()) {
            contacts = "No contacts available";
        }
        return contacts;
    }

    /**
     * Hands out the unchanged-ad notice once, then clears it; unlike moderation info it has no
     * repeat check across instances.
     */
    public UnchangedInfo extractUnchangedInfoOnce() {
        UnchangedInfo unchangedInfo = this.unchangedInfo;
        this.unchangedInfo = null;
        return unchangedInfo;
    }

    /**
     * Sum of the four tab counters as last parsed or adjusted.
     */
    public int totalAdsCount() {
        return activeAdsCount + inactiveAdsCount + moderationAdsCount + draftAdsCount;
    }

    public ActiveBoostInfo getActiveBoostInfo() {
        return activeBoostInfo;
    }

    public boolean hasActiveBoost() {
        return activeBoostInfo != null;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public boolean isUserUnreachable() {
        // A null status gives false.
        return ProfileStatus.UNREACHABLE.getKey().equals(this.userStatus);
    }

    public String getUnconfirmedPhone() {
        return phoneNeedConfirm;
    }

    public boolean hasUnconfirmedPhone() {
        return phoneNeedConfirm != null && !phoneNeedConfirm.isEmpty();
    }

    //server params names
    static final class Param {
        /**
         * Keys shared by the server account JSON, the saved params and the nested info classes.
         */
        static final String TOPS_LEFT = "tops_left";
        static final String ACTIVE_COUNT = "active_count";
        static final String INFO = "info";
        static final String UNCHANGED = "unchanged";
        static final String UNCHANGED_ADVERT_ID = "unchanged_id";
        static final String MODERATION_COUNT = "on_moderation_count";
        static final String INACTIVE_COUNT = "not_active_count";
        static final String DRAFT_COUNT = "draft_count";
        static final String EMAIL_CONFIRMED = "email_confirmed";
        static final String FUTURE_BOOSTS = "delayed_boosts";
        static final String ACTIVE_BOOST = "active_boost";
        static final String PHONE_NEED_CONFIRM = "phone_need_confirm";

        static final String ON_HOLD_INFO = "on_hold_info";
        /**
         * The count, title and reason keys are read inside the on_hold_info object, not from the
         * account itself.
         */
        static final String ON_HOLD_COUNT = "count";
        static final String ON_HOLD_TITLE = "title";
        static final String ON_HOLD_REASON = "reason";
    }

}
