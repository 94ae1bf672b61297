/*
 * Gson reads the refusal type and its Failure texts. Both are null when the server sends none.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of starting the pro sales campaign; a refusal names its [type] ("not_enough_funds",
 * "actions_required", "no_active_adverts", "activated_feedback_required") with the texts to show.
 */
class ProSalesCampaignResponse(
    @SerializedName("type") val type: String?,
    @SerializedName("failure") val failure: Failure?
) : BaseResponse() {

    /**
     * The title and body to show for a refusal; either may be missing.
     */
    data class Failure(
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?
    )
}
