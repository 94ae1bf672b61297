/*
 * A callback for JSON requests that also needs the HTTP status code.
 */
package ng.jiji.networking.base;

import ng.jiji.networking.requests.JSONResponse;

/**
 * Receives a JSON request's outcome as a JSONResponse (body or error body, and the HTTP code).
 */
public interface OnResponse {
    void onFinish(JSONResponse response);
}
