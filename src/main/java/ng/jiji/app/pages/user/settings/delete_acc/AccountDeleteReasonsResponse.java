/*
 * Parses the server reply that lists account-deletion reasons. Each element of the "reason" array
 * becomes an AccountDeleteReason, kept in array order, and "pwd" tells whether a password is
 * required. A missing array leaves the list empty, and a missing "pwd" means a password is
 * required.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountDeleteReasonsResponse {
	
	private final List<AccountDeleteReason> reasons = new ArrayList<>();
	private final boolean passwordRequired;
	
	public AccountDeleteReasonsResponse(JSONObject data){
		final JSONArray reasonsData = data.optJSONArray("reason");
		if (reasonsData != null){
			for (int i = 0; i < reasonsData.length(); i++){
				final JSONObject reason = reasonsData.optJSONObject(i);
				reasons.add(new AccountDeleteReason(reason));
			}
		}
		
		passwordRequired = data.optBoolean("pwd", true);
	}
	
	List<AccountDeleteReason> getReasons() {
		return reasons;
	}
	
	boolean isPasswordRequired() {
		return passwordRequired;
	}
}
