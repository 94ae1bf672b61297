package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.fields.FieldValue

/**
 * The values of one auction filter, narrowed by the parent filter's value when it has one.
 * Values may come compact as [id, name, count].
 */
class AuctionFilterValuesResponse(
    @SerializedName("values") val values: List<FieldValue>?
) : BaseResponse()
