/*
 * Gson hands the reader positioned at the value, and read consumes exactly one JSON value of any
 * kind, so parsing of the surrounding object carries on.
 */
package ng.jiji.app.api.model.response

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads an attribute value by its JSON shape: a whole number is an [AttrValue.IntValue], another
 * number or a string a [AttrValue.StringValue], a boolean a [AttrValue.BoolValue] and an array an
 * [AttrValue.IdList] of its items as text. Null and objects give null. Writes each kind back in
 * the same shape.
 */
class AttrValueTypeAdapter : TypeAdapter<AttrValue>() {

    override fun read(reader: JsonReader): AttrValue? =
        when (reader.peek()) {
            JsonToken.NUMBER -> {
                // nextString reads a number token as its literal text, so it can be tried as a
                // Long. For example, 1500 becomes IntValue(1500), while 2.5, 1e3 or a number
                // beyond the Long range fail toLongOrNull and stay StringValue text.
                val text = reader.nextString()
                text.toLongOrNull()?.let { AttrValue.IntValue(it) } ?: AttrValue.StringValue(text)
            }
            JsonToken.STRING -> AttrValue.StringValue(reader.nextString())
            JsonToken.BOOLEAN -> AttrValue.BoolValue(reader.nextBoolean())
            JsonToken.BEGIN_ARRAY -> {
                val ids = mutableListOf<String>()
                reader.beginArray()
                while (reader.hasNext()) {
                    when (reader.peek()) {
                        // Numbers and strings both become text, so [12, "12"] gives two equal ids.
                        // Nested arrays, objects and nulls are skipped and drop out.
                        JsonToken.NUMBER, JsonToken.STRING -> ids.add(reader.nextString())
                        JsonToken.BOOLEAN -> ids.add(reader.nextBoolean().toString())
                        else -> reader.skipValue()
                    }
                }
                // Closing the array leaves the reader just after it, as Gson expects.
                reader.endArray()
                AttrValue.IdList(ids)
            }
            else -> {
                // Skipping keeps the stream in step, and the attribute then has a null value.
                reader.skipValue()
                null
            }
        }

    override fun write(writer: JsonWriter, value: AttrValue?) {
        when (value) {
            null -> writer.nullValue()
            is AttrValue.IntValue -> writer.value(value.value)
            is AttrValue.StringValue -> writer.value(value.value)
            is AttrValue.BoolValue -> writer.value(value.value)
            is AttrValue.IdList -> {
                writer.beginArray()
                value.valuesIds.forEach { writer.value(it) }
                writer.endArray()
            }
        }
    }
}
