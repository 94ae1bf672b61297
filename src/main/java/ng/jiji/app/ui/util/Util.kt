/*
 * Parses referrer query strings into key/value maps, from a String or a nullable String, and adds
 * a negated contains helper for collections.
 */
package ng.jiji.app.ui.util

import android.net.Uri

/**
 * The whole string is decoded before splitting, so encoded separators split too. Example: "a=1&b"
 * gives {a=1, b=1}: a bare key maps to "1", pieces with more than one '=' are dropped, and a later
 * duplicate key overwrites an earlier one.
 */
fun referrerToParams(referrer: String): Map<String, String> = Uri.decode(referrer)
    .split("&")
    .fold(HashMap()) { acc, s ->
        s.split('=').apply {
            when (size) {
                1 -> acc[this[0]] = "1"
                2 -> acc[this[0]] = this[1]
            }
        }
        acc
    }

/**
 * Same parsing as referrerToParams, applied to a nullable receiver.
 */
fun String?.toReferrerParams(): Map<String, String> {
    // No referrer has no params (decoding null would give null).
    return Uri.decode(this ?: return emptyMap())
        .split("&")
        .fold(HashMap()) { acc, s ->
            s.split('=').apply {
                when (size) {
                    1 -> acc[this[0]] = "1"
                    2 -> acc[this[0]] = this[1]
                }
            }
            acc
        }
}

fun <T> Collection<T>.notContains(element: T): Boolean = !contains(element)
