/*
 * Adapts an Android Bundle to IMap, so bundles can be read and edited like JSON maps. Scalar
 * getters accept either the typed value or its text, parse the text, and fall back to the default
 * when parsing fails. Nested Bundles are wrapped directly. Lists and maps are stored by put as
 * JSON text, and getList and getMap parse that text back. put picks the typed Bundle setter from
 * the value's class and sends anything else through JSONListWrapper.toJSONValue.
 */
package ng.jiji.utils.json;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IMap over a Bundle. Maps and lists are kept in the bundle as JSON text.
 */
class BundleMapWrapper implements IMap {

    private final Bundle data;

    BundleMapWrapper(Bundle data) {
        // A null bundle is replaced by an empty one, so no method needs a null check. A given
        // bundle is used directly, so writes show up in the caller's bundle.
        this.data = data == null ? new Bundle() : data;
    }

    @Override
    public boolean has(String key) {
        // A key that holds null counts as absent, the same as a missing key.
        return data.get(key) != null;
    }

    @Override
    public Object get(String key) {
        return data.get(key);
    }

    @Override
    public String getString(String key) {
        Object value = data.get(key);
        // Any stored type is returned as its toString text, so an int 5 reads as "5".
        return value == null ? null : value.toString();
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Object value = data.get(key);
        // Numbers of any width are narrowed with intValue. Anything else is trimmed and parsed, so
        // " 42 " gives 42, while "4.2" or "abc" give the default.
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Object value = data.get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        Object value = data.get(key);
        // Text such as "1.5" or "1e3" is parsed; other text gives the default.
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = data.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value == null) return defaultValue;
        String text = value.toString().trim();
        // Besides true and false in any case, "1" and "0" are accepted; other text such as "yes"
        // gives the default.
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) return true;
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) return false;
        return defaultValue;
    }

    @Override
    public IList getList(String key) {
        // Lists have no Bundle type here, so put stores them as JSON array text and this parses it
        // back. Text that is not a JSON array gives null.
        String value = getString(key);
        if (value == null) return null;
        try {
            return JSON.wrap(new JSONArray(value));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public IMap getMap(String key) {
        Object value = data.get(key);
        // A nested Bundle is wrapped live, so writes through the result change that nested bundle.
        // Any other value is parsed as JSON object text.
        if (value instanceof Bundle) return new BundleMapWrapper((Bundle) value);
        if (value == null) return null;
        try {
            return JSON.wrap(new JSONObject(value.toString()));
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
        // The keys are copied into a list, so changing the bundle while looping over them does not
        // affect the loop.
        return new ArrayList<>(data.keySet());
    }

    @Override
    public JSONObject getAsJSON() {
        return JSON.bundleToJSON(data);
    }

    @Override
    public void put(String key, Object value) {
        // Null removes the key instead of storing null, so has and get then treat it as missing.
        if (value == null) {
            data.remove(key);
        } else if (value instanceof String) {
            data.putString(key, (String) value);
        } else if (value instanceof Integer) {
            data.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            data.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            data.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            data.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            data.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            data.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            data.putParcelable(key, (Parcelable) value);
        } else {
            // Remaining values go through toJSONValue. Maps, collections and readable wrappers
            // become JSON and are stored as text, for example a list of 1 and 2 as "[1,2]", which
            // getMap and getList can parse. Other Serializable values are stored as they are, and
            // anything else as its String.valueOf text.
            try {
                Object json = JSONListWrapper.toJSONValue(value);
                if (json instanceof JSONObject || json instanceof JSONArray) {
                    data.putString(key, json.toString());
                } else if (json instanceof Serializable) {
                    data.putSerializable(key, (Serializable) json);
                } else {
                    data.putString(key, String.valueOf(json));
                }
            } catch (JSONException e) {
                // If the conversion throws, the value's own text is stored instead.
                data.putString(key, String.valueOf(value));
            }
        }
    }

    @Override
    public void remove(String... keys) {
        // Keys that are not present are ignored.
        for (String key : keys) {
            data.remove(key);
        }
    }

    @Override
    public void clear() {
        data.clear();
    }
}
