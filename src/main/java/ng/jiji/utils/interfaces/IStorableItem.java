/*
 * Contract for items that expose a hash code and a JSON form.
 */
package ng.jiji.utils.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IStorableItem {

    int hashCode();

    JSONObject toJSON() throws JSONException;
}
