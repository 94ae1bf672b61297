/*
 * Reads feedback counts per kind, plus the feedback and seller URLs, from JSON. toJSON() writes
 * them back under the same keys.
 */
package ng.jiji.app.pages.profile.profile;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFeedbackInfo {

    private final Map<ProfileFeedbackKind, Integer> feedbackCounts = new HashMap<>();

    private final String feedbackUrl;
    private final String sellerUrl;

    ProfileFeedbackInfo(JSONObject json) {
        // Every kind gets an entry, 0 when its key is missing, so a lookup by kind never returns
        // null here.
        for (ProfileFeedbackKind feedback : ProfileFeedbackKind.values()) {
            feedbackCounts.put(feedback, json.optInt(feedback.getSlug(), 0));
        }
        feedbackUrl = JSON.optString(json, "feedback_url");
        sellerUrl = JSON.optString(json, "seller_url");
    }

    Map<ProfileFeedbackKind, Integer> getFeedbackCounts() {
        return feedbackCounts;
    }

    String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getSellerUrl() {
        return sellerUrl;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject()
                .putOpt("feedback_url", feedbackUrl)
                .putOpt("seller_url", sellerUrl);

        for (Map.Entry<ProfileFeedbackKind, Integer> entry : feedbackCounts.entrySet()) {
            json.put(entry.getKey().getSlug(), entry.getValue());
        }

        return json;
    }
}
