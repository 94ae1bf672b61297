/*
 * One server error for a named attribute. Only one message is kept: the first element of an array,
 * or a string as given; any other value type leaves the message null. getErrorsJSON wraps that
 * message back into a one-element array.
 */
package ng.jiji.app.pages.postad.model;

import org.json.JSONArray;

public class ValidationError {

    private String attrName;
    private String error;

    public ValidationError(String attrName, Object error) {
        this.attrName = attrName;
        if (error instanceof JSONArray) {
            this.error = ((JSONArray)error).optString(0);
        } else if (error instanceof String) {
            this.error = (String)error;
        }
    }

    public String getFieldName() {
        return attrName;
    }

    public JSONArray getErrorsJSON() {
        return new JSONArray().put(error);
    }

    public String getError() {
        return error;
    }

    /** The message, as form fields show the server's errors. */
    @Override
    public String toString() {
        return error;
    }
}
