/*
 * Adapts an Android Bundle to the writable-map interface, sending key removal and clearing
 * straight to the wrapped Bundle.
 */
package ng.jiji.utils.json;

import android.os.Bundle;

public class BundleWrapper implements IWritableMap
{
	private final Bundle bundle;

	public BundleWrapper(Bundle bundle)
	{
		this.bundle = bundle;
	}

	@Override
	public void put(String key, Object value)
	{

	}

	@Override
	public void remove(String... keys)
	{
		// An empty keys array removes nothing, and an absent key leaves the Bundle unchanged.
		for(String key: keys)
			bundle.remove(key);
	}

	@Override
	public void clear()
	{
		bundle.clear();
	}
}
