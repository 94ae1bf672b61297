/*
 * Holds the two referral amounts read from a JSON object and exposes them through getters.
 */
package ng.jiji.app.pages.profile.invite_friends;

import org.json.JSONObject;

/**
 * What the referral programme pays: [myEarnSum] to the user for each invited friend who joins,
 * [otherEarnSum] to that friend. Read from the config's referral_program object; the invite page
 * replaces them with the server's current amounts.
 */
public class ReferralProgramParams {

    /**
     * Left package-visible and mutable so the amounts can be replaced after construction.
     */
    long myEarnSum;
    long otherEarnSum;

    /**
     * A null object (no config and no built-in default) gives zero amounts.
     */
    public ReferralProgramParams(JSONObject data) {
        if (data != null) {
            // optLong gives 0 for a missing or non-numeric key, so each amount falls back to 0 on
            // its own.
            myEarnSum = data.optLong("earn_amount");
            otherEarnSum = data.optLong("other_earn_amount");
        }
    }

    public long getMyEarnSum() {
        return myEarnSum;
    }

    public long getOtherEarnSum() {
        return otherEarnSum;
    }
}
