/*
 * ListParser calls jsonify once per item and leaves out null results.
 */
package ng.jiji.bl_entities.ad.parsers;

import org.json.JSONObject;

/**
 * Writes an item in the JSON form its parser reads back.
 */
public interface IItemSerializer<Item> {

    JSONObject jsonify(Item item);
}
