/*
 * Holds three moderation timing strings for an ad, read from a JSON object and written back under
 * the same three keys.
 */
package ng.jiji.bl_entities.ad;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdEstimationInfo {

    private String usuallyEstimation;
    private String maxEstimation;
    private String moderationTimeLeft;

    public AdEstimationInfo(JSONObject object) {
        usuallyEstimation = JSON.optString(object, "usually_estimation");
        maxEstimation = JSON.optString(object, "max_estimation");
        moderationTimeLeft = JSON.optString(object, "moderation_time_left");
    }

    /**
     * putOpt skips null values, so fields that were absent come back out as missing keys rather
     * than JSON nulls; if building throws, the trace is printed and null is returned.
     */
    JSONObject toJSON() {
        try {
            return new JSONObject()
                    .putOpt("usually_estimation", usuallyEstimation)
                    .putOpt("max_estimation", maxEstimation)
                    .putOpt("moderation_time_left", moderationTimeLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUsuallyEstimation() {
        return usuallyEstimation;
    }

    public String getMaxEstimation() {
        return maxEstimation;
    }

    public String getModerationTimeLeft() {
        return moderationTimeLeft;
    }
}
