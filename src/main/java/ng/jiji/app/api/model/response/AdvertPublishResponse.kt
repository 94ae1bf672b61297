package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Package

/**
 * Outcome of publishing, renewing or reactivating an advert. When it cannot be done for free, the
 * user may use a top ([useTop]) or buy one of the [packages], offered in [packagesOrder] with the
 * texts in [messages].
 */
class AdvertPublishResponse(
    @SerializedName("use_top") val useTop: Boolean?,
    @SerializedName("packages") val packages: Map<String, Package>?,
    @SerializedName("can_post_with") val packagesOrder: List<String>?,
    @SerializedName("messages") val messages: Map<String, String>?
) : BaseResponse()
