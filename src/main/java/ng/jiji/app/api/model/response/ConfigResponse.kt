/*
 * Gson reads the config reply and sends "result" through ParamsAdapter because of the field
 * annotation. The adapter flattens every value to text, and write does the reverse, so a map
 * stored as JSON reads back into the same map.
 */
package ng.jiji.app.api.model.response

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The app config: a version [hash] (sent back in the X-Config header) and the flat [result] map
 * of config keys. Config values arrive as strings, numbers, booleans or nested JSON (banner
 * lists); each is kept as text, nested JSON as its JSON text, and null values are left out, so
 * the prefs can store every entry as a string and parse the nested ones later.
 */
class ConfigResponse(
    @SerializedName("hash")
    val hash: String?,

    @JsonAdapter(ParamsAdapter::class)
    @SerializedName("result")
    val result: MutableMap<String, String>?
) : BaseResponse() {

    /**
     * Reads the "result" object into a mutable string map; anything but an object gives null.
     */
    class ParamsAdapter : TypeAdapter<MutableMap<String, String>>() {

        /**
         * Gson calls this with the reader on the "result" value. Every branch consumes that value,
         * so the rest of the reply keeps parsing.
         */
        override fun read(reader: JsonReader): MutableMap<String, String>? {
            // A null, a string or an array in place of the object is skipped and gives a null map.
            // For example, "result": [] gives null.
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue()
                return null
            }
            // A LinkedHashMap keeps the keys in the order the server sent them.
            val params = LinkedHashMap<String, String>()
            // The whole object is parsed into a tree at once, so nested banner lists arrive as
            // JsonElements that valueText turns back into JSON text. Entries whose text comes out
            // null are dropped.
            JsonParser.parseReader(reader).asJsonObject.entrySet().forEach { (key, value) ->
                valueText(value)?.let { params[key] = it }
            }
            return params
        }

        /**
         * Every entry is written as a JSON string. A number read earlier therefore comes back
         * quoted: 5 is read as "5" and written as "5".
         */
        override fun write(writer: JsonWriter, value: MutableMap<String, String>?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            value.forEach { (key, text) -> writer.name(key).value(text) }
            writer.endObject()
        }

        private fun valueText(value: JsonElement): String? = when {
            value.isJsonNull -> null
            // A primitive gives its plain text: 5 becomes "5", true becomes "true", and a string
            // loses its quotes. Objects and arrays fall to the next branch and keep their JSON
            // text.
            value.isJsonPrimitive -> value.asString
            else -> value.toString()
        }
    }
}
