/*
 * Adds null-aware readers to JSONObject, so a key that is missing or holds JSON null gives null or
 * the supplied default instead of opt's fallback.
 */
package ng.jiji.utils.json

import org.json.JSONObject

fun JSONObject.intOrNull(key: String): Int? = if (isNull(key)) null else optInt(key)

fun JSONObject.longOrNull(key: String): Long? = if (isNull(key)) null else optLong(key)

fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
fun JSONObject.stringOrDefault(key: String, defaultValue: String): String = if (isNull(key)) defaultValue else optString(key, defaultValue)
