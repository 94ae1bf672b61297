/*
 * Builds the opinion form's field list from the "opinion-type" array, skipping entries that are
 * not objects and giving an empty list when the array is missing.
 */
package ng.jiji.bl_entities.opinion

import ng.jiji.bl_entities.fields.AttributeFieldParams

import org.json.JSONObject

/**
 * The fields of the opinion form, one per "opinion-type" entry.
 */
class OpinionTypesResponse(data: JSONObject) {

    val opinions: List<AttributeFieldParams> = data.optJSONArray("opinion-type")?.let { array ->
        (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.let { AttributeFieldParams(it) } }
    } ?: emptyList()
}
