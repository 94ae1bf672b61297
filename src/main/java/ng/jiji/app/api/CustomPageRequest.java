/*
 * Adds to a PageRequest an optional JSON object of extra arguments for the page's first load, set
 * by chaining setArgs.
 */
package ng.jiji.app.api;

import org.json.JSONObject;

/**
 * A page request with extra call arguments for the page's first load, for example the ad key,
 * referral and list position of an ad opened from a list (read by the navigation when it loads
 * the ad).
 */
public class CustomPageRequest extends PageRequest {

    /**
     * Null until setArgs is called, so readers must handle a request without arguments.
     */
    private JSONObject args;

    public CustomPageRequest(int layout) {
        super(layout);
    }

    public JSONObject getArgs() {
        return args;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public CustomPageRequest setArgs(JSONObject args) {
        this.args = args;
        return this;
    }
}
