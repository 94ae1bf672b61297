/*
 * Writes typed values into an Android Bundle behind the ITypedMapWriter interface. Strings, ints
 * and their lists go to the matching Bundle putters, while untyped Object values are ignored.
 */
package ng.jiji.utils.collections;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;

class BundleWriter implements ITypedMapWriter {
	private final Bundle bundle;

	BundleWriter(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void put(String key, Object value) {
		// do nothing
	}

	@Override
	public void put(String key, String value) {
		bundle.putString(key, value);
	}

	@Override
	public void putStrings(String key, Collection<String> value) {
		// Bundle stores only ArrayList lists, so an ArrayList is passed as is and any other
		// collection is copied into a new one first.
		if (value instanceof ArrayList) {
			bundle.putStringArrayList(key, (ArrayList<String>) value);
		} else {
			bundle.putStringArrayList(key, new ArrayList<>(value));
		}
	}

	@Override
	public void put(String key, int value) {
		bundle.putInt(key, value);
	}

	@Override
	public void putInts(String key, Collection<Integer> value) {
		// Same ArrayList rule as putStrings.
		if (value instanceof ArrayList) {
			bundle.putIntegerArrayList(key, (ArrayList<Integer>)value);
		} else {
			bundle.putIntegerArrayList(key, new ArrayList<>(value));
		}
	}

	@Override
	public void remove(String... keys) {
		for (String key : keys) {
			bundle.remove(key);
		}
	}

	@Override
	public void clear() {
		bundle.clear();
	}
}
