package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The loan terms for the values entered so far: the down payment and the monthly payment texts,
 * whether the application may be sent, and the error of each refused field.
 */
class CalculateLoanValuesResponse(
    @SerializedName("down_payment") val downPayment: String?,
    @SerializedName("monthly_interest") val monthlyInterest: String?,
    @SerializedName("can_submit") val canSubmit: Boolean?,
    @SerializedName("errors") val errors: Map<String, String>?
) : BaseResponse()
