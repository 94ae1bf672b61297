/*
 * A predicate over a single item: true when the item matches.
 */
package ng.jiji.utils;

/**
 * A condition on one item, as used by the collection helpers (Lists.removeIf, Lists.findIndex).
 */
public interface Rule<Item> {
    boolean test(Item item);
}
