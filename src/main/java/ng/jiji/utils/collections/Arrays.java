/*
 * An array helper that turns strings into ints and drops the ones that don't parse.
 */
package ng.jiji.utils.collections;

public final class Arrays {

    private Arrays() { }

    /**
     * Parses every string as an int (surrounding spaces are ignored); items that are empty or not
     * numbers are skipped, so the result can be shorter than the input.
     */
    public static int[] parseInts(String[] items) {
        if (items == null) {
            return new int[0];
        }
        int[] parsed = new int[items.length];
        int count = 0;
        for (String item : items) {
            // Null items are skipped like unparsable ones.
            if (item == null) continue;
            try {
                parsed[count] = Integer.parseInt(item.trim());
                count++;
            } catch (NumberFormatException ignored) {
            }
        }
        // Copies only when something was skipped: {"1", " 2 ", "x"} gives {1, 2}.
        return count == parsed.length ? parsed : java.util.Arrays.copyOf(parsed, count);
    }
}
