/*
 * Holds one selectable option of an attribute: a numeric id, a display name, a default-checked
 * flag and an optional item count, where -1 means no count. Options arrive either as compact
 * arrays or as keyed objects. toJSON writes the keyed form, omitting entries that are at their
 * defaults.
 */
package ng.jiji.app.common.entities.attrs;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttrValue {

    private final int id;
    private final String name;
    private final boolean isChecked;
    /**
     * The only mutable field; -1 marks "no count", which hasCount tests.
     */
    private int count;

    public AttrValue(int id, String name) {
        this.id = id;
        this.name = name;
        this.isChecked = false;
        this.count = -1;
    }

    /**
     * Accepts the compact form [id, name, count], another AttrValue to copy, or a keyed object.
     * For example, [5, "Red", 12] gives id 5, name "Red" and count 12, while [5, "Red"] leaves
     * count at -1. Any other input yields id 0 and a null name.
     */
    public AttrValue(Object o) {
        if (o instanceof JSONArray) {
            JSONArray array = (JSONArray) o;
            id = array.optInt(0);
            name = array.optString(1);
            isChecked = false;
            count = (array.length() > 2) ? array.optInt(2, -1) : -1;
        } else if (o instanceof JSONObject) {
            JSONObject object = (JSONObject) o;
            id = object.optInt(Param.ID);
            name = object.optString(Param.VALUE);
            isChecked = object.optBoolean(Param.CHECKED, false);
            count = object.optInt(Param.COUNT, -1);
        } else if (o instanceof AttrValue) {
            AttrValue value = (AttrValue) o;
            id = value.getId();
            name = value.getName();
            isChecked = value.isCheckedByDefault();
            count = value.getCount();
        } else {
            id = 0;
            name = null;
            isChecked = false;
            count = -1;
        }
    }

    public AttrValue(JSONObject object) {
        id = object.optInt(Param.ID);
        name = object.optString(Param.VALUE);
        isChecked = object.optBoolean(Param.CHECKED, false);
        count = object.optInt(Param.COUNT, -1);
    }

    /**
     * Java picks this overload whenever the argument's static type is JSONArray, so a third count
     * element is ignored here; only the Object overload reads it.
     */
    public AttrValue(JSONArray array) {
        id = array.optInt(0);
        name = array.optString(1);
        isChecked = false;
        count = -1;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(Param.ID, id);
            json.putOpt(Param.VALUE, name);
            // Unchecked and count-less values leave those keys out, and the keyed constructor
            // restores the same defaults when the keys are missing.
            if (isChecked) {
                json.putOpt(Param.CHECKED, isChecked);
            }
            if (count >= 0) {
                json.putOpt(Param.COUNT, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheckedByDefault() {
        return isChecked;
    }

    /**
     * The compact form drops the checked flag and the count.
     */
    public JSONArray toJSONList() {
        return new JSONArray()
                .put(getId())
                .put(getName());
    }

    public Pair<Integer, String> toPair() {
        return new Pair<>(id, name);
    }

    public boolean hasCount() {
		return count >= 0;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	private static class Param {
        static final String ID = "id";
        static final String VALUE = "value";
        static final String CHECKED = "checked";
        static final String COUNT = "count";
    }

}
