package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field

/**
 * The fields to describe an item (a car...) whose market price is to be estimated.
 */
class FreeEvaluationFieldsResponse(
    @SerializedName("fields") val fields: List<Field>?
) : BaseResponse()
