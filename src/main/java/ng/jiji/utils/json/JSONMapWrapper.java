/*
 * Lets JSON payloads be read and edited through IMap. Getters use the object's opt methods, so
 * they return defaults instead of throwing. getList and getMap return wrappers over the nested
 * nodes, and getAsJSON returns the wrapped object itself. Writes use JSONListWrapper.toJSONValue,
 * the same conversion used by the list and Bundle wrappers.
 */
package ng.jiji.utils.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IMap over a JSONObject: reads and writes go straight to the object. Written wrappers and
 * collections are stored as their JSON form; null removes the key.
 */
class JSONMapWrapper implements IMap {

    private final JSONObject data;

    JSONMapWrapper(JSONObject data) {
        // Null becomes a fresh empty object; otherwise the caller's object is shared.
        this.data = data == null ? new JSONObject() : data;
    }

    /** A JSON copy of another readable map. */
    JSONMapWrapper(IReadableMap source) {
        // Every key is copied through put, so the copy gets the same conversion as any written
        // value. A null source gives an empty map.
        this(new JSONObject());
        if (source != null) {
            for (String key : source.keys()) {
                put(key, source.get(key));
            }
        }
    }

    @Override
    public boolean has(String key) {
        // isNull is true for a missing key and for JSON null, so both count as absent.
        return !data.isNull(key);
    }

    @Override
    public Object get(String key) {
        Object value = data.opt(key);
        // JSON null is reported as null, like a missing key. Objects and arrays are returned raw,
        // not wrapped as JSONListWrapper.get would wrap them.
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String getString(String key) {
        return JSON.optString(data, key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return JSON.optString(data, key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        // Gives 0 when the key is missing or its value cannot be read as a number; numeric text is
        // converted by org.json.
        return data.optInt(key);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return data.optInt(key, defaultValue);
    }

    @Override
    public long getLong(String key) {
        return data.optLong(key);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return data.optLong(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return data.optDouble(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return data.optBoolean(key, defaultValue);
    }

    @Override
    public IList getList(String key) {
        JSONArray array = data.optJSONArray(key);
        return array == null ? null : new JSONListWrapper(array);
    }

    @Override
    public IMap getMap(String key) {
        JSONObject object = data.optJSONObject(key);
        return object == null ? null : new JSONMapWrapper(object);
    }

    @Override
    public int getSize() {
        return data.length();
    }

    @Override
    public Iterable<String> keys() {
        // The keys are copied into a list, so the object can be changed while the caller iterates.
        List<String> keys = new ArrayList<>(data.length());
        Iterator<String> it = data.keys();
        while (it.hasNext()) keys.add(it.next());
        return keys;
    }

    @Override
    public JSONObject getAsJSON() {
        return data;
    }

    @Override
    public void put(String key, Object value) {
        try {
            if (value == null) {
                data.remove(key);
            } else {
                // Values pass through toJSONValue, so a java.util.Map is stored as a JSONObject
                // and a List as a JSONArray.
                data.put(key, JSONListWrapper.toJSONValue(value));
            }
        } catch (JSONException e) {
            // When the conversion or put throws, the error is printed and the key keeps its old
            // value.
            e.printStackTrace();
        }
    }

    @Override
    public void remove(String... keys) {
        for (String key : keys) {
            data.remove(key);
        }
    }

    @Override
    public void clear() {
        JSON.clear(data);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
