package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Selections picked for the user, shown on the home screen.
 */
class PersonalRecommendationsResponse(
    @SerializedName("recommendations") val recommendations: List<PersonalRecommendation>?
) : BaseResponse() {

    /**
     * A selection opened by its [url], shown with its image and [title]. Kept as JSON to show the
     * last ones before they load again.
     */
    data class PersonalRecommendation(
        @SerializedName("url") val url: String,
        @SerializedName("img_url") val imgUrl: String,
        @SerializedName("title") val title: String
    )
}
