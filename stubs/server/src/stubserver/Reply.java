// Stand-in of the app's API server (stubs/server): one HTTP answer (status, headers, body).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with the object, marked "status": "ok" unless it says otherwise. */
    public static Reply ok(JsonObject json) {
        if (json.has("status")) return json(200, json);
        JsonObject withStatus = new JsonObject();
        withStatus.addProperty("status", "ok");
        json.entrySet().forEach(e -> withStatus.add(e.getKey(), e.getValue()));
        return json(200, withStatus);
    }

    public static Reply ok() {
        return ok(new JsonObject());
    }

    /** A form refused per field: 200 with "status": "error" and "result": {field: message}. */
    public static Reply fieldErrors(Map<String, String> errors) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        JsonObject result = new JsonObject();
        errors.forEach(result::addProperty);
        json.add("result", result);
        return json(200, json);
    }

    /**
     * An error the way the app reads it: the HTTP status drives its handling, and the body holds
     * "status": "error" plus the error code as a key ("page_error", "user_error", ...).
     */
    public static Reply error(int status, String errorKey, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty(errorKey, message);
        json.addProperty("message", message);
        return json(status, json);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** 302 to the url (a web page going on to another). */
    public static Reply redirect(String url) {
        return new Reply(302, "text/plain; charset=utf-8", new byte[0]).header("Location", url);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
