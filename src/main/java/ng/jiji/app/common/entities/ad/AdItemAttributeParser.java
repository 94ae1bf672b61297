/*
 * Converts ad attributes between their server forms and AdItemAttribute name/value pairs. from
 * accepts a JSON object, a [name, value] array or a bare string, and returns null for anything
 * else. For objects, a precomputed eval_value is used as is; otherwise the raw value is unwrapped
 * and decorated with its unit or name. toJSON writes the display value as eval_value, so
 * re-parsing its output skips the decoration step.
 */
package ng.jiji.app.common.entities.ad;

import ng.jiji.utils.json.JSON;
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItemAttributeParser {
    private final static class Param {
        private static final String NAME = "attr_name";
        private static final String VALUE_SOURCE = "value";
        private static final String EVALUATED_VALUE = "eval_value";
        private static final String DATA_TYPE = "data_type";
        private static final String UNIT = "unit";
    }

    public static AdItemAttribute from(Object attrObject) {
        AdItemAttribute attr = null;
        if (attrObject instanceof JSONObject) {
            JSONObject json = (JSONObject) attrObject;
            String name = JSON.optString(json, Param.NAME);
            // a ready "eval_value" takes precedence over the raw "value"
            String value = null;
            if (!json.isNull(Param.EVALUATED_VALUE)) {
                value = JSON.optString(json, Param.EVALUATED_VALUE);
            } else {
                value = valueFromObject(json.opt(Param.VALUE_SOURCE));
                String type = JSON.optString(json, Param.DATA_TYPE, "str");
                // Non-string types get their unit appended or, without a unit, the name prefixed:
                // data_type "int" with value 3 and unit "kg" gives "3 kg"; with no unit and the
                // name "Rooms" it gives "Rooms: 3".
                if (value != null && !type.equals("str")) {
                    String unit = JSON.optString(json, Param.UNIT);
                    if (unit != null && !unit.isEmpty()) {
                        value += " " + unit;
                    } else if (name != null && !name.isEmpty()) {
                        value = name + ": " + value;
                    }
                } else if (value != null && value.length() <= 3 && name != null && !name.isEmpty()) {
                    value = name + ": " + value;
                }
            }

            attr = new AdItemAttribute(name, value);
        } else if (attrObject instanceof JSONArray) {
            JSONArray nameAndValue = (JSONArray) attrObject;
            // Missing array elements leave the name or value null.
            String name = nameAndValue.length() > 0 ? nameAndValue.optString(0) : null;
            String value = nameAndValue.length() > 1 ? nameAndValue.optString(1) : null;
            attr = new AdItemAttribute(name, value);
        } else if (attrObject instanceof String) {
            String value = (String) attrObject;
            // A bare string carries only a value, so the name is empty.
            attr = new AdItemAttribute("", value);
        }
        return attr;
    }

    public static JSONObject toJSON(AdItemAttribute attribute) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt(Param.NAME, attribute.getName());
            obj.putOpt(Param.EVALUATED_VALUE, attribute.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Unwraps nested containers recursively, taking the first element of an array or the "value"
     * key of an object, so [{"value": 5}] yields "5".
     */
    private static String valueFromObject(Object object) {
        if (object instanceof JSONArray) {
            object = valueFromObject(((JSONArray) object).opt(0));
        }
        else if (object instanceof JSONObject) {
            object = valueFromObject(((JSONObject) object).opt(Param.VALUE_SOURCE));
        }
        return object == null ? null : object.toString();
    }
}
