/*
 * Turns one JSON object into an item; ListParser skips null results.
 */
package ng.jiji.bl_entities.ad.parsers;

import org.json.JSONObject;

/**
 * Reads an item from its JSON form; null when the JSON holds no item.
 */
public interface IItemParser<Item> {

    Item parseItem(JSONObject json);
}
