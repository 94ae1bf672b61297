/*
 * Holds a premium badge's display settings (colors, label, service type and slug), filled from a
 * JSON object or by Gson through the annotated fields, and written back by asJson. The text color
 * is stored raw behind textColor, so readers get a default value, while equality and hashing
 * compare the stored value.
 */
package ng.jiji.app.common.entities.badge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class PremiumBadgeParams {

    @SerializedName(Param.ASIDE_COLOR)
    @Expose
    var asideColor: String? = null

    @SerializedName(Param.BG_COLOR)
    @Expose
    var bgColor: String? = null

    @SerializedName(Param.LABEL)
    @Expose
    var label: String? = null

    @SerializedName(Param.SERVICE_TYPE)
    @Expose
    var serviceType: String? = null

    @SerializedName(Param.SLUG)
    @Expose
    var slug: String? = null

    @SerializedName(Param.TEXT_COLOR)
    @Expose
    private var _textColor: String? = null

    // Falls back to the default color when none is set
    var textColor: String
        get() = if (_textColor == null || _textColor!!.isEmpty()) DEFAULT_TEXT_COLOR else _textColor!!
        set(color) {
            _textColor = color
        }

    constructor()
    constructor(data: JSONObject) {
        // optString returns an empty string for a missing key, so every field is non-null after
        // this constructor. An absent text_color then reads back as #ffffff.
        asideColor = data.optString(Param.ASIDE_COLOR)
        bgColor = data.optString(Param.BG_COLOR)
        label = data.optString(Param.LABEL)
        serviceType = data.optString(Param.SERVICE_TYPE)
        slug = data.optString(Param.SLUG)
        textColor = data.optString(Param.TEXT_COLOR)
    }

    val asJson: JSONObject
        get() {
            val json = JSONObject()
            try {
                json.putOpt(Param.SLUG, slug)
                json.putOpt(Param.LABEL, label)
                json.putOpt(Param.ASIDE_COLOR, asideColor)
                json.putOpt(Param.BG_COLOR, bgColor)
                json.putOpt(Param.SERVICE_TYPE, serviceType)
                // Writes the getter's value, so an empty or unset color is serialized as #ffffff,
                // and parsing that JSON again stores #ffffff instead of the empty value.
                json.putOpt(Param.TEXT_COLOR, textColor)
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }

            return json
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumBadgeParams) return false

        if (asideColor != other.asideColor) return false
        if (bgColor != other.bgColor) return false
        if (label != other.label) return false
        if (serviceType != other.serviceType) return false
        if (slug != other.slug) return false
        // Compares the raw value, so an object with an empty text color and one with #ffffff are
        // unequal even though textColor returns the same for both.
        return _textColor == other._textColor
    }

    override fun hashCode(): Int {
        var result = asideColor?.hashCode() ?: 0
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (serviceType?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (_textColor?.hashCode() ?: 0)
        return result
    }

    private object Param {
        const val SLUG = "slug"
        const val LABEL = "label"
        const val BG_COLOR = "bg_color"
        const val TEXT_COLOR = "text_color"
        const val ASIDE_COLOR = "aside_color"
        const val SERVICE_TYPE = "service_type"
    }

    companion object {

        private const val DEFAULT_TEXT_COLOR = "#ffffff"
    }
}
