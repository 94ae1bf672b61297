package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Package

/**
 * Answer to publishing a draft, reactivating or renewing an advert. When it is refused because
 * the user has no free listing left, [useTop] offers to spend a top on it, or [packages] (in the
 * order of [packagesOrder]) are the packages to buy, with [messages] the texts for the picker.
 */
class AdvertPublishResponse(
    @SerializedName("use_top")
    val useTop: Boolean?,

    @SerializedName("packages")
    val packages: Map<String, Package>?,

    @SerializedName("packages_order")
    val packagesOrder: List<String>?,

    @SerializedName("messages")
    val messages: Map<String, String>?
) : BaseResponse()
