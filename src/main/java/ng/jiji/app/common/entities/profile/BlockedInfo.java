/*
 * Holds the server's description of why an account is blocked and what the client should do about
 * it. It reads the type, title and reason strings from a JSON object, or leaves all three null
 * when the object is null. The type is then checked against the known action names to choose a
 * redirect, a message alert, or an unrecognised action.
 */
package ng.jiji.app.common.entities.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class BlockedInfo {

    private final String type;
    private final String title;
    private final String reason;

    public BlockedInfo(JSONObject json) {
        if (json == null) {
            type = null;
            title = null;
            reason = null;
        } else {
            reason = JSON.optString(json, Param.REASON);
            type = JSON.optString(json, Param.TYPE);
            title = JSON.optString(json, Param.TITLE);
        }
    }

    public String getReason() {
        return reason;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isRedirectRequired() {
        return ActionType.PAGE_REDIRECT.equals(type);
    }

    public boolean isMessageAlertRequired() {
        return ActionType.SHOW_MESSAGE.equals(type);
    }

    /**
     * True only for a non-null type that is neither "redirect" nor "message"; with a null type
     * (including a null source object) all three checks return false.
     */
    public boolean isUnknownActionRequired() {
        return type != null && !isMessageAlertRequired() && !isRedirectRequired();
    }

    /**
     * Only REASON is public; TYPE and TITLE are visible only inside this package.
     */
    public static final class Param {

        public static final String REASON = "reason";
        static final String TYPE = "type";
        static final String TITLE = "title";
    }

    private static final class ActionType {

        static final String PAGE_REDIRECT = "redirect";
        static final String SHOW_MESSAGE = "message";
    }
}
