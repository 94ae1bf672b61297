/*
 * Works through an error of any nesting depth, recursing into arrays and objects until it finds a
 * message that is not empty.
 */
package ng.jiji.utils.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reduces one field's validation error, as the server sends it, to a single message: a string
 * as is, an array as its first message, an object as its "message" or first value.
 */
public final class ValidationErrorParser {

    private ValidationErrorParser() { }

    public static String parse(Object error) {
        // Both Java null and JSON null mean there is no message.
        if (error == null || error == JSONObject.NULL) {
            return null;
        }
        if (error instanceof JSONArray) {
            JSONArray array = (JSONArray) error;
            for (int i = 0; i < array.length(); i++) {
                // Elements are parsed recursively, and empty or missing messages are skipped, so
                // ["", "Too short"] gives "Too short".
                String message = parse(array.opt(i));
                if (message != null && !message.isEmpty()) return message;
            }
            return null;
        }
        if (error instanceof JSONObject) {
            JSONObject object = (JSONObject) error;
            String message = JSON.optString(object, "message");
            // A non-null "message" is returned as it is, even when empty. Other keys are tried
            // only when it is absent.
            if (message != null) return message;
            // Values are tried in the order JSON.keys returns them, so {"min": "Too short"} gives
            // "Too short".
            for (String key : JSON.keys(object)) {
                message = parse(object.opt(key));
                if (message != null && !message.isEmpty()) return message;
            }
            return null;
        }
        // Any other value, such as a number, is returned as its text.
        return error.toString();
    }
}
