/*
 * Turns JSON into typed items. Implementers parse one object, and the two default methods apply
 * parseItem to a JSONArray or to a list of JSONObjects, dropping every null result.
 */
package ng.jiji.app.pages.advert.interfaces;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IListParser<Item> {

    Item parseItem(JSONObject json);

    default List<Item> parseItems(JSONArray array) {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject yields null for an element that is not an object, so parseItem must
            // accept null.
            Item item = parseItem(array.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    default List<Item> parseItems(List<JSONObject> list) {
        return Stream.of(list)
                .map(this::parseItem)
                .withoutNulls()
                .toList();
    }
}
