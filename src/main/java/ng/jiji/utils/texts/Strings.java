/*
 * Null-tolerant string helpers for equality with optional case folding and for joining objects,
 * arrays, array tails and primitive arrays into one separated text. The object-array and tail
 * forms wrap the array as a list and hand it to the Iterable join, while the int and long forms
 * build the text directly. Every join turns a null input into an empty string.
 */
package ng.jiji.utils.texts;

import java.util.Arrays;
import java.util.Iterator;

public final class Strings {

    private Strings() { }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Equality of two strings that may be null (two nulls are equal). */
    public static boolean compare(String a, String b) {
        return compare(a, b, false);
    }

    public static boolean compare(String a, String b, boolean ignoreCase) {
        // When either side is null the references are compared, so only two nulls are equal and
        // null never equals "".
        if (a == null || b == null) return a == b;
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** The items' texts with the separator between them, e.g. join(",", [1, 2]) -> "1,2"; null gives "". */
    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) return "";
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            // The separator is appended only when another item follows, so there is never a
            // trailing separator; a null item is written as "null".
            if (it.hasNext()) sb.append(separator);
        }
        return sb.toString();
    }

    public static String join(String separator, Object[] items) {
        return items == null ? "" : join(separator, Arrays.asList(items));
    }

    /** Joins the items from index start on, e.g. join(", ", 1, {"A","B","C"}) -> "B, C". */
    public static String join(String separator, int start, Object[] items) {
        if (items == null || start >= items.length) return "";
        // A negative start is raised to 0, so join(",", -3, {"A","B"}) gives "A,B"; a start at or
        // past the length gives "" at the check above.
        return join(separator, Arrays.asList(items).subList(Math.max(0, start), items.length));
    }

    public static String join(String separator, int[] items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) return "";
        for (int i = 0; i < items.length; i++) {
            // The separator goes before every item but the first, e.g. {1, 2, 3} with "-" gives
            // "1-2-3".
            if (i > 0) sb.append(separator);
            sb.append(items[i]);
        }
        return sb.toString();
    }

    public static String join(String separator, long[] items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) return "";
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
