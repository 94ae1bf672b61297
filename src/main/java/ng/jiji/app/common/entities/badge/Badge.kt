/*
 * Models a badge as a slug and a label, filled from a JSON object or by Gson through the annotated
 * fields, and written back by asJson. Equality and hashing use both fields.
 */
package ng.jiji.app.common.entities.badge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class Badge {

    @SerializedName(Param.SLUG)
    @Expose
    var slug: String? = null

    @SerializedName(Param.LABEL)
    @Expose
    var label: String? = null

    constructor(data: JSONObject?) {
        // A null object leaves both fields null, but optString gives an empty string for a missing
        // key, so Badge(null) and a badge built from an empty object are unequal.
        if (data != null) {
            slug = data.optString(Param.SLUG)
            label = data.optString(Param.LABEL)
        }
    }

    val asJson: JSONObject
        get() {
            val json = JSONObject()
            try {
                json.putOpt(Param.SLUG, slug)
                json.putOpt(Param.LABEL, label)
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }

            return json
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Badge) return false

        if (slug != other.slug) return false
        return label == other.label
    }

    override fun hashCode(): Int {
        var result = slug?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    private object Param {
        const val SLUG = "slug"
        const val LABEL = "label"
    }
}
