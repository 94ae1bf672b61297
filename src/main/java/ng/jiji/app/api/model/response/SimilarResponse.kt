package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The ads similar to one ad.
 */
class SimilarResponse(
    @SerializedName("adverts") val adverts: List<SearchAdsResponse.Advert>?
) : BaseResponse()
