/*
 * Builds a JSONObject from a response, routing body reading through an overridable hook and
 * normalizing empty and array bodies.
 */
package ng.jiji.networking.requests;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request whose response is a JSON object. Subclasses may change how the request is sent
 * (connectAndSendRequest) and how the body is read (readResponseBody).
 */
public class BaseNetworkJSONRequest extends BaseNetworkRequest<JSONObject> {

    public BaseNetworkJSONRequest(String requestUrl) {
        super(requestUrl);
    }

    @Override
    protected JSONObject readResponseObject(HttpURLConnection connection) throws Exception {
        // The extra hop lets subclasses such as JSONGetFileRequest replace only readResponseBody,
        // while the inherited reading stays reachable through super.
        return readResponseBody(connection);
    }

    /** Reads and parses the body of a successful response; null when cancelled. */
    protected JSONObject readResponseBody(HttpURLConnection connection) throws Exception {
        return super.readResponseObject(connection);
    }

    /**
     * An empty body gives an empty object; a bare array is put under "result", as the server's
     * own envelopes do.
     */
    @Override
    protected JSONObject parseResponse(String responseString) throws Exception {
        String body = responseString.trim();
        if (body.isEmpty()) {
            return new JSONObject();
        }
        // Example: "  [1,2] " is trimmed and becomes {"result":[1,2]}; a blank body becomes {};
        // anything else must parse as an object, or the JSONObject constructor throws.
        if (body.startsWith("[")) {
            return new JSONObject().put("result", new JSONArray(body));
        }
        return new JSONObject(body);
    }
}
