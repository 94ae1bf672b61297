package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Adverts like a given one.
 */
class SimilarResponse(
    @SerializedName("adverts") val adverts: List<SearchAdsResponse.Advert>?
) : BaseResponse()
