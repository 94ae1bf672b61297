/*
 * Describes one validation rule on a form field as a type string, an optional parameter and an
 * error message. Rules come either from JSON or from the static factories, which fix the type
 * names "required", "min_length", "max_length" and "pattern". toJSON writes the same three keys
 * that the JSON constructor reads.
 */
package ng.jiji.app.common.entities.attrs;

import java.util.Locale;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AttrValidation {

    private String type;
    private String value;
    private String errorMessage;

    public AttrValidation(String type, String value, String errorMessage) {
        this.type = type;
        this.value = value;
        this.errorMessage = errorMessage;
    }

    public AttrValidation(JSONObject jsonObject) {
        // A null object leaves all three fields null.
        if (jsonObject != null) {
            this.errorMessage = JSON.optString(jsonObject, Params.ERROR_MESSAGE);
            this.type = JSON.optString(jsonObject, Params.TYPE);
            this.value = JSON.optString(jsonObject, Params.VALUE);
        }
    }

    public static AttrValidation required(String errorMessage) {
        return new AttrValidation("required", null, errorMessage);
    }

    public static AttrValidation required() {
        return required("This field is required");
    }

    public static AttrValidation min(int value) {
        return min(value, null);
    }

    public static AttrValidation min(int value, String errorMessage) {
        // The length travels as a string; min(5) stores value "5" and, with no message given,
        // "This field should be at least 5 characters long". Locale.US keeps the digits in ASCII
        // form regardless of device locale.
        return new AttrValidation("min_length", String.valueOf(value), (errorMessage != null) ? errorMessage : String.format(Locale.US, "This field should be at least %d characters long", value));
    }

    public static AttrValidation max(int value) {
        return max(value, null);
    }

    public static AttrValidation max(int value, String errorMessage) {
        return new AttrValidation("max_length", String.valueOf(value), (errorMessage != null) ? errorMessage : String.format(Locale.US, "This field should be at most %d characters long", value));
    }

    public static AttrValidation regex(String template, String errorMessage) {
        // The template goes into value unchanged, and no default message is supplied.
        return new AttrValidation("pattern", template, errorMessage);
    }

    public JSONObject toJSON() {
        JSONObject res = new JSONObject();
        try {
            // putOpt leaves out null entries, so a required rule serialises without a "value" key.
            res.putOpt(Params.ERROR_MESSAGE, errorMessage);
            res.putOpt(Params.TYPE, type);
            res.putOpt(Params.VALUE, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    private class Params {
        final static String ERROR_MESSAGE = "error_message";
        final static String TYPE = "type";
        final static String VALUE = "value";
    }

}
