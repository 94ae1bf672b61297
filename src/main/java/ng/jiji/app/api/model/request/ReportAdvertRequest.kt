package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * An abuse report on an advert: [abuseType] is the chosen reason's id ("db" of the abuse type),
 * [message] what the user wrote about it.
 */
class ReportAdvertRequest(
    @SerializedName("type")
    val abuseType: Int,

    @SerializedName("text")
    val message: String?
)
