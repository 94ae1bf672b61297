package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Id of the saved "notify me" search; missing or not positive when it was not saved.
 */
class AuctionFavoriteSaveResponse(
    @SerializedName("search_id") val searchId: Long?
) : BaseResponse()
