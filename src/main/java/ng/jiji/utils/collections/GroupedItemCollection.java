/*
 * Declares a generic type with section and item parameters but no members.
 */
package ng.jiji.utils.collections;

public class GroupedItemCollection<Section, Item> {
}
