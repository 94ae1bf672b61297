/*
 * Reads through an ordered list of readers, answering each lookup from the first reader whose has
 * returns true for the key and ignoring the rest.
 */
package ng.jiji.utils.collections;

import java.util.List;

class PriorityMapsReader implements ITypedMapReader {
	private final ITypedMapReader[] readers;

	PriorityMapsReader(ITypedMapReader... readers) {
		this.readers = readers;
	}

	@Override
	public String getString(String key) {
		for (ITypedMapReader reader : readers) {
			// The first reader holding the key wins even when its value is null, so later readers
			// are not consulted.
			if (reader.has(key)) return reader.getString(key);
		}
		return null;
	}

	@Override
	public int getInt(String key) {
		return getInt(key, 0);
	}

	@Override
	public int getInt(String key, int def) {
		for (ITypedMapReader reader : readers) {
			if (reader.has(key)) return reader.getInt(key, def);
		}
		// def also comes back when no reader holds the key.
		return def;
	}

	@Override
	public List<String> getStrings(String key) {
		for (ITypedMapReader reader : readers) {
			if (reader.has(key)) return reader.getStrings(key);
		}
		return null;
	}

	@Override
	public List<Integer> getInts(String key) {
		for (ITypedMapReader reader : readers) {
			if (reader.has(key)) return reader.getInts(key);
		}
		return null;
	}

	@Override
	public boolean has(String key) {
		for (ITypedMapReader reader : readers) {
			if (reader.has(key)) return true;
		}
		return false;
	}
}
