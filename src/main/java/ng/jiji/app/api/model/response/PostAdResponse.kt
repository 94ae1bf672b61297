/*
 * Gson keeps "result" as a raw JsonObject because its shape depends on the status. The derived
 * properties read it: advertId on success, errors and isUserRequired otherwise. All other fields
 * are nullable and may be missing.
 */
package ng.jiji.app.api.model.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Package

/**
 * Outcome of saving an advert. On status "ok" [result] holds the advert "id"; otherwise it maps
 * each refused field to its errors. When the advert cannot be posted for free, a top
 * ([useTop], [topsLeft]) or one of the [packages] (in [packagesOrder], with [messages]) is
 * offered; a phone left to confirm comes in [phoneNeedConfirm].
 */
class PostAdResponse(
    @SerializedName("result") val result: JsonObject?,
    @SerializedName("can_post_free_ad") val canPostFreeAd: Boolean?,
    @SerializedName("request_user_phone") val requestUserPhone: Boolean?,
    @SerializedName("use_top") val useTop: Boolean?,
    @SerializedName("tops_left") val topsLeft: Int?,
    @SerializedName("has_payments") val hasPayments: Boolean?,
    @SerializedName("active_ads") val activeAds: Int?,
    @SerializedName("packages") val packages: Map<String, Package>?,
    @SerializedName("can_post_with") val packagesOrder: List<String>?,
    @SerializedName("messages") val messages: Map<String, String>?,
    @SerializedName("phone_need_confirm") val phoneNeedConfirm: String?,
    @SerializedName("email_verified") val emailVerified: Boolean?
) : BaseResponse() {

    /**
     * Id of the saved advert, 0 when it was not saved.
     */
    val advertId: Long
        get() = if (isSuccess) result?.get("id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L else 0L

    /**
     * The errors of each refused field (the account field "user_id" aside); empty on success.
     */
    val errors: Map<String, List<String>>
        get() {
            // With no result object there are no errors to report, whatever the status.
            val result = result ?: return emptyMap()
            // On success, result holds the advert id, not errors, so it must not be read as field
            // errors.
            if (isSuccess) return emptyMap()
            // Keeps the JSON key order. For example, {"title":["Too
            // short"],"price":"Required","user_id":…} gives title to [Too short] and price to
            // [Required].
            return result.entrySet()
                .filter { (key, _) -> key != "user_id" }
                .associate { (key, value) ->
                    key to when {
                        // An array of messages; each element is read as a string.
                        value.isJsonArray -> value.asJsonArray.map { it.asString }
                        // A field given as null gets an empty error list but still appears as a
                        // refused key.
                        value.isJsonNull -> emptyList()
                        else -> listOf(value.asString)
                    }
                }
        }

    /**
     * The advert needs an account: the errors name the user.
     */
    val isUserRequired: Boolean
        get() = !isSuccess && result?.has("user_id") == true
}
