/*
 * Pairs a JSON body with an HTTP code, defaulting to 500.
 */
package ng.jiji.networking.requests;

import org.json.JSONObject;

/**
 * A JSON request's outcome: the body (or the server's error body) and the HTTP code.
 */
public class JSONResponse {

    /**
     * With 500 as the default, a response built without setting a code reads as a server error.
     */
    public int statusCode = 500;
    public JSONObject data;

    /** Data at hand (e.g. from a cache) counts as code 200; no data as 500. */
    public static JSONResponse withData(JSONObject data) {
        JSONResponse response = new JSONResponse();
        response.data = data;
        response.statusCode = data == null ? 500 : 200;
        return response;
    }
}
