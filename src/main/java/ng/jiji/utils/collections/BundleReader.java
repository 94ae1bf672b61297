/*
 * Reads typed values from an Android Bundle behind the ITypedMapReader interface, passing each
 * call straight to the matching Bundle getter.
 */
package ng.jiji.utils.collections;

import android.os.Bundle;

import java.util.List;

class BundleReader implements ITypedMapReader
{
	private final Bundle bundle;

	BundleReader(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public String getString(String key) {
		return bundle.getString(key);
	}

	@Override
	public int getInt(String key) {
		// A missing key, or a value of another type, reads as 0.
		return bundle.getInt(key, 0);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return bundle.getInt(key, defaultValue);
	}

	@Override
	public List<String> getStrings(String key) {
		// Null when the key is absent.
		return bundle.getStringArrayList(key);
	}

	@Override
	public List<Integer> getInts(String key) {
		return bundle.getIntegerArrayList(key);
	}

	@Override
	public boolean has(String key) {
		return bundle.containsKey(key);
	}
}
