/*
 * Keeps a list of chat attachments, each a JSON object with a numeric id and a path, and persists
 * it as one JSON string in the default shared preferences. The constructor loads the list, add,
 * remove and clear change the in-memory array and then write it back through save, and the getters
 * turn it into id or url arrays. fixPaths changes entries only in memory; they reach storage on
 * the next add, remove or clear.
 */
package ng.jiji.app.cache;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingAttachments {

    private static final String PREF_ATTACHMENTS = "chat_attachments";

    JSONArray attachments;

    public PendingAttachments(Context context) {
        try {
            // When nothing is stored or the string is not a JSON array, parsing throws and the
            // list starts empty.
            attachments = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(PREF_ATTACHMENTS, ""));
        } catch (Exception ex) {
            attachments = new JSONArray();
        }
    }

    public void clear(Context context) {
        attachments = new JSONArray();
        save(context);
    }

    public JSONArray getIdsAsJSON() {
        JSONArray a = new JSONArray();
        // An entry without a numeric id is skipped after printing the error, so the result can be
        // shorter than count().
        for (int i = 0; i < attachments.length(); i++) {
            try {
                JSONObject obj = attachments.getJSONObject(i);
                a.put(obj.getLong("id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return a;
    }

    public JSONArray getUrlsAsArray() {
        JSONArray a = new JSONArray();
        for (int i = 0; i < attachments.length(); i++) {
            try {
                JSONObject obj = attachments.getJSONObject(i);
                String path = obj.getString("path");
                if (!path.startsWith("http") && !path.startsWith("file"))
                    path = "file://" + path;
                a.put(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return a;
    }

    public int count() {
        return attachments.length();
    }

    public JSONObject get(int position) throws JSONException {
        return attachments.getJSONObject(position);
    }

    public void add(Context context, long id, String path) {
        // Dropping any entry with the same id first keeps ids unique, so re-adding an id moves it
        // to the end with the new path.
        findAndRemove(id);
        JSONObject attach = new JSONObject();
        try {
            attach.put("id", id);
            attach.put("path", path);
        } catch (Exception ex) {

        }
        attachments.put(attach);
        save(context);
    }

    public void remove(Context context, long id) {
        if (findAndRemove(id))
            save(context);
    }

    private boolean findAndRemove(long id) {
        // Scans from the end and stops at the first match, returning whether one was removed;
        // because add keeps ids unique, there is at most one.
        for (int i = attachments.length() - 1; i >= 0; i--) {
            try {
                if (attachments.getJSONObject(i).getLong("id") == id) {
                    // JSONArray.remove exists only from API 19; older versions rebuild the array
                    // without index i.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        attachments.remove(i);
                    } else {
                        JSONArray newAttachments = new JSONArray();
                        for (int j = 0; j < attachments.length(); j++) {
                            if (i != j) {
                                newAttachments.put(attachments.get(j));
                            }
                        }
                        attachments = newAttachments;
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
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PREF_ATTACHMENTS, attachments.toString())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips the path from each entry whose local file cannot be read and returns those ids, or
     * null when none fail. Paths starting with http are left alone; an entry with no path is
     * skipped, and one with no id loses its path without being reported.
     */
    public Set<Long> fixPaths(Context context) {
        Set<Long> invalid = null;
        for (int i = attachments.length() - 1; i >= 0; i--) {
            try {
                JSONObject object = attachments.getJSONObject(i);
                String path = object.getString("path");
                if (path != null && !path.startsWith("http")) {
                    if (!new File(path).canRead()) {
                        object.remove("path");
                        if (invalid == null)
                            invalid = new HashSet<>();
                        try {
                            invalid.add(object.getLong("id"));
                        } catch (Exception ex) {

                        }
                    }
                }
            } catch (Exception ex) { }
        }
        return invalid;
    }
}
