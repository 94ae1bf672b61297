/*
 * Converts a JSON array into a list of longs and keeps only numbers and numeric strings.
 */
package ng.jiji.utils.ext

import org.json.JSONArray

/**
 * Items that are not numbers (or numeric strings) are skipped.
 */
fun JSONArray.toLongList(): List<Long> {
    val list = ArrayList<Long>(length())
    for (i in 0 until length()) {
        // toLong truncates fractions, so 3.9 becomes 3, but the string "3.9" fails toLongOrNull
        // and is dropped.
        when (val item = opt(i)) {
            is Number -> list.add(item.toLong())
            is String -> item.trim().toLongOrNull()?.let { list.add(it) }
        }
    }
    return list
}
