/*
 * Holds an ad's paid package, built from the SerializedName keys for Gson or by the JSONObject
 * constructor, and written back by toJSON under the same keys. Missing and null keys become null,
 * and toJSON leaves null fields out, so its output read by the JSON constructor gives an equal
 * object.
 */
package ng.jiji.bl_entities.ad

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

/**
 * What the seller paid for to promote the ad: the package, and what it gives (its icon shown on
 * the ad, more photos in lists).
 */
data class AdvertPaidInfo(
    @SerializedName("package_type") val packageType: String?,
    @SerializedName("package_title") val packageTitle: String?,
    @SerializedName("icon") val icon: Boolean?,
    @SerializedName("more_photos") val morePhotos: Boolean?,
    /** Colour of the ad's outline in lists ("#RRGGBB"), when the package has one. */
    @SerializedName("border") val border: String? = null
) {
    /**
     * The arguments follow the primary constructor's order, with the border last.
     */
    constructor(json: JSONObject) : this(
        if (json.isNull("package_type")) null else json.optString("package_type"),
        if (json.isNull("package_title")) null else json.optString("package_title"),
        if (json.isNull("icon")) null else json.optBoolean("icon"),
        if (json.isNull("more_photos")) null else json.optBoolean("more_photos"),
        if (json.isNull("border")) null else json.optString("border")
    )

    fun toJSON(): JSONObject = JSONObject()
        .putOpt("package_type", packageType)
        .putOpt("package_title", packageTitle)
        .putOpt("icon", icon)
        .putOpt("more_photos", morePhotos)
        .putOpt("border", border)
}
