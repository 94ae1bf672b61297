/*
 * Gson parses the form into the shared [Field] model, while the page texts are kept apart in
 * [PageParams].
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field

/**
 * The balance recharge form: its [fields] (the amount, the payment method...) and the texts of
 * the page.
 */
class RechargeBalanceParamsResponse(
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("page_params") val pageParams: PageParams?
) : BaseResponse() {

    /**
     * Texts of the recharge page, with separate labels for the payment button and the invoice
     * button.
     */
    data class PageParams(
        @SerializedName("title") val title: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("button_text") val buttonText: String?,
        @SerializedName("button_invoice_text") val buttonInvoiceText: String?
    )
}
