package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A page of a landing (a curated ad list): its [info] (title, number of ads) and the ads of the
 * page.
 */
class LandingResponse(
    @SerializedName("info") val info: Info,
    @SerializedName("adverts") val adverts: List<SearchAdsResponse.Advert>?
) : BaseResponse() {

    data class Info(
        @SerializedName("title") val title: String?,
        @SerializedName("found") val found: Int
    )
}
