/*
 * The setup checklist arrives as one JSON object: [content] holds the header and the steps, each
 * marked completed or not, while [actionsRequired] lists what is still open. Null lists from the
 * server sit behind non-null getters. Through [Action.isSupported], each action tells whether the
 * app can handle its type, so unknown types can be told apart from known ones.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The steps to set up the pro sales campaign (or discounts) and what is left to do: the
 * [actionsRequired], the buttons to buy a boost package or ask for a call, and a video.
 */
class ProSalesStepsResponse(
    @SerializedName("content") val content: Content,
    @SerializedName("actions_required") private val _actionsRequired: List<Action>?,
    @SerializedName("buy_boost_button") val buyBoostButton: BuyBoostButton?,
    @SerializedName("request_call_button") val requestCallButton: BuyBoostButton?,
    @SerializedName("video") val video: Video?
) : BaseResponse() {

    /**
     * A missing "actions_required" array reads as an empty list, meaning nothing is left to do.
     */
    val actionsRequired: List<Action>
        get() = _actionsRequired.orEmpty()

    data class Content(
        @SerializedName("header") val header: String,
        @SerializedName("steps") private val _steps: List<Step>?
    ) {
        val steps: List<Step>
            get() = _steps.orEmpty()

        // One checklist line with its [emoji], its texts and a [completed] flag.
        data class Step(
            @SerializedName("title") val title: String,
            @SerializedName("subtitle") val subtitle: String?,
            @SerializedName("emoji") val emoji: String,
            @SerializedName("completed") val completed: Boolean
        )
    }

    /**
     * A setup action still to do, by [type].
     */
    data class Action(
        @SerializedName("type") val type: String
    ) {
        /**
         * The app can lead the user through this action.
         */
        val isSupported: Boolean
            get() = type in SUPPORTED_TYPES

        companion object {
            /**
             * Any type outside this set reports isSupported as false. The match is exact and
             * case-sensitive, so "Daily_Budget" would not count.
             */
            val SUPPORTED_TYPES = setOf("daily_budget", "buy_boost_package", "post_ad", "bid_amount")
        }
    }

    data class BuyBoostButton(
        @SerializedName("label") val label: String?,
        @SerializedName("url") val url: String?
    )

    /**
     * A YouTube video [id] with its preview image.
     */
    data class Video(
        @SerializedName("id") val id: String?,
        @SerializedName("img_url") val imgUrl: String?
    )
}
