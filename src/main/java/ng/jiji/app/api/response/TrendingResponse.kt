package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.SearchAdsResponse

/**
 * A page of the home feed's trending ads; no next_url on the last page.
 */
data class TrendingResponse(
    @SerializedName("adverts") val adverts: List<SearchAdsResponse.Advert>?,
    @SerializedName("next_url") val nextUrl: String?,
)
