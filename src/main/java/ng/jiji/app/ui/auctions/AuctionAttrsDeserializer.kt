/*
 * Turns one attribute object into Auction.Attribute with a typed value, for Gson to call when it
 * meets that type.
 */
package ng.jiji.app.ui.auctions

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads an attribute of a lot, {"name": ..., "value": ..., "unit": ...}: a whole number value
 * becomes an [IntAttr], another number a [DoubleAttr], a text a [StringAttr]; anything else (or no
 * value) leaves the value null.
 */
class AuctionAttrsDeserializer : JsonDeserializer<Auction.Attribute> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Auction.Attribute {
        // Anything other than an object fails the whole parse with JsonParseException.
        if (!json.isJsonObject) throw JsonParseException("An auction attribute must be an object: $json")
        val obj = json.asJsonObject
        // A missing or null name becomes an empty string, while a missing unit stays null.
        val name = obj.get("name")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val unit = obj.get("unit")?.takeUnless { it.isJsonNull }?.asString
        val raw = obj.get("value")
        val value = when {
            raw == null || !raw.isJsonPrimitive -> null
            raw.asJsonPrimitive.isNumber -> {
                val text = raw.asString
                // Whole numbers go through their text so large values keep every digit. "150000"
                // gives IntAttr(150000), while "2.5" fails toLongOrNull and gives DoubleAttr(2.5).
                text.toLongOrNull()?.let { IntAttr(it) } ?: DoubleAttr(raw.asDouble)
            }
            // A JSON true or false becomes the text "true" or "false".
            raw.asJsonPrimitive.isBoolean -> StringAttr(raw.asString)
            else -> StringAttr(raw.asString)
        }
        return Auction.Attribute(name, value, unit)
    }
}
