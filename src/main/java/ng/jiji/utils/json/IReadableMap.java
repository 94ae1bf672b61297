/*
 * Implemented over JSON objects, Bundles and string maps, so callers read values the same way
 * whatever the storage is. Typed getters convert the stored value, and getList and getMap return
 * wrappers.
 */
package ng.jiji.utils.json;

/**
 * Read access to a string-keyed map of values (form values, JSON objects, bundles).
 * Getters without a default give null (objects) or 0/false when the key is missing.
 */
public interface IReadableMap {

    boolean has(String key);

    Object get(String key);

    String getString(String key);

    String getString(String key, String defaultValue);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    double getDouble(String key, double defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * Null when the key holds no value that can be read as a list.
     */
    IList getList(String key);

    IMap getMap(String key);

    int getSize();

    Iterable<String> keys();

    /** The values as a JSON object (a copy unless the map is JSON-backed). */
    org.json.JSONObject getAsJSON();
}
