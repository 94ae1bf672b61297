package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field

/**
 * The loan application form of an advert: its title and fields.
 */
class AdvertLoanFormFieldsResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("fields") val fields: List<Field>?
) : BaseResponse()
