package ng.jiji.app.pages.premium.paycash

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

/**
 * The generated invoice with the url of its PDF; a refused request carries only the message.
 */
class InvoiceDetailsResponse(
    @SerializedName("invoice") val invoice: InvoiceDetails?,
    @SerializedName("download_url") val downloadUrl: String?
) : BaseResponse()
