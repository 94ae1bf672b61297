package ng.jiji.app.pages.profile.invite_friends;

import org.json.JSONObject;

/**
 * The amounts of the referral program: what the user earns for each friend who joins
 * ("earn_amount") and what the friend gets ("other_earn_amount"). Read from the config (or the
 * bundled default); the invite page replaces them with the server's figures once they load.
 */
public class ReferralProgramParams {

    static final String EARN_AMOUNT = "earn_amount";
    static final String OTHER_EARN_AMOUNT = "other_earn_amount";

    long myEarnSum;
    long otherEarnSum;

    /** A null model gives zero amounts. */
    public ReferralProgramParams(JSONObject model) {
        if (model != null) {
            myEarnSum = model.optLong(EARN_AMOUNT, 0L);
            otherEarnSum = model.optLong(OTHER_EARN_AMOUNT, 0L);
        }
    }

    public long getMyEarnSum() {
        return myEarnSum;
    }

    public long getOtherEarnSum() {
        return otherEarnSum;
    }
}
