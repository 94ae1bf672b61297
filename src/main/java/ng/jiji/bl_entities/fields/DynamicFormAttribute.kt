/*
 * Form attribute params that fill a missing default from the first "value" element after the base
 * loading.
 */
package ng.jiji.bl_entities.fields

import org.json.JSONObject

/**
 * A field of a dynamic form (e.g. a job application form). Without a "default", the first entry of
 * the "value" array is the default value.
 */
class DynamicFormAttribute(json: JSONObject?) : AttributeFieldParams(json) {

    override fun load(obj: JSONObject, nameKey: String?) {
        super.load(obj, nameKey)
        if (defaultValue == null) {
            // E.g. ["full", "part"] gives "full"; an empty or absent array leaves the default
            // null.
            defaultValue = obj.optJSONArray("value")?.takeIf { it.length() > 0 }?.optString(0)
        }
    }
}
