/*
 * Lenient parsing of text that may hold either a whole or a fractional number.
 */
package ng.jiji.utils.numbers;

public final class NumbersUtils {

    private NumbersUtils() { }

    /**
     * "12" gives the Long 12, "12.5" the Double 12.5; null, empty or other text gives defaultValue.
     */
    public static Number parseNumber(String text, Number defaultValue) {
        if (text == null) return defaultValue;
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return defaultValue;
        try {
            // Whole numbers are tried first, so "12" stays a Long instead of being widened to a
            // Double.
            return Long.parseLong(trimmed);
        } catch (NumberFormatException ignored) {
        }
        try {
            double value = Double.parseDouble(trimmed);
            // Double.parseDouble accepts "NaN", which is mapped to the default; "Infinity" is
            // returned as a value.
            return Double.isNaN(value) ? defaultValue : value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
