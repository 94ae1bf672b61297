/*
 * Parses the server's reply to posting or editing an advert. When status is "ok", the result
 * object carries the new advert id. For any other status, user_id is first taken out of the result
 * as a login-needed flag, and each remaining key becomes a field error. The top-level flags are
 * read in either case, each with its own default. getErrorsJSON turns the collected errors back
 * into a name-to-array JSON object.
 */
package ng.jiji.app.pages.postad.model;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostAdResponse {

    private String status;
    private boolean userPhoneNumberRequired;
    private boolean canPostFreeAd;
    private boolean userRequired;
    private Map<String, ValidationError> fieldErrors;
    private boolean canUseTop;
    private boolean userHasPayments;
    private int advertId;
    /**
     * Raw packages and messages objects are kept as they came; they are null when absent.
     */
    private JSONObject packages;
    private JSONObject messages;
    private JSONArray packagesSortedKeys;
    private int activeAdsCount;
    /**
     * Defaults to -1, so an absent count can be told apart from zero.
     */
    private int topsLeft;
    /**
     * A null or empty value means no phone is waiting for confirmation.
     */
    private String phoneNeedConfirm;
    private boolean emailVerified;
    private boolean checkWithThreatMetrixRequired;

    public PostAdResponse(JSONObject json) {
        // optString gives an empty string when the key is missing, so the status is then not "ok".
        status = json.optString(Param.STATUS);
        userPhoneNumberRequired = json.optBoolean(Param.REQUEST_PHONE, false);
        // A missing key allows a free ad, just as a missing email_verified counts as verified.
        canPostFreeAd = json.optBoolean(Param.CAN_POST_FREE_AD, true);
        userRequired = false;
        canUseTop = false;
        fieldErrors = new HashMap<>();
        JSONObject result = json.optJSONObject(Param.RESULT);
        if (result != null) {
            if (isStatusOk()) {
                advertId = result.optInt(Param.ADVERT_ID, 0);
            } else {
                // user_id is removed before the keys are read, so it never becomes a field error.
                // For example, {"user_id":["x"],"title":["Too short"]} sets userRequired and
                // leaves only the title error.
                userRequired = result.remove(Param.USER_ID) != null;
                // Each value may be a string or an array; ValidationError keeps one message from
                // it.
                Stream.of(result.keys())
                        .forEach(key -> fieldErrors.put(key, new ValidationError(key, result.opt(key))));
            }
        }
        canUseTop = json.optBoolean(Param.USE_TOP, false);
        activeAdsCount = json.optInt(Param.ACTIVE_ADS, 0);
        userHasPayments = json.optBoolean(Param.HAS_PAYMENTS, false);
        topsLeft = json.optInt(Param.TOPS_LEFT, -1);
        packagesSortedKeys = json.optJSONArray(Param.CAN_POST_WITH);
        packages = json.optJSONObject(Param.PACKAGES);
        messages = json.optJSONObject(Param.PAYMENT_MSG);
        phoneNeedConfirm = JSON.optString(json, Param.PHONE_NEED_CONFIRM);
        emailVerified = json.optBoolean(Param.EMAIL_VERIFIED, true);
        checkWithThreatMetrixRequired = json.optBoolean(Param.CHECK_WITH_TM, false);
    }

    // true if the error result of the response has a "user_id" field
    public boolean isUserRequired() { return userRequired; }
    public boolean isUserPhoneNumberRequired() { return userPhoneNumberRequired; }
    public boolean canPostFreeAd() { return canPostFreeAd; }
    public Map<String, ValidationError> getErrors() { return fieldErrors; }
    public boolean canUseTop() { return canUseTop; }
    public boolean isUserHasPayments() { return userHasPayments; }
    public int getAdvertId() { return advertId; }
    public JSONArray getPackagesSortedKeys() { return packagesSortedKeys; }
    public JSONObject getPackages() { return packages; }
    public JSONObject getMessages() { return messages; }
    public String getStatus() { return status; }

    public boolean isCheckWithThreatMetrixRequired() {
        return checkWithThreatMetrixRequired;
    }

    /**
     * Each error becomes a one-element array, for example {"title":["Too short"]}.
     */
    public JSONObject getErrorsJSON() {
        JSONObject errorsJSON = new JSONObject();
        IWritableMap errorsMap = JSON.wrap(errorsJSON);
        Stream.of(fieldErrors.entrySet())
                .forEach(entry -> errorsMap.put(entry.getKey(), entry.getValue().getErrorsJSON()));
        return errorsJSON;
    }

    public int getActiveAdsCount() { return activeAdsCount; }
    public int getUnusedTopsCount() { return topsLeft; }

    /**
     * Overrides the id parsed from the result.
     */
    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public boolean isPhoneConfirmed() { return phoneNeedConfirm == null || phoneNeedConfirm.isEmpty(); }

    public String getPhoneToConfirm() { return phoneNeedConfirm; }

    public boolean isEmailVerified() { return emailVerified; }

    // internal
    private boolean isStatusOk() { return "ok".equals(status); }

    protected static class Param {
        // response fields
        static final String STATUS = "status";
        static final String UNCHANGED = "unchanged";
        static final String RESULT = "result";
        static final String USER_ID = "user_id";
        /**
         * Read from inside the result object, not from the top level.
         */
        static final String ADVERT_ID = "id";
        static final String CAN_POST_FREE_AD = "can_post_free_ad";
        static final String REQUEST_PHONE = "request_user_phone";
        static final String USE_TOP = "use_top";
        static final String TOPS_LEFT = "tops_left";
        static final String HAS_PAYMENTS = "has_payments";
        static final String PACKAGES = "packages";
        static final String CAN_POST_WITH = "can_post_with";
        static final String PAYMENT_MSG = "messages";
        static final String ACTIVE_ADS = "active_ads";
        static final String PHONE_NEED_CONFIRM = "phone_need_confirm";
        static final String EMAIL_VERIFIED = "email_verified";
        static final String CHECK_WITH_TM = "tm_push_params";
    }
}
