/*
 * Contract for looking up tree items by id, by parent, by ancestor path and by free text. Every
 * lookup is declared to throw Exception, so callers must be ready to catch a failed lookup.
 */
package ng.jiji.utils.interfaces;

import java.util.List;

/**
 * Items kept as a tree (categories, regions): lookups by id, by parent and by text.
 */
public interface ITreeItemProvider<Item> {

    Item getItem(int id) throws Exception;

    List<Item> getItems(int[] ids) throws Exception;

    Item getParentItem(int id) throws Exception;

    /** The ancestors of the item, root first, without the item itself. */
    List<Item> getItemPath(Item item) throws Exception;

    /** Children of the item; null gives the top level. */
    List<Item> getChildItems(Item parentItem) throws Exception;

    List<Item> getAllItems() throws Exception;

    List<Item> search(String query) throws Exception;
}
