/*
 * Carries one request's outcome. The constructors and error factories set status, code and error
 * body together, and every field is final, so a response never changes once it is made. The error
 * factories retype a failure so that it can be passed on as a response for another model type.
 */
package ng.jiji.networking.base;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Outcome of a network request: the result (on success), the status, the HTTP code, the error
 * body the server sent and the response headers.
 */
public class NetworkResponse<TObject> extends BaseResponse<TObject> {

    private final int statusCode;
    private final JSONObject errorBody;
    /**
     * The exception behind a failure; it is null for responses built from a result or from an
     * error body.
     */
    private final Throwable error;
    private final List<HttpHeader> responseHeaders;

    /** A successful response (code 200); a null result makes it an error (code 599). */
    public NetworkResponse(TObject result) {
        this(result, result == null ? Status.S_ERROR : Status.S_OK,
                result == null ? HttpStatus.NO_CONNECTION : HttpStatus.SUCCESS, null, null, null);
    }

    /** A failed response with the error body the server sent (code 599 unless known). */
    public NetworkResponse(Status status, JSONObject errorBody) {
        this(null, status, HttpStatus.NO_CONNECTION, errorBody, null, null);
    }

    public NetworkResponse(TObject result, Status status, int statusCode, JSONObject errorBody,
                           Throwable error, List<HttpHeader> responseHeaders) {
        super(result, status);
        this.statusCode = statusCode;
        this.errorBody = errorBody;
        this.error = error;
        this.responseHeaders = responseHeaders;
    }

    /**
     * The failure of another response, retyped: its status (S_ERROR when it succeeded or is
     * missing), code, error body, error and headers, without a result.
     */
    public static <TObject> NetworkResponse<TObject> error(NetworkResponse<?> response) {
        if (response == null) {
            // With no source response there is nothing to copy, so the result is S_ERROR with
            // HttpStatus.NO_CONNECTION and no error body.
            return new NetworkResponse<>(Status.S_ERROR, null);
        }
        // A source that succeeded still comes out as a failure, because its result is dropped.
        // Example: a response with S_OK and code 200 yields S_ERROR with code 200, and its headers
        // are kept.
        Status status = response.getStatus() == null || response.getStatus() == Status.S_OK
                ? Status.S_ERROR : response.getStatus();
        return new NetworkResponse<>(null, status, response.getStatusCode(), response.getErrorBody(),
                response.getError(), response.getResponseHeaders());
    }

    /** A request that ended in an exception (no answer to read, or one refused as a whole). */
    public static <TObject> NetworkResponse<TObject> error(Throwable error) {
        return new NetworkResponse<>(null, Status.S_ERROR, HttpStatus.NO_CONNECTION, null, error, null);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public JSONObject getErrorBody() {
        return errorBody;
    }

    /** The exception that ended the request, if any. */
    public Throwable getError() {
        return error;
    }

    public List<HttpHeader> getResponseHeaders() {
        return responseHeaders;
    }
}
