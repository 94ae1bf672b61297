/*
 * Immutable deletion reason parsed from one JSON object: a numeric id, display text from "value",
 * and whether extra details are required, which defaults to false when absent.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class AccountDeleteReason {
	
	private final int id;
	private final String text;
	private final boolean detailsNeeded;
	
	AccountDeleteReason(JSONObject data){
		id = data.optInt("id");
		text = JSON.optString(data, "value");
		detailsNeeded = data.optBoolean("details_needed", false);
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
