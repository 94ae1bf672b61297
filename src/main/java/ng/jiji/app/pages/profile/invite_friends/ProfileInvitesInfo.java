/*
 * Parses the referral programme response into the link, the earned bonus, the per-invitation
 * amounts and the invited friends. It reads them from the result object or, when there is none,
 * from the top level. Parser turns the raw body into JSON and the constructor does the rest, so
 * the getters only read parsed fields. The two amounts are kept as nullable Long so that a missing
 * value can be told apart from zero.
 */
package ng.jiji.app.pages.profile.invite_friends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's referral program: the link to share, the bonus earned so far, the friends who joined
 * and, when the server gives them, the amounts earned per invitation.
 */
class ProfileInvitesInfo extends BaseApiResponse {

    private final String referralUrl;
    private final long bonusEarned;
    private final Long earnAmount;
    private final Long otherEarnAmount;
    private final List<InvitedUser> invitedUsers = new ArrayList<>();

    static class Parser implements IObjectParser<ProfileInvitesInfo> {
        @Override
        public ProfileInvitesInfo parse(String responseBody, List<HttpHeader> headers) throws Exception {
            return new ProfileInvitesInfo(new JSONObject(responseBody));
        }
    }

    ProfileInvitesInfo(JSONObject data) {
        super(data);
        JSONObject result = data.optJSONObject("result");
        // Falls back to the top level so that both wrapped and unwrapped answers parse.
        if (result == null) result = data;
        referralUrl = JSON.optString(result, "referral_url");
        bonusEarned = result.optLong("bonus_earned", 0L);
        // isNull is true for both a missing key and a JSON null, so either one leaves the amount
        // null.
        earnAmount = result.isNull("earn_amount") ? null : result.optLong("earn_amount");
        otherEarnAmount = result.isNull("other_earn_amount") ? null : result.optLong("other_earn_amount");
        JSONArray users = result.optJSONArray("invited_users");
        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                // Entries that aren't objects are skipped.
                if (user != null) invitedUsers.add(new InvitedUser(user));
            }
        }
    }

    String getReferralUrl() {
        return referralUrl;
    }

    long getBonusEarned() {
        return bonusEarned;
    }

    /**
     * Both amounts must be present; with only earn_amount given, this is false.
     */
    boolean hasEarnAmounts() {
        return earnAmount != null && otherEarnAmount != null;
    }

    long getEarnAmount() {
        return earnAmount == null ? 0L : earnAmount;
    }

    long getOtherEarnAmount() {
        return otherEarnAmount == null ? 0L : otherEarnAmount;
    }

    List<InvitedUser> getInvitedUsers() {
        return Collections.unmodifiableList(invitedUsers);
    }
}
