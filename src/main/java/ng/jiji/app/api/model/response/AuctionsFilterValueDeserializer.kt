/*
 * Turns a JSON element into a FieldValue: objects are decoded with a plain Gson, compact arrays
 * are read by position, and anything else becomes an empty value.
 */
package ng.jiji.app.api.model.response

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ng.jiji.bl_entities.fields.FieldValue
import java.lang.reflect.Type

class AuctionsFilterValueDeserializer : JsonDeserializer<FieldValue> {

    /**
     * Built on the first object input, then reused for later calls.
     */
    val gson: Lazy<Gson> = lazy { Gson() }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FieldValue {
        if (json.isJsonObject) {
            return gson.value.fromJson(json, FieldValue::class.java)
        } else if (json.isJsonArray) {
            // compact form: [id, name, optional count]
            val array = json.asJsonArray

            val id = array[0].asInt
            val key = array[1].asString
            val value = array[1].asString
            // Stays -1 when the array holds only id and name, as in [3, "x"].
            var count = -1
            if (array.size() > 2) {
                count = array[2].asInt
            }

            return FieldValue(id, key, value, null, false, count, false)
        } else {
            // Primitives and JSON null land here.
            return FieldValue(0, "", null)
        }
    }

}
