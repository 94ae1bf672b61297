/*
 * Keeps a list of chat attachments, each a JSON object with an id and a path, stored as one JSON
 * string in the default SharedPreferences. The constructor loads the list. add, remove, clear and
 * removeAll rewrite the whole string through save, and the readers build id or URL arrays from it.
 * add drops an entry with the same id before appending, so ids added through it stay unique.
 * fixPaths changes entries in memory only and does not save.
 */
package ng.jiji.app.storage;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingAttachments implements Iterable<JSONObject> {

	private static final String PREF_ATTACHMENTS = "chat_attachments";

	/**
	 * Loaded once in the constructor; changes saved by another instance are not seen here.
	 */
	private JSONArray attachments;

	public PendingAttachments(Context context) {
		try {
			// An empty or malformed stored string makes the JSONArray constructor throw, which
			// gives an empty list.
			attachments = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ATTACHMENTS, ""));
		} catch (Exception ex) {
			attachments = new JSONArray();
		}
	}

	public void clear(Context context) {
		attachments = new JSONArray();
		save(context);
	}

	public JSONArray getIdsAsJSON() {
		JSONArray result = new JSONArray();
		for (int i = 0; i < attachments.length(); ++i) {
			try {
				result.put(attachments.getJSONObject(i).getLong("id"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	public JSONArray getUrlsAsArray() {
		JSONArray result = new JSONArray();
		for (int i = 0; i < attachments.length(); ++i) {
			try {
				String path = attachments.getJSONObject(i).getString("path");
				if (!path.startsWith("http") && !path.startsWith("file")) {
					path = "file://" + path;
				}
				result.put(path);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	public int count() {
		return attachments.length();
	}

	public JSONObject get(int i) throws JSONException {
		return attachments.getJSONObject(i);
	}

	public void add(Context context, long id, String path) {
		// Removing the old entry first moves a re-added id to the end of the list with its new
		// path.
		findAndRemove(id);
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
			object.put("path", path);
		} catch (Exception ex) { }

		attachments.put(object);
		save(context);
	}

	public void remove(Context context, long id) {
		if (findAndRemove(id)) {
			save(context);
		}
	}

	private boolean findAndRemove(long id) {
		// The scan runs from the end and stops at the first match, so only the last entry with
		// that id is removed.
		for (int i = attachments.length() - 1; i >= 0; --i) {
			try {
				JSONObject object = attachments.getJSONObject(i);
				if (object.getLong("id") == id) {
					// JSONArray.remove is only used from API 19 (KITKAT) on. Older versions
					// rebuild the array without index i.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						attachments.remove(i);
					} else {
						JSONArray a = new JSONArray();
						for (int j = 0; j < attachments.length(); ++j) {
							if (i != j) {
								a.put(attachments.get(j));
							}
						}
						attachments = a;
					}
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	private void save(Context context) {
		try {
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit()
					.putString(PREF_ATTACHMENTS, attachments.toString())
					.apply();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Set<Long> fixPaths(Context context) {
		Set<Long> removed = null;
		for (int i = attachments.length() - 1; i >= 0; --i) {
			try {
				JSONObject object = attachments.getJSONObject(i);
				String path = object.getString("path");
				// http URLs are skipped. For any other path that cannot be read, the path key is
				// dropped but the entry stays. The method returns null, not an empty set, when
				// nothing was changed.
				if (path != null && !path.startsWith("http")) {
					if (!new File(path).canRead()) {
						object.remove("path");
						if (removed == null) {
							removed = new HashSet<>();
						}
						removed.add(object.getLong("id"));
					}
				}
			} catch (Exception ex) { }
		}
		return removed;
	}

	@Override
	public Iterator<JSONObject> iterator() {
		return new Iterator<JSONObject>() {

			// Index of the last element returned. next() past the end returns null from
			// optJSONObject instead of throwing.
			int current = -1;

			@Override
			public boolean hasNext() {
				return attachments.length() > current + 1;
			}

			@Override
			public JSONObject next() {
				++current;
				return attachments.optJSONObject(current);
			}
		};
	}

	public void removeAll(Context context) {
		// Same effect as clear: empties the list and saves it.
		attachments = new JSONArray();
		save(context);
	}
}
