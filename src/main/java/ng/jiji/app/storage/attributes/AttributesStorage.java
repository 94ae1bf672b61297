/*
 * Caches attribute data as JSON strings in a private SharedPreferences file, storing a key_time
 * entry with the save time in milliseconds beside each key. Typed save and load pairs convert
 * FieldValue lists, AttrValueLists or JSONObjects to and from those strings, and every load passes
 * through one expiry check. Conversion failures are logged as non-fatal events, and the affected
 * load returns null.
 */
package ng.jiji.app.storage.attributes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.pages.postad.model.AttrValueList;
import ng.jiji.bl_entities.fields.FieldValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AttributesStorage {

    private final static String PREFERENCES = "attrs_cache";

    private final SharedPreferences prefs;
    /**
     * Used by the FieldValue list save and load pair to turn lists into JSONArrays and back.
     */
    final FieldValuesResponseParser attrValuesConverter;
    /** The older AttributesProvider's converter: the same value entries read as AttrValueLists. */
    final AttrValueListConverter attrValueListConverter = new AttrValueListConverter();

    AttributesStorage(Context appContext) {
        this.prefs = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.attrValuesConverter = new FieldValuesResponseParser();
    }

    void saveAttrValuesToCache(String key, List<? extends FieldValue> fieldValues) {
        try {
            final JSONArray array = attrValuesConverter.toJSONArray(fieldValues);
            saveToCache(key, array.toString());
        } catch (Exception e) {
            // If conversion fails, saveToCache is never reached, so any earlier entry and its
            // timestamp stay as they were.
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
    }

    List<? extends FieldValue> loadAttrValuesFromCache(String key, long period) {
        final String json = loadFromCache(key, period);
        if (json == null) {
            return null;
        }

        try {
            final JSONArray array = new JSONArray(json);
            return attrValuesConverter.parse(array);
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            // Stored text that fails to parse reads like a cache miss, so AttributesModel falls
            // through to the gateway.
            return null;
        }
    }

    /**
     * The older AttrValueList form of the same entries: both write each value as an object with
     * its id, value, checked and count, so either form reads what the other saved.
     */
    void saveAttrValuesToCache(String key, AttrValueList values) {
        try {
            saveToCache(key, attrValueListConverter.toJSONArray(values).toString());
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
    }

    AttrValueList loadAttrValueListFromCache(String key, long period) {
        final String json = loadFromCache(key, period);
        if (json == null) {
            return null;
        }

        try {
            return attrValueListConverter.parse(new JSONArray(json));
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            return null;
        }
    }

    void saveJSONToCache(String key, JSONObject json) {
        saveToCache(key, json.toString());
    }

    JSONObject loadJSONFromCache(String key, long period) {
        final String json = loadFromCache(key, period);
        if (json == null) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            return null;
        }
    }

    private void saveToCache(String key, String json) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, json);
        // The timestamp goes into the same edit as the value, so apply() commits both together.
        editor.putLong(key + "_time", System.currentTimeMillis());
        editor.apply();
    }

    private String loadFromCache(String key, long period) {
        // A missing timestamp reads as 0, so with a positive period an entry without one counts as
        // expired.
        final long savedTime = prefs.getLong(key + "_time", 0);
        // Example: for an entry saved at time T with a one-day period of 86,400,000 ms, a read at
        // T + 86,400,001 returns null, while a read at T + 86,400,000 still returns the string.
        if (period > 0 && System.currentTimeMillis() > savedTime + period) {
            return null;
        }
        return prefs.getString(key, null);
    }

}
