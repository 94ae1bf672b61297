package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The answer to a sent document form: status "ok", or "error" with the message of each refused
 * field in [result].
 */
class AuctionSubmitFormResponse(
    @SerializedName("result")
    val result: Map<String, String>?
) : BaseApiResponse()
