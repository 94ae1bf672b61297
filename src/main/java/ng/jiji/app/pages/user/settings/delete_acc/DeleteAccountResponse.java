/*
 * Parses the reply to a delete-account request. The status counts as ok only when "status" equals
 * "ok". Any "errors" object becomes a map from field key to ValidationError, and that map is null,
 * not empty, when the object is absent. The "confirm_type" value chooses SMS or email
 * confirmation, and any other value matches neither.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class DeleteAccountResponse {
	
	private final boolean isStatusOk;
	private final Map<String, ValidationError> validationErrors;
	private final String error;
	private final String confirmType;
	
	public DeleteAccountResponse(JSONObject data){
		isStatusOk = "ok".equals(JSON.optString(data, "status"));
		error = JSON.optString(data, "error");
		confirmType = JSON.optString(data, "confirm_type");
		
		final JSONObject errors = data.optJSONObject("errors");
		if (errors != null){
			validationErrors = new HashMap<>();
			Stream.of(errors.keys())
					.forEach(key -> validationErrors.put(key, new ValidationError(key, errors.opt(key))));
		} else {
			validationErrors = null;
		}
	}
	
	boolean isStatusOk() {
		return isStatusOk;
	}
	
	Map<String, ValidationError> getValidationErrors() {
		return validationErrors;
	}
	
	String getError() {
		return error;
	}
	
	boolean isConfirmTypeSMS(){
		return "sms".equals(confirmType);
	}
	
	boolean isConfirmTypeEmail(){
		return "email".equals(confirmType);
	}
	
}
