package ng.jiji.cronutils.utils;

import java.util.Collection;

/**
 * Static argument and state checks; each throws with the given message converted by
 * String.valueOf, so a null message becomes the text "null".
 */
public class Preconditions {

    private Preconditions() {
    }

    /**
     * Ensures the truth of an expression.
     *
     * @param expression a boolean expression
     * @param errorMessage the exception message to use if the check fails;
     *     will be converted to a string using {@link String#valueOf(Object)}
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Ensures the truth of an expression.
     *
     * @param expression a boolean expression
     * @param errorMessageTemplate message template with {@code %s} placeholders
     * @param errorMessageArgs args
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * Ensures the truth of an expression.
     *
     * @param expression a boolean expression
     * @param errorMessageTemplate message template with {@code %s} placeholders
     * @param errorMessageArgs args
     * @throws IllegalStateException if {@code expression} is false
     */
    public static void checkState(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalStateException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Null throws NullPointerException and an empty string throws IllegalArgumentException, both
     * carrying the same message; otherwise the value is returned for chaining.
     */
    public static String checkNotNullNorEmpty(String value, Object errorMessage) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        if (value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        } else
            return value;
    }

    /**
     * Same rule as the String overload: null gives NullPointerException, an empty collection gives
     * IllegalArgumentException.
     */
    public static <T extends Collection<?>> T checkNotNullNorEmpty(T value, Object errorMessage) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        if (value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        } else
            return value;
    }

    /**
     * Only "%s" is recognised as a placeholder. For example, format("a=%s b=%s", 1) gives "a=1
     * b=%s", and format("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
     */
    private static String format(String template, Object... args) {
        template = String.valueOf(template); // null -> "null"

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        // The loop stops at whichever runs out first, the arguments or the placeholders.
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            // Moves past the two characters of "%s" so the next search starts after it.
            templateStart = placeholderStart + 2;
        }
        // Whatever follows the last substituted placeholder is copied unchanged, including any
        // unused "%s".
        builder.append(template.substring(templateStart));

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
