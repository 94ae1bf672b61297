/*
 * Builds one search filter from a server JSON object, reading its ids, names, raw filter data and
 * current value. It maps the text attribute type and visual type to enums, and a missing visual
 * type falls back on the data type.
 */
package ng.jiji.app.model.filters;

import org.json.JSONObject;

public class Filter
{
    public final int attrId;
    public final String attrName, filterName, parentFilterName;
    public final DataType dataType;
    public final Type attrType;
    private JSONObject filterData;

    public Object value;

    public Filter(JSONObject flt)
    {
        attrId = flt.optInt("attr_id", -1);
        attrName = flt.optString("attr_name");
        filterName = flt.optString("filter_name");
        parentFilterName = flt.isNull("attr_parent_name") ? null : flt.optString("attr_parent_name");
        filterData = flt.optJSONObject("filter_data");

        switch (flt.optString("attr_type"))
        {
            case "int":
                dataType = DataType.INT;
                break;
            case "boolean":
                dataType = DataType.BOOL;
                break;
            default:
                dataType = DataType.STR;
                break;
        }

        switch (flt.optString("visual_type"))
        {
            case "select":
                attrType = Type.SELECT;
                break;
            case "slider":
                attrType = Type.SLIDER;
                break;
            default:
                // Example: attr_type "boolean" with no visual_type gives BOOL with CHECKBOX; an
                // unknown attr_type becomes STR with TEXT_INPUT.
                attrType = dataType == DataType.BOOL ? Type.CHECKBOX : Type.TEXT_INPUT;
                break;
        }

        // opt returns null for a missing key but JSONObject.NULL for an explicit JSON null, so
        // value has two empty forms.
        value = flt.opt("value");
    }

    public JSONObject getFilterData() {
        return filterData;
    }

    public enum Type
    {
        SELECT,
        SLIDER,
        CHECKBOX,
        TEXT_INPUT
    }
}
