/*
 * Wraps the injected Gson so that every caller parses and writes JSON with one shared
 * configuration.
 */
package ng.jiji.app.provider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject

/**
 * Hands the app-wide Gson instance to the classes that parse or write JSON.
 */
class GsonProvider @Inject constructor(
    val gson: Gson
) {
    fun get(): Gson = gson

    /** The JSON read as T (a list or map type included); null for null JSON. */
    inline fun <reified T> fromJson(json: String?): T? =
        json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * Gson writes a null src as the JSON literal null.
     */
    fun toJson(src: Any?): String = gson.toJson(src)

    /**
     * typeOfSrc lets a generic collection be written with its element type.
     */
    fun toJson(src: Any?, typeOfSrc: Type): String = gson.toJson(src, typeOfSrc)
}
