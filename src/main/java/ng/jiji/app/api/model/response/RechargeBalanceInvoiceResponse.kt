package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * An invoice to recharge the balance by bank transfer: the url of its PDF, or the errors of the
 * refused form fields.
 */
class RechargeBalanceInvoiceResponse(
    @SerializedName("invoice_url") val invoiceUrl: String?,
    @SerializedName("errors") val errors: Map<String, Any>?
) : BaseResponse()
