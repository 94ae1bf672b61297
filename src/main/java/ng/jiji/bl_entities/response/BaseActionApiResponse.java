/*
 * Adds the server's result text to the common status and message. It can be filled by Gson,
 * through the no-argument constructor and the serialized name, or from a JSONObject.
 */
package ng.jiji.bl_entities.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Response of an action request (move a booster, process leads...): the status and the text the
 * server gives about the result.
 */
public class BaseActionApiResponse extends BaseApiResponse {

    @SerializedName("result")
    private String result;

    public BaseActionApiResponse() {
    }

    public BaseActionApiResponse(JSONObject data) {
        super(data);
        // result stays null when data is null, when the key is absent or when it holds JSON null.
        if (data != null && !data.isNull("result")) {
            result = data.optString("result");
        }
    }

    public String getResult() {
        return result;
    }
}
