/*
 * Base for settings classes backed by one SharedPreferences instance, either opened by name in the
 * app context or passed in. Typed getters read values straight from it. JSON getters parse stored
 * strings, log parse failures as non-fatal events and return null. Enums are stored by ordinal.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public abstract class BasePrefs {
    protected final SharedPreferences prefs;

    protected BasePrefs(String prefsName) {
        prefs = JijiApp.app().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    protected BasePrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    protected SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    protected JSONObject getJSONObject(String key) {
        try {
            // A null default makes a missing key return null without trying to parse.
            final String data = getString(key, null);
            if(data != null && !data.isEmpty())
                return new JSONObject(data);
        } catch(Exception e) {
            // Invalid JSON is logged as a non-fatal event and not rethrown; the caller gets null.
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        return null;
    }

    protected int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    protected boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public JSONArray getJSONArray(String key) {
        final String data = getString(key, null);
        if(data != null && !data.isEmpty())
            try {
                return new JSONArray(data);
            } catch(Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        return null;
    }

    protected long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    protected <EnumType extends Enum<?>> EnumType getEnum(String key, EnumType[] values, EnumType def) {
        // The stored value is the enum ordinal, and -1 marks a missing key. Example: with three
        // constants, a stored 5 returns def. Reordering the enum's constants changes what stored
        // values mean.
        int ei = getInt(key, -1);
        if(ei >= 0 && ei < values.length)
            return values[ei];
        return def;
    }

    protected <EnumType extends Enum<?>> void setEnum(String key, EnumType value) {
        // apply() writes to disk asynchronously, but later reads already see the new value.
        edit().putInt(key, value.ordinal()).apply();
    }

    public void clear() {
        // Wipes the whole file, including keys this class never wrote.
        edit().clear().apply();
    }
}
