/*
 * Adapts a map of strings to IMap. Every value is held as text, so typed getters parse on each
 * read and fall back to the default on any failure. getList and getMap parse JSON text into new
 * wrappers that are not linked to the map. Writes convert the value with
 * JSONListWrapper.toJSONValue and store its String.valueOf text, so a stored list can be read back
 * through getList.
 */
package ng.jiji.utils.json;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IMap over a map of strings: numbers and flags are parsed from the texts, written values are
 * stored as their text (wrappers and collections as JSON text).
 */
class StringMapWrapper implements IMap {

    private final Map<String, String> data;

    StringMapWrapper(Map<String, String> data) {
        // The map is used directly, not copied, so changes show in the caller's map. No method
        // checks it for null, so it must not be null.
        this.data = data;
    }

    @Override
    public boolean has(String key) {
        // A key mapped to null counts as absent.
        return data.get(key) != null;
    }

    @Override
    public Object get(String key) {
        return data.get(key);
    }

    @Override
    public String getString(String key) {
        return data.get(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            // A missing key makes trim throw, and the broad catch turns that, like unparsable
            // text, into the default: " 12 " gives 12, "12.5" gives the default.
            return Integer.parseInt(data.get(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(data.get(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        try {
            // Text such as "1.5" or "1e3" parses; other text or a missing key gives the default.
            return Double.parseDouble(data.get(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = data.get(key);
        if (value == null) return defaultValue;
        value = value.trim();
        // true and false match in any case, and so do "1" and "0"; "yes" gives the default.
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) return true;
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) return false;
        return defaultValue;
    }

    /** A value holding a JSON array text, e.g. "[1,2]". */
    @Override
    public IList getList(String key) {
        String value = data.get(key);
        if (value == null) return null;
        try {
            // The result wraps a freshly parsed array, so writes to it do not reach this map.
            return JSON.wrap(new JSONArray(value));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A value holding a JSON object text. */
    @Override
    public IMap getMap(String key) {
        String value = data.get(key);
        if (value == null) return null;
        try {
            // The same goes for maps: the parsed object is not linked to the stored text.
            return JSON.wrap(new JSONObject(value));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public Iterable<String> keys() {
        // A copy of the keys, so the map can be changed while the caller iterates.
        return new ArrayList<>(data.keySet());
    }

    @Override
    public JSONObject getAsJSON() {
        // Builds a new JSONObject from the entries. Every value stays a string, so "5" is stored
        // as text, not as a number.
        return new JSONObject(data);
    }

    @Override
    public void put(String key, Object value) {
        if (value == null) {
            data.remove(key);
            return;
        }
        try {
            // Maps and collections become JSON and their text is stored, so List.of(1,2) is stored
            // as "[1,2]". Other values are stored as their String.valueOf text, for example 5 as
            // "5".
            data.put(key, String.valueOf(JSONListWrapper.toJSONValue(value)));
        } catch (JSONException e) {
            // If the conversion throws, the value's own text is stored instead.
            data.put(key, String.valueOf(value));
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
        data.clear();
    }
}
