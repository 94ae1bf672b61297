/*
 * Reads JSON arrays or lists of objects into items through an item parser, and writes items back
 * through an item serializer; ListParser implements it.
 */
package ng.jiji.bl_entities.ad.parsers;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes lists of items. Entries that hold no item are skipped; the forms taking a result
 * collection add to it and return it.
 */
public interface IListParser<Item> {

    IItemParser<Item> getItemParser();

    IItemSerializer<Item> getItemSerializer();

    List<Item> parseList(JSONArray array);

    List<Item> parseList(List<JSONObject> list);

    <C extends Collection<? super Item>> C parseList(JSONArray array, C result);

    <C extends Collection<? super Item>> C parseList(List<JSONObject> list, C result);

    /**
     * Items that the serializer turns into null are left out.
     */
    JSONArray saveList(Collection<? extends Item> items, JSONArray result);

    List<JSONObject> saveList(Collection<? extends Item> items, List<JSONObject> result);
}
