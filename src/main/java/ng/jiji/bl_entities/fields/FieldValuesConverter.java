/*
 * Converts between JSON arrays and lists of FieldValue for form fields. The first element of an
 * array decides how the whole array is read: an object means each entry is built from an object
 * plus a running index, and a nested array means each entry is built from an array. The two-array
 * parse puts popular values first, marks them popular and carries one index across both arrays.
 * toJSONArray goes the other way, and parseChoices builds FieldChoice entries from objects.
 */
package ng.jiji.bl_entities.fields;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldValuesConverter {

    /**
     * Returns null for a null array or when the first element is neither object nor array; an
     * empty array gives an empty list. Later entries of the other kind reach the constructor as
     * null, since optJSONObject and optJSONArray return null on a type mismatch.
     */
    public List<? extends FieldValue> parse(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<FieldValue> values = new ArrayList<>();
        if (array.length() > 0) {
            boolean enumValues = array.optJSONObject(0) != null;
            boolean arrayValues = !enumValues && array.optJSONArray(0) != null;
            for (int i = 0; i < array.length(); i++) {
                if (enumValues) {
                    // The index is i + 1, so entries are numbered from 1; the third object gets 3.
                    values.add(new FieldValue(array.optJSONObject(i), i + 1));
                } else if (arrayValues) {
                    values.add(new FieldValue(array.optJSONArray(i)));
                } else {
                    // Only reached at i = 0, when the first element is a scalar, so nothing has
                    // been added yet.
                    return null;
                }
            }
        }
        return values;
    }

    /**
     * parse values from two separate arrays and
     * merge them into one list, popular values first
     */
    public List<? extends FieldValue> parse(JSONArray valuesArray, JSONArray popularValuesArray) {
        List<FieldValue> values = new ArrayList<>();
        Set<String> popularValueNames = new HashSet<>();
        // One counter runs across both arrays: with 2 popular objects and 3 regular ones, the
        // popular values get 1 and 2 and the regular ones get 3, 4 and 5.
        int osmId = 1;
        if (popularValuesArray != null && popularValuesArray.length() > 0) {
            boolean enumValues = popularValuesArray.optJSONObject(0) != null;
            boolean arrayValues = !enumValues && popularValuesArray.optJSONArray(0) != null;
            // A popular array that starts with a scalar makes the whole result null. A bad
            // valuesArray below instead returns the popular values already collected.
            if (!enumValues && !arrayValues) {
                return null;
            }
            for (int i = 0; i < popularValuesArray.length(); i++) {
                FieldValue value;
                if (enumValues) {
                    value = new FieldValue(popularValuesArray.optJSONObject(i), osmId++);
                } else {
                    value = new FieldValue(popularValuesArray.optJSONArray(i));
                }
                popularValueNames.add(value.getName());
                value.setPopular(true);
                values.add(value);
            }
        }
        if (valuesArray != null && valuesArray.length() > 0) {
            boolean enumValues = valuesArray.optJSONObject(0) != null;
            boolean arrayValues = !enumValues && valuesArray.optJSONArray(0) != null;
            if (!enumValues && !arrayValues) {
                return values;
            }
            for (int i = 0; i < valuesArray.length(); i++) {
                FieldValue value;
                if (enumValues) {
                    value = new FieldValue(valuesArray.optJSONObject(i), osmId++);
                } else {
                    value = new FieldValue(valuesArray.optJSONArray(i));
                }
                // Regular values are appended after all popular ones and are not marked popular.
                values.add(value);
            }
        }
        return values;
    }

    public JSONArray toJSONArray(List<? extends IFieldValue> values) {
        JSONArray array = new JSONArray();
        for (IFieldValue eachValue : values) {
            // Each element is cast to FieldValue, so any other IFieldValue implementation throws
            // ClassCastException.
            array.put(((FieldValue) eachValue).toJSON());
        }
        return array;
    }

    List<FieldChoice> parseChoices(JSONArray array) {
        List<FieldChoice> choices = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // A non-object element gives a FieldChoice built from null; a null array throws
            // NullPointerException.
            choices.add(new FieldChoice(array.optJSONObject(i)));
        }
        return choices;
    }
}
