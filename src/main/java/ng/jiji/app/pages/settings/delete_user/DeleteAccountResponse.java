/*
 * Parses the server's answer to a delete-account request into a success flag, an error message,
 * per-field validation errors and the confirmation channel the server chose. The Parser wraps the
 * raw text in a JSONObject for the constructor. The constructor reads every value once, and the
 * confirm-type checks compare the stored string against fixed literals.
 */
package ng.jiji.app.pages.settings.delete_user;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

public class DeleteAccountResponse {

    private final boolean isStatusOk;
    private final String error;
    private final String confirmType;
    private final Map<String, String> validationErrors;


    public DeleteAccountResponse(JSONObject jsonObject) {
        // Only the exact lowercase string "ok" counts as success, so "OK" or a missing status both
        // give false.
        this.isStatusOk = "ok".equals(JSON.optString(jsonObject, "status"));
        this.error = JSON.optString(jsonObject, "error");
        this.confirmType = JSON.optString(jsonObject, "confirm_type");
        JSONObject errorsObject = jsonObject.optJSONObject("errors");
        if (errorsObject != null) {
            validationErrors = new HashMap<>();
            // Each key under "errors" becomes one map entry, and its value is turned into a
            // message by ValidationErrorParser whatever its JSON type.
            Stream.of(errorsObject.keys()).forEach(key ->
                    validationErrors.put(key, ValidationErrorParser.parse(errorsObject.opt(key))));
        } else {
            // With no "errors" object the map is null rather than empty, so callers of
            // getValidationErrors must check for null.
            validationErrors = null;
        }
    }

    boolean isStatusOk() {
        return isStatusOk;
    }

    Map<String, String> getValidationErrors() {
        return validationErrors;
    }

    String getError() {
        return error;
    }

    /**
     * The value is compared with "sms", "email" and "direct" exactly, so an absent or unknown
     * confirm_type makes all three checks false.
     */
    boolean isConfirmTypeSMS() {
        return "sms".equals(confirmType);
    }

    boolean isConfirmTypeEmail() {
        return "email".equals(confirmType);
    }

    boolean isConfirmTypeDirect() {
        return "direct".equals(confirmType);
    }

    public static class Parser implements IObjectParser<DeleteAccountResponse> {

        @Override
        public DeleteAccountResponse parse(String response, List<HttpHeader> headers) throws Exception {
            return new DeleteAccountResponse(new JSONObject(response));
        }
    }
}
