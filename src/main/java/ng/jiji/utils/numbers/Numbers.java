/*
 * Helpers for reading numbers out of free text and for printing numbers without needless digits.
 */
package ng.jiji.utils.numbers;

import java.math.BigDecimal;

public final class Numbers {

    private Numbers() { }

    /** The digits of the text ("+234 801-23" -> "23480123"); null gives null. */
    public static String extractDigits(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII 0 to 9 are kept; other Unicode digits are dropped.
            if (c >= '0' && c <= '9') sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A whole number typed with grouping ("5,000", "5 000") or a decimal part ("5000.50" gives
     * 5000); a leading minus is kept. Text without digits, or too long for a long, gives 0.
     */
    public static long parseLong(String text) {
        if (text == null) return 0;
        String trimmed = text.trim();
        int dot = trimmed.indexOf('.');
        // Cutting at the first dot drops the fraction before the digits are gathered; otherwise
        // "5000.50" would become 500050.
        if (dot >= 0) trimmed = trimmed.substring(0, dot);
        // All non-digits are removed, so "-5,000" yields the digits "5000", and the sign is
        // restored below from the trimmed text.
        String digits = extractDigits(trimmed);
        // No digits, as in "abc" or "", gives 0.
        if (digits.isEmpty()) return 0;
        try {
            long value = Long.parseLong(digits);
            // A minus counts only as the first character: "- 5" gives -5, but "5-" gives 5.
            return trimmed.startsWith("-") ? -value : value;
        } catch (NumberFormatException e) {
            // Digits beyond the range of long make Long.parseLong throw, which gives 0.
            return 0;
        }
    }

    /** A number without a needless fraction or exponent: 5000.0 -> "5000", 2.5 -> "2.5". */
    public static String toString(Number value) {
        if (value == null) return "";
        if (value instanceof Double || value instanceof Float) {
            double d = value.doubleValue();
            // NaN and the infinities have no BigDecimal form, so they keep Double's own text.
            if (Double.isNaN(d) || Double.isInfinite(d)) return String.valueOf(d);
            // valueOf goes through Double.toString, so 0.1 stays "0.1" instead of its binary
            // expansion. stripTrailingZeros drops the zeros, and toPlainString avoids exponent
            // form, so 1.0E7 prints as "10000000".
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        // Other Number types use their own toString.
        return value.toString();
    }
}
