/*
 * Reads a possible value that is written either as a JSON object or as a two-element array.
 */
package ng.jiji.app.api.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ValueDeserializer : JsonDeserializer<Field.PossibleValue> {

    /**
     * This is a plain Gson without this deserializer registered, so parsing an object does not
     * call back into it.
     */
    val gson: Gson = GsonBuilder().create()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Field.PossibleValue? {
        return if (json.isJsonObject) {
            gson.fromJson(json, Field.PossibleValue::class.java)
        } else if (json.isJsonArray) {
            val array = json.asJsonArray
            // Needs at least two elements: ["1", "Red"] becomes PossibleValue("1", "Red", false).
            Field.PossibleValue(array[0].asString, array[1].asString, false)
        } else {
            null
        }
    }
}
