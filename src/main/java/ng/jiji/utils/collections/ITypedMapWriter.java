/*
 * Extends IWritableMap with typed put methods for strings, ints and lists of each, keyed by
 * string.
 */
package ng.jiji.utils.collections;

import java.util.Collection;

import ng.jiji.utils.json.IWritableMap;

public interface ITypedMapWriter extends IWritableMap {
	void put(String key, String value);
	void put(String key, int value);

	void putStrings(String key, Collection<String> value);
	void putInts(String key, Collection<Integer> value);
}
