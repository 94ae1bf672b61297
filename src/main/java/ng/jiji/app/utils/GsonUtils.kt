/*
 * Bridges org.json and Gson by round-tripping through JSON text, and turns JSON arrays into lists
 * index by index.
 */
package ng.jiji.app.utils

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

fun <GsonClass> JSONObject.asGsonObject(gson: Gson, gsonClass: Class<GsonClass>): GsonClass {
    return gson.fromJson(this.toString(), gsonClass)
}

fun <T> JSONArray.mapObjects(mapper: (JSONObject)->T): List<T> {
    return List(length()) { i -> mapper(optJSONObject(i)) }
}

fun <T> JSONArray.map(mapper: (Any)->T): List<T> {
    // opt returns the raw element, which may be JSONObject.NULL or any boxed value.
    return List(length()) { i -> mapper(opt(i)) }
}
