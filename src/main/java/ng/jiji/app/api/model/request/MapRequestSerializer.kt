/*
 * Writes a MapRequest as its data alone, so the map's entries are not wrapped in an outer JSON
 * object.
 */
package ng.jiji.app.api.model.request

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class MapRequestSerializer : JsonSerializer<MapRequest> {

    override fun serialize(
        src: MapRequest,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src.data)
    }
}
