/*
 * Holds a badge's look, set through the SerializedName keys, by the field constructor or from a
 * JSON object, and written back by asJson. The text colour is stored exactly as given, and the
 * default is applied only when the colour is read.
 */
package ng.jiji.bl_entities.ad.badge

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

/**
 * How a premium badge looks: its label, service type and colours. The text colour defaults to
 * white.
 */
class PremiumBadgeParams() {

    @SerializedName("slug")
    var slug: String? = null
    @SerializedName("label")
    var label: String? = null
    @SerializedName("service_type")
    var serviceType: String? = null
    @SerializedName("aside_color")
    var asideColor: String? = null
    @SerializedName("bg_color")
    var bgColor: String? = null
    @SerializedName("text_color")
    private var textColorValue: String? = null

    /**
     * Null and empty both read as the default colour. The setter stores the value as it is, so
     * setting "" also brings the default back.
     */
    var textColor: String
        get() = textColorValue?.takeIf { it.isNotEmpty() } ?: DEFAULT_TEXT_COLOR
        set(value) {
            textColorValue = value
        }

    constructor(slug: String?, label: String?, asideColor: String?, bgColor: String?, serviceType: String?, textColor: String?) : this() {
        this.slug = slug
        this.label = label
        this.asideColor = asideColor
        this.bgColor = bgColor
        this.serviceType = serviceType
        this.textColorValue = textColor
    }

    /**
     * The JSON values are passed in the field constructor's order, so the service type comes
     * fifth, after the two colours.
     */
    constructor(data: JSONObject) : this(
        data.optStringOrNull("slug"),
        data.optStringOrNull("label"),
        data.optStringOrNull("aside_color"),
        data.optStringOrNull("bg_color"),
        data.optStringOrNull("service_type"),
        data.optStringOrNull("text_color")
    )

    /**
     * The stored colour is written, not the defaulted one, so a badge without its own colour still
     * has none after a round trip.
     */
    val asJson: JSONObject
        get() = JSONObject()
            .putOpt("slug", slug)
            .putOpt("label", label)
            .putOpt("service_type", serviceType)
            .putOpt("aside_color", asideColor)
            .putOpt("bg_color", bgColor)
            .putOpt("text_color", textColorValue)

    private companion object {
        const val DEFAULT_TEXT_COLOR = "#ffffff"

        fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
    }
}
