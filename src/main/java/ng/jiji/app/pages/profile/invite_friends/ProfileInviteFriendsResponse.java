/*
 * Parses the payout response body into a BaseApiResponse and collects its optional errors object
 * into a map from field to message. Parser is the entry point the networking layer calls with the
 * raw body.
 */
package ng.jiji.app.pages.profile.invite_friends;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONObject;

/**
 * The answer to a payout request of the referral bonus: "ok", or the errors by field that refused
 * it.
 */
class ProfileInviteFriendsResponse extends BaseApiResponse {

    /**
     * LinkedHashMap keeps the fields in the order the JSON object's keys were iterated.
     */
    private final Map<String, String> errors = new LinkedHashMap<>();

    static class Parser implements IObjectParser<ProfileInviteFriendsResponse> {
        @Override
        public ProfileInviteFriendsResponse parse(String responseBody, List<HttpHeader> headers) throws Exception {
            return new ProfileInviteFriendsResponse(new JSONObject(responseBody));
        }
    }

    ProfileInviteFriendsResponse(JSONObject data) {
        super(data);
        // A missing errors value, or one that isn't an object, leaves the map empty.
        JSONObject errorsJson = data.optJSONObject("errors");
        if (errorsJson != null) {
            for (Iterator<String> keys = errorsJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                errors.put(key, errorsJson.optString(key));
            }
        }
    }

    /** Null when the server refused nothing. */
    Map<String, String> getErrors() {
        // Returns the same map, not a copy, whenever it holds at least one field.
        return errors.isEmpty() ? null : errors;
    }
}
