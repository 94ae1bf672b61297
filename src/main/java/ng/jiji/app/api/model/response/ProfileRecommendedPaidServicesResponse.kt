package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Package

/**
 * The paid packages recommended to the user for an advert, by id, in the order of
 * [packagesOrderKeyList], with the texts of the picker in [messages].
 */
class ProfileRecommendedPaidServicesResponse(
    @SerializedName("packages") val packages: Map<String, Package>?,
    @SerializedName("can_post_with") val packagesOrderKeyList: List<String>?,
    @SerializedName("messages") val messages: Map<String, String>?
) : BaseResponse()
