/*
 * Two-way conversion between an item type and JSONObject; both directions are declared to throw on
 * data they cannot handle.
 */
package ng.jiji.utils.interfaces;

import org.json.JSONObject;

/**
 * Reads items of a type from JSON and writes them back.
 */
public interface IJSONConverter<Item> {
    Item parse(JSONObject json) throws Exception;

    JSONObject toJSON(Item item) throws Exception;
}
