/*
 * Parses the status and message that every response carries. Gson fills the annotated fields, or
 * the JSONObject constructor reads them and leaves both null when the data is null or a key is
 * missing or JSON null.
 */
package ng.jiji.bl_entities.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The common part of API responses: the status ("ok" on success) and the message. Subclasses read
 * their own data from the same JSON, or are filled by Gson.
 */
public class BaseApiResponse {

    public static final String STATUS_OK = "ok";

    @SerializedName("status")
    protected String status;

    @SerializedName("message")
    protected String message;

    public BaseApiResponse() {
    }

    public BaseApiResponse(JSONObject data) {
        if (data != null) {
            status = data.isNull("status") ? null : data.optString("status");
            message = data.isNull("message") ? null : data.optString("message");
        }
    }

    public boolean isStatusOk() {
        // The comparison ignores case, so "OK" also passes; a null status gives false.
        return STATUS_OK.equalsIgnoreCase(status);
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
