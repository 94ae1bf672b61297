/*
 * Holds one quick message read from a JSON object: a label, a template, a type string and a JSON
 * object of fields. A separate values object is attached later through setFieldValues and is never
 * read from the input.
 */
package ng.jiji.app.common.entities.message;

import java.util.Iterator;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickMessage {

	private String label;
	private String template;
	private String type;
	private JSONObject fields;
	private JSONObject values;
	
	/**
	 * A null object leaves every field null, and a missing fields key leaves fields null.
	 */
	public QuickMessage(JSONObject data) {
		if (data == null) return;
		label = JSON.optString(data, Params.LABEL);
		template = JSON.optString(data, Params.TEMPLATE);
		type = JSON.optString(data, Params.TYPE);
		fields = data.optJSONObject(Params.FIELDS);
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getTemplate() {
		return template;
	}
	
	public String getType() {
		return type;
	}
	
	public JSONObject getFields() {
		return fields;
	}
	
	/**
	 * Collects only those field values that are themselves JSON objects, in the order keys()
	 * yields them. For {"a":{...},"b":3} the result has one element, and a null fields gives an
	 * empty array.
	 */
	public JSONArray getFieldsAsArray() {
		JSONArray result = new JSONArray();
		if (fields != null) {
			final Iterator<String> keysIterator = fields.keys();
			while (keysIterator.hasNext()) {
				final String key = keysIterator.next();
				final JSONObject field = fields.optJSONObject(key);
				if (field != null) {
					result.put(field);
				}
			}
		}
		return result;
	}
	
	public void setFieldValues(JSONObject values) {
		this.values = values;
	}
	
	public JSONObject getValues() {
		return values;
	}
	
	static final class Params {
		static final String LABEL = "label";
		static final String TEMPLATE = "template";
		static final String TYPE = "type";
		static final String FIELDS = "fields";
	}
}
