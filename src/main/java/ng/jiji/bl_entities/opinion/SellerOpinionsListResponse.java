/*
 * Adds seller data to an opinions page. The stats and the user info stay raw JSON objects that
 * readers parse themselves, and both are null until they are set.
 */
package ng.jiji.bl_entities.opinion;

import org.json.JSONObject;

/**
 * A page of the opinions about a seller, with the seller's rating stats and info, and the id of
 * the current user's own opinion about the seller (0 when there is none).
 */
public class SellerOpinionsListResponse extends OpinionsListResponse {

    private int myOpinionId;
    private JSONObject stats;
    private JSONObject userInfo;

    public int getMyOpinionId() {
        return myOpinionId;
    }

    public void setMyOpinionId(int myOpinionId) {
        this.myOpinionId = myOpinionId;
    }

    public JSONObject getStats() {
        return stats;
    }

    public void setStats(JSONObject stats) {
        this.stats = stats;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
    }
}
