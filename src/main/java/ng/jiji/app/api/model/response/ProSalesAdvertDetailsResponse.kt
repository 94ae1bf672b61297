package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One advert of the pro sales campaign with its figures over the chosen period, its blocks, an
 * alert about it and the button to edit it.
 */
class ProSalesAdvertDetailsResponse(
    @SerializedName("advert") val advert: ProSalesAdvertsResponse.Advert,
    @SerializedName("alert") val alert: ProSalesResponse.Result.Block.Alert?,
    @SerializedName("summary") val summary: ProSalesResponse.Result.Summary?,
    @SerializedName("edit_button") val editButton: ProSalesResponse.Result.Button?,
    @SerializedName("blocks") val blocks: List<ProSalesResponse.Result.Block>?
) : BaseResponse()
