/*
 * Adapts org.json's JSONArray to IList. Reads use the array's opt methods, so a missing index or a
 * wrong type gives 0, false or null instead of throwing. Objects and arrays inside are handed out
 * as new JSONMapWrapper or JSONListWrapper views over the same nodes, so writes through them
 * change this array's content. toJSONValue is the shared conversion that all three IMap wrappers
 * use when storing values. The iterators check the length on every step, so elements appended
 * during iteration are also visited.
 */
package ng.jiji.utils.json;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IList over a JSONArray; nested arrays and objects are read as wrappers.
 */
class JSONListWrapper implements IList {

    private final JSONArray data;

    JSONListWrapper(JSONArray data) {
        // A null array is replaced by an empty one; a given array is wrapped, not copied.
        this.data = data == null ? new JSONArray() : data;
    }

    /** A JSON copy of another readable list. */
    JSONListWrapper(IReadableList source) {
        // Elements are copied one by one through add, so each value passes through toJSONValue and
        // nested maps and lists are stored as JSON.
        this(new JSONArray());
        if (source != null) {
            for (int i = 0; i < source.getSize(); i++) {
                add(source.get(i));
            }
        }
    }

    /** Wrappers, maps and collections as JSON values; other values unchanged. */
    static Object toJSONValue(Object value) throws JSONException {
        // Wrappers and any readable map or list are turned into JSON by JSON.unwrap.
        if (value instanceof JSONMapWrapper || value instanceof JSONListWrapper
                || value instanceof IReadableMap || value instanceof IReadableList) {
            return JSON.unwrap(value);
        }
        // Plain Java maps become a JSONObject through JSON.mapToJSON.
        if (value instanceof Map) {
            return JSON.mapToJSON((Map<?, ?>) value);
        }
        // Collections are converted item by item. The call recurses, so collections and maps
        // nested inside also become JSON: List.of(1, List.of(2)) becomes [1,[2]].
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJSONValue(item));
            }
            return array;
        }
        // Strings, numbers, booleans and other values are returned unchanged for the JSON library
        // to store.
        return value;
    }

    /**
     * Returns the backing array itself, so changes made to it show in this wrapper.
     */
    JSONArray getAsJSON() {
        return data;
    }

    @Override
    public void add(Object value) {
        try {
            // Null is stored as JSONObject.NULL, so the element still takes up an index and get(i)
            // later returns null for it.
            data.put(value == null ? JSONObject.NULL : toJSONValue(value));
        } catch (JSONException e) {
            // A failed conversion is only printed; the value is not added and the size stays the
            // same.
            e.printStackTrace();
        }
    }

    @Override
    public Iterator iterator() {
        return new Iterator<Object>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < data.length();
            }

            @Override
            public Object next() {
                // Calling next past the end throws, as the Iterator contract requires.
                if (!hasNext()) throw new NoSuchElementException();
                // Elements come through get, so objects and arrays are yielded as wrappers and
                // JSON null as null.
                return get(index++);
            }
        };
    }

    @Override
    public IMap getMap(int i) {
        // optJSONObject gives null when the index is out of range or the element is not an object.
        JSONObject object = data.optJSONObject(i);
        return object == null ? null : new JSONMapWrapper(object);
    }

    @Override
    public IList getList(int i) {
        JSONArray array = data.optJSONArray(i);
        return array == null ? null : new JSONListWrapper(array);
    }

    @Override
    public String getString(int i) {
        // isNull is true both for JSON null and for a missing index, so both give null. Other
        // values are turned into text by optString, so 5 reads as "5".
        return data.isNull(i) ? null : data.optString(i);
    }

    @Override
    public int getInt(int i) {
        // Missing or unconvertible elements give 0; org.json also converts numeric text such as
        // "7".
        return data.optInt(i);
    }

    @Override
    public long getLong(int i) {
        return data.optLong(i);
    }

    @Override
    public boolean getBoolean(int i) {
        return data.optBoolean(i);
    }

    @Override
    public float getFloat(int i) {
        // The value is read as a double and narrowed, so it keeps only float precision.
        return (float) data.optDouble(i, 0);
    }

    @Override
    public double getDouble(int i) {
        return data.optDouble(i, 0);
    }

    /** Objects and arrays come as IMap and IList; JSON null as null. */
    @Override
    public Object get(int i) {
        // opt gives null past the end, and JSON null is also mapped to null, so callers cannot
        // tell the two cases apart.
        Object value = data.opt(i);
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) return new JSONMapWrapper((JSONObject) value);
        if (value instanceof JSONArray) return new JSONListWrapper((JSONArray) value);
        return value;
    }

    @Override
    public int getSize() {
        return data.length();
    }

    @Override
    public Iterator<IReadableMap> mapIterator() {
        return new Iterator<IReadableMap>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < data.length();
            }

            @Override
            public IReadableMap next() {
                if (!hasNext()) throw new NoSuchElementException();
                // Elements that are not objects come out as null instead of being skipped, so
                // there is still one entry per element.
                return getMap(index++);
            }
        };
    }

    @Override
    public Iterator<Integer> intIterator() {
        return new Iterator<Integer>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < data.length();
            }

            @Override
            public Integer next() {
                if (!hasNext()) throw new NoSuchElementException();
                // Elements that are not numbers come out as 0.
                return getInt(index++);
            }
        };
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
