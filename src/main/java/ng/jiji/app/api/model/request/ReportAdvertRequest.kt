package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Reports an advert for the abuse reason [type] with the user's [text].
 */
class ReportAdvertRequest(
    @SerializedName("type") val type: Int,
    @SerializedName("text") val text: String?
)
