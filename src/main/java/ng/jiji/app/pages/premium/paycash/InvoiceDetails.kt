package ng.jiji.app.pages.premium.paycash

import com.google.gson.annotations.SerializedName

/**
 * The bank transfer details of an invoice for a premium service: where to pay, the payment id to
 * quote, the total and how to pay.
 */
data class InvoiceDetails(
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("account_name") val accountName: String?,
    @SerializedName("account_number") val accountNumber: String?,
    @SerializedName("payment_id") val paymentId: String?,
    @SerializedName("total_amount") val totalAmount: String?,
    @SerializedName("instructions") val instructions: List<String>?
)
