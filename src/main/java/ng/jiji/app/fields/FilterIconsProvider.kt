/*
 * Finds the drawable by reflection on the generated R.drawable class, so no icon list is kept in
 * code.
 */
package ng.jiji.app.fields

import androidx.annotation.DrawableRes
import ng.jiji.app.R

/**
 * The icon of a search filter: the app drawable named "ic_filter_" + the filter's name (or icon
 * name), lower case with other characters as "_" (e.g. "price" -> ic_filter_price); null when the
 * app has no such drawable.
 */
object FilterIconsProvider {

    private const val PREFIX = "ic_filter_"

    @DrawableRes
    @JvmStatic
    fun getFilterIcon(name: String?): Int? {
        if (name.isNullOrEmpty()) return null
        // Example: "Price Range!" becomes "price_range_" after the regex, then "price_range" after
        // trimming, so the field looked up is ic_filter_price_range.
        val field = PREFIX + name.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
        return try {
            R.drawable::class.java.getField(field).getInt(null)
        } catch (e: NoSuchFieldException) {
            null
        }
    }
}
