/*
 * Gson maps the campaign JSON into nested models: [result] carries the status, the summary
 * figures, the setting blocks and the start and edit buttons. Several lists and strings are stored
 * nullable under private names and exposed through getters that fall back to empty values, so
 * screens can iterate and display them without null checks. Blocks and alerts also turn their
 * string types into drawable and colour resources, which keeps that mapping next to the data the
 * server sends.
 */
package ng.jiji.app.api.model.response

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import ng.jiji.app.R

/**
 * The user's pro sales campaign (paid promotion of adverts by clicks): its status, the figures of
 * the chosen period and the blocks of settings (budget, bid, balance, adverts...). A failed
 * load comes with its [type], "actions_required" when the setup steps are not done.
 */
class ProSalesResponse(
    @SerializedName("result") val result: Result?,
    @SerializedName("type") val type: String?
) : BaseResponse() {

    /**
     * Every part of the campaign payload is nullable, so a screen has to cope with a missing
     * status, summary, block list or button.
     */
    class Result(
        @SerializedName("campaign_status") val campaignStatus: CampaignStatus?,
        @SerializedName("summary") val summary: Summary?,
        @SerializedName("blocks") val blocks: List<Block>?,
        @SerializedName("start_button") val startButton: Button?,
        @SerializedName("edit_button") val editButton: Button?
    ) {

        /**
         * [value] "active" while the campaign runs; [label] is its display text.
         */
        data class CampaignStatus(
            @SerializedName("value") val value: String?,
            @SerializedName("label") val label: String?
        )

        /**
         * The campaign's figures over the selected one of the [periods]: impressions, clicks,
         * conversions and money spent, in this order.
         */
        data class Summary(
            @SerializedName("periods") val periods: List<ProSalesResponse.Period>?,
            @SerializedName("stats") private val _stats: List<Stat>?
        ) {
            /**
             * A missing "stats" array reads as an empty list, so the figures can be looped over
             * without a null check. The order is kept as sent and is not enforced here.
             */
            val stats: List<Stat>
                get() = _stats.orEmpty()
        }

        /**
         * One figure of the summary as a pair of strings, a [label] and its [text]. Nothing is
         * parsed as a number here.
         */
        data class Stat(
            @SerializedName("label") val label: String?,
            @SerializedName("text") val text: String?
        )

        /**
         * A button's caption and its [url]; the same shape serves both the start and the edit
         * button.
         */
        data class Button(
            @SerializedName("label") val label: String?,
            @SerializedName("url") val url: String?
        )

        /**
         * A block of the campaign screen by [type] ("daily_budget", "bid", "balance", "ads",
         * "pro_sales_faq", "performance"): its [label] and values, an [alert] about it, and the
         * [action] it leads to.
         */
        data class Block(
            @SerializedName("type") val type: String?,
            @SerializedName("label") val label: String?,
            @SerializedName("value_display") private val _valueDisplay: String?,
            @SerializedName("second_value_display") val secondValueDisplay: String?,
            @SerializedName("alert") val alert: Alert?,
            @SerializedName("action") val action: Action?
        ) {

            /**
             * Never null: a block without "value_display" yields an empty string.
             */
            val valueDisplay: String
                get() = _valueDisplay.orEmpty()

            /**
             * Icon of the block's type, 0 for none.
             */
            @get:DrawableRes
            val iconResId: Int
                get() = when (type) {
                    "daily_budget", "bid" -> R.drawable.ic_profile_pro_sales
                    "balance" -> R.drawable.ic_profile_premium_service
                    "ads" -> R.drawable.ic_profile_ads
                    "pro_sales_faq" -> R.drawable.ic_profile_faq
                    else -> 0
                }

            /**
             * A problem with the block: [type] "error" or "warning", with its [title].
             */
            data class Alert(
                @SerializedName("type") val type: String?,
                @SerializedName("title") val title: String?
            ) {
                /**
                 * Only the exact type "error" gets the error colour. "warning", any other string
                 * and a null type all fall back to the secondary colour, so Alert("warning", ...)
                 * gives R.color.secondary80.
                 */
                @get:ColorRes
                val alertColor: Int
                    get() = if (type == "error") R.color.error80 else R.color.secondary80
            }

            /**
             * What a tap on the block does: its [title], [type] "warning" when urgent, and for the
             * adverts block a dialog [content] to enable promotion first.
             */
            data class Action(
                @SerializedName("type") val type: String?,
                @SerializedName("title") val title: String?,
                @SerializedName("content") val content: Content?
            ) {

                /**
                 * The dialog of the adverts block: a title, a body and two buttons, one to select
                 * all adverts and one to pick specific ones. All four are declared non-null, so
                 * the JSON is expected to carry every one of them.
                 */
                data class Content(
                    @SerializedName("title") val title: String,
                    @SerializedName("body") val body: String,
                    @SerializedName("select_all_button") val selectAllButton: Button,
                    @SerializedName("select_specific_button") val selectSpecificButton: Button
                )
            }
        }
    }

    /**
     * A period the figures can be shown for; [selected] marks the current one.
     */
    data class Period(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("selected") val selected: Boolean
    )
}
