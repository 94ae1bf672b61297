package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The listings picked for this visitor from what they looked at, each with its title, picture and
 * the link that opens it.
 */
class PersonalRecommendationsResponse(
    @SerializedName("recommendations") val recommendations: List<PersonalRecommendation>?
) : BaseResponse() {

    data class PersonalRecommendation(
        @SerializedName("title") val title: String,
        @SerializedName("img_url") val imgUrl: String,
        @SerializedName("url") val url: String
    )
}
