/*
 * Gson creates the object through the no-argument constructor and sets status and message by
 * reflection on the private fields. Subclasses add their own fields the same way.
 */
package ng.jiji.app.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the API's JSON replies: a "status" that is "ok" on success ("error" otherwise)
 * and an optional human-readable "message". Replies with more data extend this class.
 * <p>
 * Written in Java so that Kotlin callers may read the flag both as a property ({@code isSuccess})
 * and as a call ({@code isSuccess()}).
 */
public class BaseResponse {

    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "error";

    /**
     * There are no setters, so only deserialization fills these fields, and both stay null when
     * the JSON omits them.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public BaseResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True only when the server answered with status "ok"; a missing status is not a success.
     */
    public boolean isSuccess() {
        // Calling equals on the constant keeps a null status from throwing.
        return STATUS_OK.equals(status);
    }
}
