/*
 * Base for the app's key-value stores: each instance wraps one private SharedPreferences file,
 * opened by name unless a SharedPreferences is passed in directly, and offers typed store and
 * restore pairs over it. Lists are kept as a single JSON string through the application's Gson, so
 * a list must be read with the restore method matching the one that stored it. Each write uses its
 * own editor and apply(), so the new value is visible in memory at once while reaching disk later.
 */
package ng.jiji.app.config

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import ng.jiji.app.JijiApp

open class Preferences @Inject constructor(
        appContext: Context,
        prefName: String,
        private val sharedPreferences: SharedPreferences = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
) {
    /**
     * Read from the application object when the instance is built, so JijiApp must already be set
     * up before any subclass is created.
     */
    protected val gson: Gson = JijiApp.app().gson

    fun storeString(key: String, value: String?) {
        sharedPreferences
                .edit()
                .putString(key, value)
                .apply()
    }

    fun storeBoolean(key: String, value: Boolean) {
        sharedPreferences
                .edit()
                .putBoolean(key, value)
                .apply()
    }

    fun storeInteger(key: String, value: Int?) {
        sharedPreferences.edit().apply {
            // A null value deletes the key, so a later restoreInteger returns its default (-1
            // unless given) rather than a stale number.
            if (value == null) remove(key) else putInt(key, value)
        }.apply()
    }

    fun storeLong(key: String, value: Long) {
        sharedPreferences
                .edit()
                .putLong(key, value)
                .apply()
    }

    fun storeStringList(key: String, list: List<String>) {
        storeString(key, gson.toJson(list))
    }

    fun storeIntList(key: String, list: List<Int>) {
        storeString(key, gson.toJson(list))
    }

    fun restoreString(key: String): String? = sharedPreferences.getString(key, null)

    fun restoreString(key: String, defaultValue: String): String = sharedPreferences.getString(key, defaultValue) ?: defaultValue

    fun restoreInteger(key: String, defaultValue: Int = -1): Int = sharedPreferences.getInt(key, defaultValue)

    fun restoreLong(key: String): Long = sharedPreferences.getLong(key, 0L)

    fun restoreLong(key: String, defaultValue: Long = 0L): Long = sharedPreferences.getLong(key, defaultValue)

    fun restoreBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun restoreStringList(key: String): List<String> {
        val string = restoreString(key)
        // A missing key yields an empty list, and a stored empty list "[]" reads back the same
        // way, so the two cases can't be told apart.
        return if (string != null) gson.fromJson(string, object : TypeToken<List<String>>() {}.type)
        else listOf()
    }

    fun restoreIntList(key: String): List<Int> {
        val string = restoreString(key)
        return if (string != null) gson.fromJson(string, object : TypeToken<List<Int>>() {}.type)
        else listOf()
    }

    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    fun clear() = sharedPreferences.edit().clear().apply()

}
