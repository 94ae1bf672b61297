package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Adverts like a given one (search/similar/{id}.json), in the shape of listing results; the
 * listing id comes in the X-Listing-ID header.
 */
class SimilarResponse(
    @SerializedName("adverts")
    val adverts: List<SearchAdsResponse.Advert>?
) : BaseResponse()
