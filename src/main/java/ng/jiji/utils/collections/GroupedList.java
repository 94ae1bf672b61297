/*
 * Keeps items in an ordered list of sections, where each section is a list that also carries its
 * section value. Items are addressed by section index and item index. A running itemCount sums the
 * section sizes, so the total needs no pass over the sections. addSection and setSection store
 * each section as a new list built from the given collection, and removeSection finds a section by
 * identity.
 */
package ng.jiji.utils.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class GroupedList<Section, Item> implements Iterable<GroupedList.ISection<Section, Item>> {
	private final List<ISection<Section, Item>> list;
	/**
	 * Total item count over all sections, updated on add and remove.
	 */
	private int itemCount;


	public GroupedList() {
		list = new ArrayList<>();
		itemCount = 0;
	}

	public GroupedList(final Section section, final List<Item> list) {
		this.list = new ArrayList<>();
		this.list.add(new Entry<>(section, list));
		itemCount = list.size();
	}

	public GroupedList(GroupedList<Section, Item> from) {
		this.list = new ArrayList<>();
		// Shares the section objects of from, so later edits to a section show in both lists.
		this.list.addAll(from.list);
		itemCount = from.getItemCount();
	}

	public Item getItem(final int sectionIndex, final int itemIndex) {
		return list.get(sectionIndex).get(itemIndex);
	}

	public Section getSection(final int sectionIndex) {
		return list.get(sectionIndex).getSection();
	}

	public int getSectionCount() {
		return list.size();
	}

	public List<? extends Item> getItems(int sectionIndex) {
		return list.get(sectionIndex);
	}

	public void addSection(final Section section, final Collection<Item> items) {
		list.add(new Entry<>(section, items));
		itemCount += items.size();
	}

	/**
	 * Appends a new section just as addSection does; an existing section with the same value
	 * stays.
	 */
	public void setSection(Section section, Collection<Item> items) {
		list.add(new Entry<>(section, items));
		itemCount += items.size();
	}

	public void removeSection(Section section) {
		for (Iterator<ISection<Section, Item>> it = iterator(); it.hasNext(); ) {
			ISection<Section, Item> current = it.next();
			// Matches by reference, not equals, and removes only the first match; its items are
			// subtracted from itemCount before removal.
			if (current.getSection() == section) {
				itemCount -= current.size();
				it.remove();
				break;
			}
		}
	}

	public int getItemCount() {
		return itemCount;
	}

	public int getItemCount(final int sectionId) {
		return list.get(sectionId).size();
	}

	@Override
	public Iterator<ISection<Section, Item>> iterator() {
		return list.iterator();
	}

	public int getSectionItemsCount(int section) {
		return list.get(section).size();
	}


	public interface ISection<Section, Item> extends List<Item> {
		Section getSection();
	}

	private static class Entry<Section, Item> extends ArrayList<Item> implements ISection<Section, Item> {
		private final Section section;

		Entry(Section section, Collection<? extends Item> list) {
			super(list);
			this.section = section;
		}

		@Override
		public Section getSection() {
			return section;
		}
	}
}
