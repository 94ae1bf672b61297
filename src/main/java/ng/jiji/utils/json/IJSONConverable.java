/*
 * Single-method contract for objects that produce a JSONObject representation.
 */
package ng.jiji.utils.json;

import org.json.JSONObject;

public interface IJSONConverable {

    JSONObject asJSON();
}
