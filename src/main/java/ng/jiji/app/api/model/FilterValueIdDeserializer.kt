/*
 * Maps a filter value id from JSON to either a numeric Id or All.
 */
package ng.jiji.app.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ng.jiji.app.api.model.response.FilterValueId
import java.lang.reflect.Type

class FilterValueIdDeserializer : JsonDeserializer<FilterValueId> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FilterValueId {
        // A numeric primitive becomes an Id, so 7 gives Id(7); a null element or a string
        // primitive gives All.
        return if (json != null && json.asJsonPrimitive?.isNumber == true) {
            FilterValueId.Id(json.asInt)
        } else {
            FilterValueId.All
        }
    }
}
