/*
 * Turns the server's validation rules into checks on a field. initWith maps a key to Required, Min
 * or Max, and their JSONArray constructors pull the limit and the message out of the array with
 * limitIn and messageIn. validate asks the subclass's isValid and, on failure, writes the message
 * through IValidatedField.setErrorText unless the check is silent. A rule does not change after
 * construction, so one instance can be checked any number of times.
 */
package ng.jiji.app.views.form;

import org.json.JSONArray;

/**
 * A rule of the form fields (BaseFieldView, BaseFieldViewAttr): the field must be filled, or its amount (the
 * number typed, or the length of the text) must be at least or at most a limit. The server sends
 * a rule as a key ("required", "min_value", "min_length", "max_value", "max_length") with an array
 * that holds the limit and, optionally, the error message.
 */
public abstract class Validator {

    static final String ERROR_REQUIRED = "This field is required";

    protected final String errorMessage;

    protected Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** Checks the field; unless silent, an invalid field shows the error message. */
    public State validate(IValidatedField field, boolean silent) {
        if (isValid(field)) {
            return State.OK;
        }
        // A silent check still returns ERROR but leaves the field's shown error text as it was.
        if (!silent) {
            field.setErrorText(errorMessage);
        }
        return State.ERROR;
    }

    protected abstract boolean isValid(IValidatedField field);

    /** The rule of a server validation key, or null for a key that is not a rule of these. */
    public static Validator initWith(String key, JSONArray args) {
        // The length and value keys share one class because the field's validationAmount already
        // stands for either a number or a text length; any other key gives null, which callers
        // must skip.
        switch (key) {
            case "required":
                return new Required(args);
            case "min_value":
            case "min_length":
                return new Min(args);
            case "max_value":
            case "max_length":
                return new Max(args);
            default:
                return null;
        }
    }

    /**
     * Returns the first non-empty string in the array that does not parse as a number, so a limit
     * sent as text is never taken for the message; with none, or with a null array, it returns the
     * fallback. Example: ["5", "Too short"] gives "Too short", while [5] gives the fallback.
     */
    static String messageIn(JSONArray args, String fallback) {
        if (args != null) {
            for (int i = 0; i < args.length(); i++) {
                Object arg = args.opt(i);
                if (arg instanceof String && !((String) arg).isEmpty()) {
                    try {
                        Double.parseDouble((String) arg);
                    } catch (NumberFormatException e) {
                        return (String) arg;
                    }
                }
            }
        }
        return fallback;
    }

    /**
     * Returns the first number, or the first string that parses as one, cut down to an int, so 3.7
     * and "3.7" both give 3; strings that are not numbers are skipped, and with no number at all
     * the limit is 0.
     */
    static int limitIn(JSONArray args) {
        if (args != null) {
            for (int i = 0; i < args.length(); i++) {
                Object arg = args.opt(i);
                if (arg instanceof Number) {
                    return ((Number) arg).intValue();
                }
                if (arg instanceof String) {
                    try {
                        return (int) Double.parseDouble((String) arg);
                    } catch (NumberFormatException ignored) {
                        // the error message, not the limit
                    }
                }
            }
        }
        return 0;
    }

    public static class Required extends Validator {

        public Required(String errorMessage) {
            super(errorMessage);
        }

        public Required(JSONArray args) {
            super(messageIn(args, ERROR_REQUIRED));
        }

        @Override
        protected boolean isValid(IValidatedField field) {
            return field.isFilled();
        }
    }

    public static class Min extends Validator {

        public final int compareTo;

        public Min(String errorMessage, int compareTo) {
            super(errorMessage);
            this.compareTo = compareTo;
        }

        public Min(JSONArray args) {
            // limitIn runs twice, once for the default message and once for the limit, and gives
            // the same value both times. Example: ["4"] has no non-numeric string, so the limit is
            // 4 and the message is the fallback ending in 4.
            this(messageIn(args, "This field can not be less then " + limitIn(args)), limitIn(args));
        }

        /** An empty field passes; only a filled one is held to the minimum. */
        @Override
        protected boolean isValid(IValidatedField field) {
            return !field.isFilled() || field.validationAmount() >= compareTo;
        }
    }

    public static class Max extends Validator {

        public final int compareTo;

        public Max(String errorMessage, int compareTo) {
            super(errorMessage);
            this.compareTo = compareTo;
        }

        public Max(JSONArray args) {
            this(messageIn(args, "This field can not be more then " + limitIn(args)), limitIn(args));
        }

        @Override
        protected boolean isValid(IValidatedField field) {
            // Unlike Min, the amount is compared whether or not the field is filled.
            return field.validationAmount() <= compareTo;
        }
    }
}
