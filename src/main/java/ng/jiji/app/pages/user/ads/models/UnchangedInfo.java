/*
 * Holds the id and message of an unchanged ad read from the account JSON; a missing id becomes 0,
 * replacing the initial -1.
 */
package ng.jiji.app.pages.user.ads.models;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class UnchangedInfo {
    public int unchangedId = -1;
    public String unchangedMsg;

    UnchangedInfo(JSONObject account) {
        unchangedId = account.optInt(MyProfileInfo.Param.UNCHANGED_ADVERT_ID, 0);
        unchangedMsg = JSON.optString(account, MyProfileInfo.Param.UNCHANGED, "");
    }
}
