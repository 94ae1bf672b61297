/*
 * Converts attribute values between JSON and AttrValueList: parse turns an array, given directly
 * or taken from a response body's "data" field, into AttrValue items, and toJSONArray writes a
 * list back using each value's toJSON.
 */
package ng.jiji.app.storage.attributes;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttrValueListConverter implements IObjectParser<AttrValueList> {

	@Override
	public AttrValueList parse(String body, List<HttpHeader> headers) throws Exception {
		// A missing or non-array "data" field makes optJSONArray return null, so the result is
		// null.
		return parse(new JSONObject(body).optJSONArray("data"));
	}

	public AttrValueList parse(JSONArray array) {
		AttrValueList values = null;

		if (array != null) {
			List<AttrValue> list = new ArrayList<>();

			// An empty array still yields an empty list, not null.
			if (array.length() > 0) {
				// the element type is decided by the first element
				boolean isJSONObjects = array.optJSONObject(0) != null;
				boolean isJSONArrays = array.optJSONArray(0) != null;

				for (int i = 0; i < array.length(); i++) {
					if (isJSONObjects) {
						list.add(new AttrValue(array.optJSONObject(i)));

					} else if (isJSONArrays) {
						list.add(new AttrValue(array.optJSONArray(i)));

					} else {
						// If the first element is neither an object nor an array, such as a
						// number, the whole parse returns null.
						return null;
					}
				}
			}

			values = new AttrValueList(list);
		}

		return values;
	}

	public JSONArray toJSONArray(List<? extends AttrValue> valueList) {
		JSONArray array = new JSONArray();
		for (AttrValue value : valueList) {
			array.put(value.toJSON());
		}

		return array;
	}
}
