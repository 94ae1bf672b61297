/*
 * Declares adding, removing, clearing and reading all items of a list.
 */
package ng.jiji.utils.collections;

import java.util.Collection;

public interface IItemList<Item> {
	void add(Item item);
	void remove(Item item);
	void clear();
	Collection<? extends Item> getAll();
}
