package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * An abuse report on a seller: the reported [userId], the reason's id [abuseType] ("db" of the
 * abuse type) and the user's [message].
 */
class ReportSellerRequest(
    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("type")
    val abuseType: Int,

    @SerializedName("text")
    val message: String?
)
