/*
 * Filter attribute parsed from a server JSON object: attr_type picks the DataType, visual_type
 * picks the widget Type, and value holds the current selection. getAsJSON writes the same keys
 * back so the object can be stored and rebuilt. readValueFromParams loads the selection from a
 * parameter object, and saveValueToSubscription copies it into a subscription node as arrays of
 * value and value_id pairs. SliderFilter extends it for min and max ranges.
 */
package ng.jiji.app.common.entities.filters;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filter {
    public final int attrId;
    public final String attrName;
    public final String filterName;
    public final String parentFilterName;
    public Object value;
    public boolean shouldShowOnCategoryPage;
    public final DataType dataType;
    public final Filter.Type attrType;
    private JSONObject filterData;

    public Filter(JSONObject filter) {
        String visualType;

        // attr_id falls back to -1 when absent; parentFilterName is null both when the key is
        // missing and when it holds JSON null.
        attrId = filter.optInt("attr_id", -1);
        attrName = JSON.optString(filter, "attr_name");
        filterName = JSON.optString(filter, "filter_name");
        parentFilterName = filter.isNull("attr_parent_name") ? null : JSON.optString(filter, "attr_parent_name");
        filterData = filter.optJSONObject("filter_data");

        // Only "boolean" and "int" are recognised; any other or missing attr_type becomes STR, so
        // FLOAT, DATE and GROUP never come from this parser.
        switch (JSON.optString(filter, "attr_type", "")) {
            case JSON_VALUE_BOOLEAN:
                this.dataType = DataType.BOOL;
                break;
            case JSON_VALUE_INT:
                this.dataType = DataType.INT;
                break;
            default:
                this.dataType = DataType.STR;
        }

        visualType = JSON.optString(filter, "visual_type", "");
        switch (visualType) {
            case JSON_VALUE_SLIDER:
                attrType = Type.SLIDER;
                break;
            case JSON_VALUE_SELECT:
                attrType = Type.SELECT;
                break;
            // Without a slider or select visual type the widget follows the data type: BOOL gives
            // CHECKBOX, everything else TEXT_INPUT.
            default:
                attrType = this.dataType == DataType.BOOL ? Type.CHECKBOX : Type.TEXT_INPUT;
                break;
        }

        value = filter.opt("value");
        shouldShowOnCategoryPage = filter.optBoolean("for_header", false);
    }

    public JSONObject getAsJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_PARAM_ATTR_ID, attrId);
        json.put(JSON_PARAM_ATTR_NAME, attrName);
        json.put(JSON_PARAM_FILTER_NAME, filterName);
        if (parentFilterName != null) {
            json.put(JSON_PARAM_ATTR_PARENT_NAME, parentFilterName);
        }
        json.put(JSON_PARAM_FILTER_DATA, filterData);
        // Any data type other than INT or BOOL is written as "str".
        json.put(JSON_PARAM_ATTR_TYPE, dataType == DataType.INT ? JSON_VALUE_INT
                : (dataType == DataType.BOOL ? JSON_VALUE_BOOLEAN : JSON_VALUE_STRING));
        // CHECKBOX and TEXT_INPUT are both written as "text"; on re-parse the default branch
        // restores CHECKBOX for boolean attributes, so a boolean checkbox writes "text" and comes
        // back as CHECKBOX.
        json.put(JSON_PARAM_VISUAL_TYPE, attrType == Type.SELECT ? JSON_VALUE_SELECT
                : (attrType == Type.SLIDER ? JSON_VALUE_SLIDER : "text"));
        // A null value or filterData leaves its key out, since org.json put removes a key whose
        // value is null.
        json.put(JSON_PARAM_VALUE, value);
        json.put(JSON_PARAM_FOR_HEADER, shouldShowOnCategoryPage);

        return json;
    }

    public JSONObject getFilterData() {
        return filterData;
    }

    public enum Type {
        SELECT,
        SLIDER,
        CHECKBOX,
        TEXT_INPUT
    }

    public void saveValueToSubscription(JSONObject parentNode, JSONObject values) {
        switch (attrType) {
            case SLIDER:
                // Slider filters read "min" and "max" objects from filter_data; a missing one is
                // skipped.
                JSONObject max = filterData == null ? null : filterData.optJSONObject("max");
                String maxParam = max == null ? null : max.optString("fieldname");
                String valueStr = maxParam == null ? null : JSON.optString(values, maxParam);
                if (valueStr != null) {
                    try {
                        // Example: with filter_data {"max":{"fieldname":"price_to"}} and values
                        // {"price_to":"5000"}, the node gets "price_to":
                        // [{"value":"5000","value_id":"5000"}].
                        parentNode.put(
                                maxParam,
                                new JSONArray().put(new JSONObject().put("value", valueStr).put(
                                        "value_id", valueStr)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                JSONObject min = filterData == null ? null : filterData.optJSONObject("min");
                String minParam = min == null ? null : min.optString("fieldname");
                valueStr = minParam == null ? null : JSON.optString(values, minParam);
                if (valueStr != null) {
                    try {
                        parentNode.put(
                                minParam,
                                new JSONArray().put(new JSONObject().put("value", valueStr).put(
                                        "value_id", valueStr)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            default:
                // A non-empty JSONArray value is copied as is; an empty array or any other value
                // falls back to the string in values under filterName, wrapped as one value and
                // value_id pair.
                if (value != null && (value instanceof JSONArray) && ((JSONArray)value).length() > 0) {
                    try {
                        parentNode.put(filterName, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (values.has(filterName)) {
                    valueStr = JSON.optString(values, filterName);
                    try {
                        parentNode.put(filterName,
                                new JSONArray().put(new JSONObject().put("value", valueStr)
                                        .put("value_id", valueStr)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
        }
    }

    /**
     * Takes the raw entry under filterName with no type conversion; null params or a missing key
     * clear the value.
     */
    public void readValueFromParams(JSONObject params) {
        if (params == null) {
            value = null;
        } else {
            value = params.opt(filterName);
        }
    }

    /**
     * Keys and type tokens shared by the constructor and getAsJSON, so both sides of a round trip
     * use the same names.
     */
    private static final String JSON_PARAM_ATTR_ID = "attr_id";
    private static final String JSON_PARAM_ATTR_NAME = "attr_name";
    private static final String JSON_PARAM_FILTER_NAME = "filter_name";
    private static final String JSON_PARAM_ATTR_PARENT_NAME = "attr_parent_name";
    private static final String JSON_PARAM_FILTER_DATA = "filter_data";
    private static final String JSON_PARAM_ATTR_TYPE = "attr_type";
    private static final String JSON_PARAM_VISUAL_TYPE = "visual_type";
    private static final String JSON_PARAM_VALUE = "value";
    private static final String JSON_PARAM_FOR_HEADER = "for_header";
    private static final String JSON_VALUE_BOOLEAN = "boolean";
    private static final String JSON_VALUE_INT = "int";
    private static final String JSON_VALUE_SLIDER = "slider";
    private static final String JSON_VALUE_SELECT = "select";
    private static final String JSON_VALUE_STRING = "str";
}
