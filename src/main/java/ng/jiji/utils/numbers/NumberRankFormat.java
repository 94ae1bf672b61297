/*
 * Each constant pairs a divisor with a suffix. withValue picks the constant by magnitude, format
 * divides and appends the suffix, and formatRange combines the two for one or two bounds.
 */
package ng.jiji.utils.numbers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Short texts for prices and other big numbers: 950, 1.5K, 250K, 1.25M, 2B. The rank is picked
 * from the value, so each bound of a range gets its own.
 */
public enum NumberRankFormat {
    UNITS(1L, ""),
    THOUSANDS(1_000L, "K"),
    MILLIONS(1_000_000L, "M"),
    BILLIONS(1_000_000_000L, "B");

    private final long divisor;
    private final String suffix;

    NumberRankFormat(long divisor, String suffix) {
        this.divisor = divisor;
        this.suffix = suffix;
    }

    /** The largest rank the value reaches (by its absolute size). */
    public static NumberRankFormat withValue(Number value) {
        // Null counts as 0 and so gets UNITS. The sign is ignored, so -2500 gets THOUSANDS.
        double abs = value == null ? 0 : Math.abs(value.doubleValue());
        NumberRankFormat rank = UNITS;
        // values() is in declaration order with growing divisors, so the last divisor reached
        // wins: 1,250,000 passes UNITS, THOUSANDS and MILLIONS and yields MILLIONS.
        for (NumberRankFormat candidate : values()) {
            if (abs >= candidate.divisor) rank = candidate;
        }
        return rank;
    }

    /** The value in this rank with up to two decimals, e.g. MILLIONS.format(1250000) -> "1.25M". */
    public String format(Number value) {
        if (value == null) return "";
        // US symbols keep "." as the decimal mark and "," for grouping whatever the device locale
        // is. With this pattern, THOUSANDS prints 1,250,000 as "1,250K", and 999,999 rounds to
        // "1,000K".
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        // The division is done in double, so 2,345,678,901 in BILLIONS becomes 2.345678901 and
        // prints as "2.35B".
        return format.format(value.doubleValue() / divisor) + suffix;
    }

    /**
     * "1.5M - 2M" for both bounds, "from 500K" or "up to 2M" for one; null when both are null.
     */
    public static String formatRange(Number from, Number to) {
        if (from == null && to == null) return null;
        if (to == null) return "from " + withValue(from).format(from);
        if (from == null) return "up to " + withValue(to).format(to);
        // Each bound picks its own rank, so (500000, 2000000) gives "500K - 2M".
        return withValue(from).format(from) + " - " + withValue(to).format(to);
    }
}
