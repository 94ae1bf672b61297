package ng.jiji.utils.json;

import org.json.JSONObject;

/**
 * An object that can be represented as a JSONObject
 */
public interface IJSONConvertable
{
	/**
	 * Each implementation decides which fields are included.
	 */
	JSONObject asJSON();
}
