/*
 * Manager-help state read from JSON, where an absent can_request_help defaults to true,
 * is_help_requested to false and prev_request_time to 0; toJSON writes those same keys back, so
 * the object can be rebuilt by the constructor.
 */
package ng.jiji.app.pages.profile.profile;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileManagersHelpInfo {

    private final boolean canRequestHelp;
    /**
     * The only mutable field, so a request recorded locally through setHelpRequested is kept when
     * the object is serialized again with toJSON.
     */
    private boolean isHelpRequested;
    private final long prevRequestTime;

    ProfileManagersHelpInfo(JSONObject object) {
        canRequestHelp = object.optBoolean("can_request_help", true);
        isHelpRequested = object.optBoolean("is_help_requested", false);
        prevRequestTime = object.optLong("prev_request_time", 0);
    }

    public boolean canRequestHelp() {
        return canRequestHelp;
    }

    public boolean isHelpRequested() {
        return isHelpRequested;
    }

    public void setHelpRequested(boolean helpRequested) {
        isHelpRequested = helpRequested;
    }

    long getPrevRequestTime() {
        return prevRequestTime;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("can_request_help", canRequestHelp)
                .put("is_help_requested", isHelpRequested)
                .put("prev_request_time", prevRequestTime);
    }
}
