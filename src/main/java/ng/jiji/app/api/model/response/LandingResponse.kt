package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One page of a landing (a curated selection of adverts): its [info] and adverts.
 */
class LandingResponse(
    @SerializedName("info") val info: Info,
    @SerializedName("adverts") val adverts: List<SearchAdsResponse.Advert>?
) : BaseResponse() {

    /**
     * The landing's [title] and the number of adverts [found] in it.
     */
    data class Info(
        @SerializedName("title") val title: String?,
        @SerializedName("found") val found: Int
    )
}
