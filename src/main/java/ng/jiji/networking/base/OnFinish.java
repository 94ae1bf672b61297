/*
 * A callback for JSON requests that takes the bare body and the Status instead of the HTTP code.
 */
package ng.jiji.networking.base;

import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Receives a JSON request's outcome: the response body on success, the server's error body
 * otherwise (either may be null), and the status.
 */
public interface OnFinish {
    void onFinish(JSONObject json, Status status);
}
