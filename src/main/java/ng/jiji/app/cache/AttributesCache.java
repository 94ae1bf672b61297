/*
 * Fetches a category's attribute JSON from the API and caches it in a file per category, falling
 * back to the cached copy when the request fails.
 */
package ng.jiji.app.cache;

import android.content.Context;

import ng.jiji.app.api.Api;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public abstract class AttributesCache {

	private static final String FILE_PREFIX = "attrs_";

	private static boolean save(Context context, int category, JSONObject attrs) {
		return new FileCache(context).save(FILE_PREFIX + category, attrs.toString());
	}

	private static JSONObject load(Context context, int category) {
		try {
			String s = new FileCache(context).load(FILE_PREFIX + category);
			if (s != null) {
				return new JSONObject(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static int prevCategory = -1;

	/**
	 * If a cached file exists and the category matches the last successful fetch, onFinish runs
	 * synchronously with the cache and no request is made. Otherwise the cached "version" is sent,
	 * or 0 when it is absent or unreadable. context must also be a Context, since it is cast for
	 * file access.
	 */
	public static void loadAttributesAsync(final Api.HttpRequestSender context, final int category, final OnFinish onFinish) {
		final JSONObject cached = load((Context) context, category);
		int version = 0;
		if (cached != null) {
			if (prevCategory == category) {
				onFinish.onFinish(cached, Status.S_OK);
				return;
			}
			try {
				version = cached.getInt("version");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Api.attributesForCategory(context, category, version, new OnFinish() {
			@Override
			public void onFinish(JSONObject result, Status status) {
				if (status == Status.S_OK) {
					save((Context) context, category, result);
					prevCategory = category;
				} else if (cached != null) {
					// On failure a cached copy is delivered as S_OK, so callers cannot tell it is
					// stale.
					status = Status.S_OK;
					result = cached;
				}
				onFinish.onFinish(result, status);
			}
		});
	}

}
