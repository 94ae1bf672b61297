package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Reports the seller [userId] for the abuse reason [abuseType] with the user's [message].
 */
class ReportSellerRequest(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("type") val abuseType: Int,
    @SerializedName("text") val message: String?
)
