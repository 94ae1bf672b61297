/*
 * Parses the server's reply that lists account-deletion reasons, the offered confirmation types
 * and whether a password step is required. The nested Parser turns the raw response text into a
 * JSONObject and hands it to the constructor. The constructor fills both lists once, and the
 * getters return those same lists.
 */
package ng.jiji.app.pages.settings.delete_user;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountDeleteReasonsResponse {

    private final List<AccountDeleteReason> reasons = new ArrayList<>();
    private final List<ConfirmTypeResponse> confirmTypeResponses = new ArrayList<>();
    private final boolean passwordRequired;

    public AccountDeleteReasonsResponse(JSONObject jsonObject) {
        JSONArray reasonsArray = jsonObject.optJSONArray("reason");
        // A missing or non-array "reason" key leaves the list empty rather than failing.
        if (reasonsArray != null) {
            for (int i = 0; i < reasonsArray.length(); i++) {
                // Each element is read with optJSONObject, so the reasons keep the server's order.
                reasons.add(new AccountDeleteReason(reasonsArray.optJSONObject(i)));
            }
        }
        JSONArray confirmTypeArray = jsonObject.optJSONArray("confirm_types");
        // A missing "confirm_types" array, like a missing reasons array, leaves that list empty.
        if (confirmTypeArray != null) {
            for (int i = 0; i < confirmTypeArray.length(); i++) {
                confirmTypeResponses.add(new ConfirmTypeResponse(confirmTypeArray.optJSONObject(i)));
            }
        }
        // The default is true, so the password step stays on unless the server sends "pwd": false.
        this.passwordRequired = jsonObject.optBoolean("pwd", true);
    }

    List<AccountDeleteReason> getReasons() {
        return reasons;
    }

    List<ConfirmTypeResponse> getConfirmTypeResponses() {
        return confirmTypeResponses;
    }

    boolean isPasswordRequired() {
        return passwordRequired;
    }

    public static class Parser implements IObjectParser<AccountDeleteReasonsResponse> {

        @Override
        public AccountDeleteReasonsResponse parse(String response, List<HttpHeader> headers) throws Exception {
            // Malformed response text makes the JSONObject constructor throw, and the exception
            // passes to the caller through the throws clause.
            return new AccountDeleteReasonsResponse(new JSONObject(response));
        }
    }
}
