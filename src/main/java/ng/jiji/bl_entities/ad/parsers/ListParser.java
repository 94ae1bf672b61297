/*
 * Joins one item parser and one item serializer into list reading and writing. Every parse goes
 * through add, which skips null JSON and any item the parser returns as null. The one-argument
 * forms start from a new ArrayList. Writing skips items whose JSON is null. A null input array,
 * list or collection leaves the result as it was.
 */
package ng.jiji.bl_entities.ad.parsers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list parser made of an item parser and an item serializer.
 */
public class ListParser<Item> implements IListParser<Item> {

    private final IItemParser<Item> itemParser;
    private final IItemSerializer<Item> itemSerializer;

    public ListParser(IItemParser<Item> itemParser, IItemSerializer<Item> itemSerializer) {
        this.itemParser = itemParser;
        this.itemSerializer = itemSerializer;
    }

    @Override
    public IItemParser<Item> getItemParser() {
        return itemParser;
    }

    @Override
    public IItemSerializer<Item> getItemSerializer() {
        return itemSerializer;
    }

    @Override
    public List<Item> parseList(JSONArray array) {
        // For example, an array of two objects and a string gives two items. It gives fewer if the
        // parser returns null for an object.
        return parseList(array, new ArrayList<>());
    }

    @Override
    public List<Item> parseList(List<JSONObject> list) {
        return parseList(list, new ArrayList<>());
    }

    @Override
    public <C extends Collection<? super Item>> C parseList(JSONArray array, C result) {
        // The result must not be null, since items are added to it and it is returned.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                add(array.optJSONObject(i), result);
            }
        }
        return result;
    }

    @Override
    public <C extends Collection<? super Item>> C parseList(List<JSONObject> list, C result) {
        if (list != null) {
            for (JSONObject json : list) {
                add(json, result);
            }
        }
        return result;
    }

    /**
     * Nulls reach this method from array entries that are not objects and from null list elements.
     */
    private void add(JSONObject json, Collection<? super Item> result) {
        if (json == null) {
            return;
        }
        Item item = itemParser.parseItem(json);
        if (item != null) {
            result.add(item);
        }
    }

    @Override
    public JSONArray saveList(Collection<? extends Item> items, JSONArray result) {
        if (items != null) {
            for (Item item : items) {
                JSONObject json = itemSerializer.jsonify(item);
                if (json != null) {
                    result.put(json);
                }
            }
        }
        return result;
    }

    @Override
    public List<JSONObject> saveList(Collection<? extends Item> items, List<JSONObject> result) {
        if (items != null) {
            for (Item item : items) {
                JSONObject json = itemSerializer.jsonify(item);
                if (json != null) {
                    result.add(json);
                }
            }
        }
        return result;
    }
}
