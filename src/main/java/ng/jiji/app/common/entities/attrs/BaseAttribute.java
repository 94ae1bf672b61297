/*
 * Parses a field description from JSON into public fields. Each key is read in its own try block,
 * so a missing or malformed key only leaves that field at its default. The "data_type" string is
 * mapped onto the DataType from the filters package. The "validation" object is turned into
 * Validator instances, keeping at most one per Validator class, and isRequired answers from that
 * list.
 */
package ng.jiji.app.common.entities.attrs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.common.entities.filters.DataType;
import ng.jiji.app.views.form.Validator;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class BaseAttribute {

    public int attrId = -1;
    public DataType dataType = DataType.STR;
    public String attrName = "";
    public String attrLabel = "";
    public String attrHint = "";
    public String attrUnit = null;
    /**
     * Stays null until the first validator is added; isRequired treats null as not required.
     */
    public List<Validator> validation = null;

    public BaseAttribute(JSONObject json) {
        // A null object keeps all defaults: id -1, type STR, and empty name and label.
        if (json == null)
            return;

        try {
            attrId = json.getInt("id");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            attrName = json.getString("name");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            attrHint = json.getString("title");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The label is always the title text; there is no separate label key.
        attrLabel = attrHint;

        attrUnit = JSON.optString(json, "unit");
        try {

            String dataTypeName = json.getString("data_type");
            // Several spellings map to one type, "other" maps to GROUP, and unknown or missing
            // names fall back to STR.
            switch (dataTypeName) {
                case "int":
                    dataType = DataType.INT;
                    break;
                case "str":
                    dataType = DataType.STR;
                    break;
                case "string":
                    dataType = DataType.STR;
                    break;
                case "bool":
                    dataType = DataType.BOOL;
                    break;
                case "boolean":
                    dataType = DataType.BOOL;
                    break;
                case "float":
                    dataType = DataType.FLOAT;
                    break;
                case "double":
                    dataType = DataType.FLOAT;
                    break;
                case "date":
                    dataType = DataType.DATE;
                    break;
                case "other":
                    dataType = DataType.GROUP;
                    break;
                default:
                    dataType = DataType.STR;
                    break;
            }

        } catch (Exception e1) {
            dataType = DataType.STR;
        }

        if (!json.isNull("validation")) {
            try {

                JSONObject validation = json.getJSONObject("validation");
                // Each key names a validator kind, and its value must be an array. A key whose
                // value is not an array is skipped after its exception is printed, and a null from
                // initWith is also skipped.
                Iterator<?> iterator = validation.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    try {
                        Validator val = Validator.initWith(key, validation.getJSONArray(key));
                        if (val != null) {
                            addValidator(val);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Keeps one validator per concrete class: the last existing one of the same class is removed
     * before the new one is appended. As a result, a later key of the same kind wins and moves to
     * the end.
     */
    private void addValidator(Validator val) {
        if (validation != null) {
            for (int i = validation.size() - 1; i >= 0; --i) {
                if (val.getClass().equals(validation.get(i).getClass())) {
                    validation.remove(i);
                    break;
                }
            }
            validation.add(val);
        } else {
            validation = new ArrayList<>();
            validation.add(val);
        }
    }

    public boolean isRequired() {
        if (validation == null) {
            return false;
        }
        for (Validator v : validation) {
            if (v instanceof Validator.Required) {
                return true;
            }
        }
        return false;
    }
}
