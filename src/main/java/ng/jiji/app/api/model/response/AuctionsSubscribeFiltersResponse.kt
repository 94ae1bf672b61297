package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Id of the saved auction search whose new lots are notified.
 */
class AuctionsSubscribeFiltersResponse(
    @SerializedName("search_id") val searchId: Long?
) : BaseResponse()
