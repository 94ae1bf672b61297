/*
 * Static helpers that turn a field's value into map entries and back, with the layout chosen by
 * FieldType. write flattens a value to text through toText, or to two number keys for a range.
 * read rebuilds the shape each type expects, and parseNames splits stored multiple values. Nothing
 * here knows a field's options, so names read back stay unresolved.
 */
package ng.jiji.app.fields.fields;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;

import org.json.JSONArray;

/**
 * How a field value is kept in a key-value map (the filters of a search request, a saved state):
 * a chosen value by its name, several chosen values as a JSON array of names ("[\"a\",\"b\"]"), a
 * number range as two keys NAME_min and NAME_max, anything else as its text. Values read back by
 * name are UnknownFieldValue until a field matches them with its options. An empty value removes
 * its keys.
 */
public final class FieldValueFormat {

    public static final String MIN_SUFFIX = "_min";
    public static final String MAX_SUFFIX = "_max";

    private FieldValueFormat() {
    }

    public static void write(IWritableMap map, String name, FieldType type, Object value) {
        if (type == FieldType.NUMBER_RANGE) {
            // A value that is not a Pair removes both keys, and a null end removes only its own
            // key.
            Pair<?, ?> range = value instanceof Pair ? (Pair<?, ?>) value : null;
            writeNumber(map, name + MIN_SUFFIX, range == null ? null : range.first);
            writeNumber(map, name + MAX_SUFFIX, range == null ? null : range.second);
            return;
        }
        String text = toText(value);
        // Empty text, including the text of an empty collection, removes the key so that no blank
        // entry is left behind.
        if (text == null || text.isEmpty()) {
            map.remove(name);
        } else {
            map.put(name, text);
        }
    }

    public static Object read(IReadableMap map, String name, FieldType type) {
        switch (type) {
            case NUMBER_RANGE: {
                Long min = readNumber(map, name + MIN_SUFFIX);
                Long max = readNumber(map, name + MAX_SUFFIX);
                // A range is always returned as a Pair, with a null end for each missing or
                // unparsable key.
                return new Pair<Number, Number>(min, max);
            }
            case SELECT: {
                String text = map.has(name) ? map.getString(name, null) : null;
                // An empty string counts as no choice, the same as a missing key.
                return text == null || text.isEmpty() ? null : new UnknownFieldValue(text);
            }
            case MULTI_SELECT: {
                Set<IFieldValue> values = new LinkedHashSet<>();
                if (map.has(name)) {
                    // An absent key gives an empty set, never null; the LinkedHashSet keeps the
                    // stored order and drops duplicate names.
                    for (String item : parseNames(map.get(name))) values.add(new UnknownFieldValue(item));
                }
                return values;
            }
            default:
                return map.has(name) ? map.getString(name, null) : null;
        }
    }

    /** The text a value is stored as; null for an empty value. */
    private static String toText(Object value) {
        if (value == null) return null;
        if (value instanceof IFieldValue) return ((IFieldValue) value).getName();
        if (value instanceof Collection) {
            Collection<?> items = (Collection<?>) value;
            if (items.isEmpty()) return null;
            JSONArray names = new JSONArray();
            for (Object item : items) {
                // Items that are not field values are stored as their String.valueOf text.
                names.put(item instanceof IFieldValue ? ((IFieldValue) item).getName() : String.valueOf(item));
            }
            return names.toString();
        }
        return value.toString();
    }

    /** The names of a stored multiple value: a JSON array (or its text) or one plain name. */
    private static Set<String> parseNames(Object stored) {
        Set<String> names = new LinkedHashSet<>();
        if (stored == null) return names;
        JSONArray array = null;
        if (stored instanceof JSONArray) {
            array = (JSONArray) stored;
        } else {
            String text = stored.toString();
            // Only text that starts with "[" is tried as an array; for example "[a" fails to parse
            // and is kept as the single name "[a".
            if (text.startsWith("[")) {
                try {
                    array = new JSONArray(text);
                } catch (Exception e) {
                    // not a JSON array: kept as one name below
                }
            }
            if (array == null) {
                if (!text.isEmpty()) names.add(text);
                return names;
            }
        }
        for (int i = 0; i < array.length(); i++) {
            String item = array.optString(i, null);
            // Missing and empty items are skipped, so ["a","","a"] yields just {"a"}.
            if (item != null && !item.isEmpty()) names.add(item);
        }
        return names;
    }

    private static void writeNumber(IWritableMap map, String key, Object number) {
        if (number instanceof Number) {
            // longValue truncates the number, so 12.7 is stored as "12".
            map.put(key, String.valueOf(((Number) number).longValue()));
        } else {
            map.remove(key);
        }
    }

    private static Long readNumber(IReadableMap map, String key) {
        if (!map.has(key)) return null;
        try {
            // The stored text is trimmed first, so " 500 " reads as 500; any other text that is
            // not a number gives null.
            return Long.parseLong(map.getString(key, "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
