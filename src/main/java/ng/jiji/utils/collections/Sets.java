/*
 * Builds a HashSet from varargs items.
 */
package ng.jiji.utils.collections;

import java.util.Collections;
import java.util.HashSet;

public final class Sets {

    private Sets() { }

    @SafeVarargs
    public static <Item> HashSet<Item> newHashSet(Item... items) {
        // The capacity is twice the item count, with a minimum of 4; a null array gives an empty
        // set.
        HashSet<Item> set = new HashSet<>(items == null ? 4 : Math.max(4, items.length * 2));
        if (items != null) {
            Collections.addAll(set, items);
        }
        return set;
    }
}
