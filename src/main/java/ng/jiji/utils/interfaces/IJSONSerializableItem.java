/*
 * Items that write themselves to a JSONObject, unlike IJSONConverter, which converts other
 * objects.
 */
package ng.jiji.utils.interfaces;

import org.json.JSONObject;

public interface IJSONSerializableItem {
    JSONObject toJSON();
}
