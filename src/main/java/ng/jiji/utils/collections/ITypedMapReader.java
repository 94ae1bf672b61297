/*
 * Reads strings, ints and their lists by key from a typed map, with a presence check.
 */
package ng.jiji.utils.collections;

import java.util.List;

public interface ITypedMapReader
{
	String getString(String key);
	int getInt(String key);
	int getInt(String key, int def);
	List<String> getStrings(String key);
	List<Integer> getInts(String key);

	boolean has(String key);
}
