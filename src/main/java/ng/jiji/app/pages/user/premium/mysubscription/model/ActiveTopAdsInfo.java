/*
 * Holds the title and details strings of the active top-ads summary, read once from a JSON object
 * when the subscription model is built.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ActiveTopAdsInfo {
    private final String title;
    private final String details;

    ActiveTopAdsInfo(JSONObject source) {
        this.title = JSON.optString(source, Param.TITLE);
        this.details = JSON.optString(source, Param.DETAILS);
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    /**
     * JSON keys read by the constructor.
     */
    private static class Param {
        static final String TITLE = "title";
        static final String DETAILS = "details";
    }
}
