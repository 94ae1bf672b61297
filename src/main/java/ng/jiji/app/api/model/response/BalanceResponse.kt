/*
 * Models the JSON reply to a balance request, which Gson maps into lists of active boosts, tops
 * and WhatsApp entries plus two separate Balance objects. Each property is bound to its JSON key
 * through @SerializedName, so Kotlin names may differ from the wire names. The top-level fields
 * are nullable, so a key missing from the reply stays null rather than an empty list. The nested
 * data classes only carry values and have no logic.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * Подгрузка баланса.
 *
 */
class BalanceResponse(
        @SerializedName("boosts")
        val boosts: List<ActiveBoost>?,
        @SerializedName("tops")
        val tops: List<ActiveTop>?,
        @SerializedName("whatsapp")
        val whatsapp: List<Whatsapp>?,
        @SerializedName("balance")
        val balance: Balance?,
        @SerializedName("balance_cars45")
        val balanceCars45: Balance?
) : BaseApiResponse() {

    /**
     * Shared by both balance and balanceCars45. amount is a Double, and the nullable hidden and
     * canWithdraw flags stay null, not false, when their keys are absent.
     */
    data class Balance(
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("title")
            val title: String,
            @SerializedName("hidden")
                   val hidden: Boolean?,
            @SerializedName("can_withdraw")
                   val canWithdraw: Boolean?
    )

    /**
     * Every field is nullable. remaining and duration are kept as server text and are not parsed
     * into numbers or times.
     */
    data class ActiveTop(
        @SerializedName("remaining")
        val remaining: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("count")
        val count: Int?,
        @SerializedName("duration")
        val duration: String?,
        @SerializedName("category")
        val category: String?,
        @SerializedName("category_text")
        val categoryText: String?
    )

    /**
     * Dates such as dateFrom, dateTo and autoRenewDate stay raw strings. isFuture reads the key
     * is_future_package, so searching by the Kotlin name will not find the JSON field.
     */
    data class ActiveBoost(
            @SerializedName("id")
            val id: Int?,
            @SerializedName("order_id")
            val orderId: String?,
            @SerializedName("type")
            val type: String?,
            @SerializedName("date_from")
            val dateFrom: String?,
            @SerializedName("date_to")
            val dateTo: String?,
            @SerializedName("boosters")
            val boosters: String?,
            @SerializedName("remaining")
            val remaining: String?,
            @SerializedName("show_title")
            val showTitle: String?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("title_full")
            val titleFull: String?,
            @SerializedName("category")
            val category: String?,
            @SerializedName("category_text")
            val categoryText: String?,
            @SerializedName("is_future_package")
            val isFuture: Boolean?,
            @SerializedName("trial")
            val trial: Boolean?,
            @SerializedName("can_set_autorenew")
            val canSetAutoRenew: Boolean?,
            @SerializedName("autorenewable")
            val autoRenewable: Boolean?,
            @SerializedName("autorenew_date")
            val autoRenewDate: String?
    )

    /**
     * Unlike the other entry types, all four fields are declared non-null Strings.
     */
    data class Whatsapp(
        @SerializedName("date_from")
        val dateFrom: String,
        @SerializedName("date_to")
        val dateTo: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: String
    )
}
