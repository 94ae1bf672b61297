/*
 * Holds shared compile-time constants: search thresholds and delays, rotation angles, layout style
 * strings, two-letter codes, URI schemes, a cookie string and clip keys.
 */
package ng.jiji.utils

object Const {

    const val NO_VALUE = -1

    const val SEARCH_MIN_CHARS = 3
    /**
     * One second, in milliseconds.
     */
    const val SEARCH_DELAY_MILLIS = 1_000L

    const val ROTATION_90 = 90f
    const val ROTATION_270 = 270f

    const val STYLE_LIST = "list"
    /**
     * The grid style maps to the string "gallery", not "grid".
     */
    const val STYLE_GRID = "gallery"

    const val MAX_ITEMS_SHOW_DIALOG_COUNT = 6
    const val SHOW_ITEMS_DELAY = 200L
    const val MAX_BULK_PRICES_COUNT = 3

    const val SW = "sw"
    const val EN = "en"
    const val FR = "fr"
    const val HA = "ha"

    const val SCHEME_JIJI = "jiji"
    const val SCHEME_TEL = "tel"
    const val SCHEME_MAILTO = "mailto"

    const val TRUE = "true"

    /**
     * The value already ends with a semicolon, as a complete cookie pair.
     */
    const val COOKIE_HIDE_APP = "hide-app=1;"

    const val CLIP_URL = "CLIP_URL"
    const val CLIP_PAYMENT_ID = "CLIP_PAYMENT_ID"
    const val CLIP_ACCOUNT_NUMBER = "CLIP_ACCOUNT_NUMBER"
    const val CLIP_PHONE = "CLIP_PHONE"

}
