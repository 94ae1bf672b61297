/*
 * Combines read access and write access to one string-keyed map.
 */
package ng.jiji.utils.json;

public interface IMap extends IReadableMap, IWritableMap {
}
