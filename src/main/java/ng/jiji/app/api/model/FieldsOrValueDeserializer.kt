/*
 * Converts a field's JSON to and from one of three forms: a single object, a list of nested
 * fields, or a list of plain strings. Serialization writes whichever form is set, and
 * deserialization chooses the form from the shape of the JSON.
 */
package ng.jiji.app.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class FieldsOrValueDeserializer : JsonDeserializer<Field.FieldsOrValue>, JsonSerializer<Field.FieldsOrValue> {

    override fun serialize(
        src: Field.FieldsOrValue?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Checks value, then fields, then values, so when several are set only the first non-null
        // one is written; a null source or context gives JSON null.
        return when {
            src?.value != null -> context?.serialize(src.value) ?: JsonNull.INSTANCE
            src?.fields != null -> context?.serialize(src.fields) ?: JsonNull.INSTANCE
            src?.values != null -> context?.serialize(src.values) ?: JsonNull.INSTANCE
            else -> JsonNull.INSTANCE
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Field.FieldsOrValue? {
        return if (json.isJsonObject) {
            val value = context.deserialize<Field.PossibleValue>(json, Field.PossibleValue::class.java)
            Field.FieldsOrValue(value = value)
        } else if (json.isJsonArray) {
            val jsonArray = json.asJsonArray
            // Only the first element decides the kind of the whole array, and an empty array falls
            // through to null.
            val element = jsonArray.firstOrNull()
            // Objects carrying "input_type" and "name" are nested fields; primitives are plain values
            if (element != null && element.isJsonObject
                && element.asJsonObject.has("input_type") && element.asJsonObject.has("name")
            ) {
                val type = object : TypeToken<List<Field?>>() {}.type
                val array = context.deserialize<List<Field?>>(json, type)
                Field.FieldsOrValue(fields = array.filterNotNull())
            } else if (element != null && element.isJsonPrimitive) {
                val type = object : TypeToken<List<String?>>() {}.type
                val array = context.deserialize<List<String?>>(json, type)
                // Nulls are dropped, so ["a", null, "b"] gives values ["a", "b"].
                Field.FieldsOrValue(values = array.filterNotNull())
            } else {
                // Reached when the first element is a JSON null, an array, or an object that lacks
                // either key.
                null
            }
        } else {
            null
        }
    }
}
