package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

/**
 * The answer to saving a search: the saved search's id.
 */
class SubscribeToSearchResultsResponse(
    @SerializedName("id") val id: Int?,
) : BaseResponse()
