/*
 * Keeps the user's last category ids as one JSON array string in the "categories" file, written
 * through the editor from BasePrefs and read back into a list.
 */
package ng.jiji.app.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Deprecated("Use UserPreferences or AppPreferences")
class CategoriesPrefs : BasePrefs(CATEGORIES_PREFERENCES) {

    companion object {
        private const val CATEGORIES_PREFERENCES = "categories"
        private const val PREF_USER_LAST_CATEGORY_IDS = "user_last_category_ids"
    }

    fun setUserLastCategoryIds(ids: List<Int>) {
        val edit = edit()
        edit.putString(PREF_USER_LAST_CATEGORY_IDS, Gson().toJson(ids))
        edit.apply()
    }

    fun getUserLastCategoryIds(): List<Int> {
        var s: String? = prefs.getString(PREF_USER_LAST_CATEGORY_IDS, null)
        var list: List<Int> = listOf()
        if (s != null) {
            // A missing key gives an empty list; the anonymous TypeToken subclass keeps the
            // element type, so Gson builds Int elements rather than its default Double.
            val typeToken = object : TypeToken<ArrayList<Int>>() {}
            val type = typeToken.type
            list = Gson().fromJson(s, type)
        }
        return list
    }
}
