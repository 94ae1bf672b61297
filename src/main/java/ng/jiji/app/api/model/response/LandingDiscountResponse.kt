/*
 * Gson-parsed reply whose results list reuses the search advert model and may be null.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class LandingDiscountResponse (
    @SerializedName("results")
    val adverts: List<SearchAdsResponse.Advert>?
) : BaseResponse()
