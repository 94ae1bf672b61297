/*
 * Write access to a string-keyed map: put, removal of several keys at once, and clear.
 */
package ng.jiji.utils.json;

public interface IWritableMap {

    void put(String key, Object value);

    void remove(String... keys);

    void clear();
}
