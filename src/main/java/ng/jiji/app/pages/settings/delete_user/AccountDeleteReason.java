/*
 * Immutable reason for deleting an account, built from one JSON object with an id, display text
 * and a flag saying whether extra details are needed.
 */
package ng.jiji.app.pages.settings.delete_user;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class AccountDeleteReason {

    private final int id;
    private final String text;
    private final boolean detailsNeeded;

    AccountDeleteReason(JSONObject object) {
        this.id = object.optInt("id");
        this.text = JSON.optString(object, "value");
        // A missing "details_needed" key means no detail field is asked for, and a missing "id"
        // reads as 0 through optInt.
        this.detailsNeeded = object.optBoolean("details_needed", false);
    }

    String getText() {
        return text;
    }

    int getId() {
        return id;
    }

    boolean isDetailsNeeded() {
        return detailsNeeded;
    }
}
