/*
 * Static helpers that build a list from varargs and that remove or find the elements matching a
 * Rule.
 */
package ng.jiji.utils.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ng.jiji.utils.Rule;

public final class Lists {
	@SafeVarargs
	public static <Item> List<Item> newArrayList(Item... initial) {
		// A null array gives an empty list with capacity 5.
		List<Item> list = new ArrayList<>(initial == null ? 5 : initial.length);
		if (initial != null && initial.length > 0) {
			Collections.addAll(list, initial);
		}
		return list;
	}

	public static <Item> void removeIf(Collection<Item> collection, Rule<Item> rule) {
		// Removes through the iterator, so the collection must support Iterator.remove.
		for (Iterator<Item> it = collection.iterator(); it.hasNext(); ) {
			if (rule.test(it.next())) {
				it.remove();
			}
		}
	}

	public static <Item> int findIndex(Collection<Item> collection, Rule<Item> rule) {
		int index = 0;
		for (Item item : collection) {
			if (rule.test(item)) return index;
			index++;
		}
		return -1;
	}
}
