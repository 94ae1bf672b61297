/*
 * Only a refused phone is modelled, as a list of messages; result and that list are both nullable.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The answer to a settings change: on status "error", [result] holds the messages of each refused
 * field.
 */
class ChangeSettingsApiResponse(
    @SerializedName("result") val result: Errors?
) : BaseApiResponse() {

    data class Errors(
        @SerializedName("phone") val phone: List<String>?
    )
}
