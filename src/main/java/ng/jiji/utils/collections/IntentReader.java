/*
 * Reads typed values from an Android Intent's extras behind ITypedMapReader, forwarding each call
 * to the matching Intent getter.
 */
package ng.jiji.utils.collections;

import android.content.Intent;

import java.util.List;

class IntentReader implements ITypedMapReader
{
	private final Intent intent;

	IntentReader(Intent intent) {
		this.intent = intent;
	}

	@Override
	public String getString(String key) {
		return intent.getStringExtra(key);
	}

	@Override
	public int getInt(String key) {
		// An absent extra reads as 0.
		return intent.getIntExtra(key, 0);
	}

	@Override
	public int getInt(String key, int def) {
		return intent.getIntExtra(key, def);
	}

	@Override
	public List<String> getStrings(String key) {
		// Null when the extra is absent.
		return intent.getStringArrayListExtra(key);
	}

	@Override
	public List<Integer> getInts(String key) {
		return intent.getIntegerArrayListExtra(key);
	}

	@Override
	public boolean has(String key) {
		// Checks presence only, not the type of the stored value.
		return intent.hasExtra(key);
	}
}
