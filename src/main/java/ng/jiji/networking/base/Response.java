/*
 * Wraps the outcome of a request: a parsed result or an error JSON body, a Status, an HTTP status
 * code and response headers. Status, result and error body are fixed at construction, while
 * headers and the status code can be set afterwards.
 */
package ng.jiji.networking.base;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class Response<TObject> {

    private final TObject result;
    private final JSONObject errorBody;
    private final Status status;
    private List<HttpHeader> responseHeaders;
    private int statusCode;

    /**
     * A null result marks the response as S_ERROR with code NO_CONNECTION, and any non-null result
     * gives S_OK with SUCCESS.
     */
    public Response(TObject result) {
        this.result = result;
        this.status = result == null ? Status.S_ERROR : Status.S_OK;
        this.statusCode = result == null ? HttpStatus.NO_CONNECTION : HttpStatus.SUCCESS;
        this.errorBody = null;
    }

    public Response(Status status, JSONObject errorBody) {
        this.status = status;
        this.errorBody = errorBody;
        this.statusCode = HttpStatus.NO_CONNECTION;
        this.result = null;
    }

    public TObject getResult() {
        return result;
    }

    public JSONObject getErrorBody() {
        return errorBody;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Depends only on the Status, never on the status code, so a later setStatusCode call does not
     * change it.
     */
    public boolean isSuccess() {
        return status == Status.S_OK;
    }

    public void setResponseHeaders(List<HttpHeader> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public List<HttpHeader> getResponseHeaders() {
        return responseHeaders;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
