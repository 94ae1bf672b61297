/*
 * Writes typed values into an Android Intent's extras behind ITypedMapWriter. Strings, ints and
 * their lists map to the Intent putters, untyped Object values are ignored, and remove and clear
 * drop extras.
 */
package ng.jiji.utils.collections;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;

class IntentWriter implements ITypedMapWriter {
	private final Intent intent;

	IntentWriter(Intent intent) {
		this.intent = intent;
	}

	@Override
	public void put(String key, Object value) {
		// do nothing
	}

	@Override
	public void put(String key, String value) {
		intent.putExtra(key, value);
	}

	@Override
	public void putStrings(String key, Collection<String> value) {
		// Intent accepts only ArrayList extras for lists, so other collections are copied into a
		// new ArrayList.
		if (value instanceof ArrayList) {
			intent.putStringArrayListExtra(key, (ArrayList<String>) value);
		} else {
			intent.putStringArrayListExtra(key, new ArrayList<>(value));
		}
	}

	@Override
	public void put(String key, int value) {
		intent.putExtra(key, value);
	}

	@Override
	public void putInts(String key, Collection<Integer> value) {
		if (value instanceof ArrayList) {
			intent.putIntegerArrayListExtra(key, (ArrayList<Integer>)value);
		} else {
			intent.putIntegerArrayListExtra(key, new ArrayList<>(value));
		}
	}

	@Override
	public void remove(String... keys) {
		for (String key : keys) {
			intent.removeExtra(key);
		}
	}

	@Override
	public void clear() {
		// Clears a copy of the extras and writes it back; does nothing when the Intent has no extras.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			bundle.clear();
			// replaceExtras is needed because clearing the returned copy alone would leave the
			// Intent unchanged.
			intent.replaceExtras(bundle);
		}
	}
}
