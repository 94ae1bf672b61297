/*
 * Adds the current user's own opinion id, a stats object and user info to the base opinions
 * parsing, all read from the same JSON once the superclass has parsed the results.
 */
package ng.jiji.app.common.entities.opinion.response;

import org.json.JSONObject;

public class OpinionsListResponse extends BaseOpinionsListResponse {

    private int myOpinionId;
    private JSONObject stats;
    private JSONObject userInfo;

    public OpinionsListResponse(JSONObject data) {
        // The superclass rejects null data, so the reads below never see null.
        super(data);
        // An absent or non-numeric id gives 0.
        myOpinionId = data.optInt("opinion_id", 0);
        stats = data.optJSONObject("stats");
        userInfo = data.optJSONObject("user_info");
    }

    public int getMyOpinionId() {
        return myOpinionId;
    }

    public JSONObject getStats() {
        return stats;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

}
