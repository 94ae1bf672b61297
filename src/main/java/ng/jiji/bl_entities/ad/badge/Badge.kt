/*
 * A badge is read from a JSON object, where missing or null keys become null, and asJson writes it
 * back leaving null fields out.
 */
package ng.jiji.bl_entities.ad.badge

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

/**
 * The premium badge of an ad: its slug (the key of its look in [PremiumBadges]) and its label.
 */
data class Badge(
    @SerializedName("slug") var slug: String?,
    @SerializedName("label") var label: String?
) {
    /**
     * A null object gives a badge with both fields null.
     */
    constructor(data: JSONObject?) : this(data?.optStringOrNull("slug"), data?.optStringOrNull("label"))

    val asJson: JSONObject
        get() = JSONObject().putOpt("slug", slug).putOpt("label", label)

    private companion object {
        fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
    }
}
