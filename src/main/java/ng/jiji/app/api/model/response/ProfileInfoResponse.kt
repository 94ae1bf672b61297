/*
 * Holds the parsed profile-summary reply, with one nested data class per JSON section and Gson
 * filling each property from its SerializedName key. Every top-level section is nullable, so a
 * reply that leaves out a section still parses and callers must null-check before reading it. The
 * only logic is LoanInfo.showStatusDialog, which checks the loan status string against a fixed set
 * of constants. The StartDate and Duration choice holders are Parcelable, so they can travel
 * through Android bundles or intents on their own without the rest of the reply.
 */
package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Extends BaseResponse and adds eleven optional sections, each mapped from a snake_case JSON key
 * to a camelCase property.
 */
class ProfileInfoResponse(
    @SerializedName("account_info") val accountInfo: AccountInfo?,
    @SerializedName("ads_per_status_info") val adsInfo: Map<String, Int>?,
    @SerializedName("balance_info") val balanceInfo: BalanceInfo?,
    @SerializedName("feedback_info") val feedbackInfo: FeedbackInfo?,
    @SerializedName("followers_info") val followersInfo: FollowersInfo?,
    @SerializedName("managers_help") val managersHelp: ManagersHelp?,
    @SerializedName("potential_clients_info") val potentialClientsInfo: PotentialClientsInfo?,
    @SerializedName("short_user_info") val shortUserInfo: ShortUserInfo?,
    @SerializedName("pro_sale") val proSale: ProSale?,
    @SerializedName("advert_discount_info") val advertDiscountInfo: AdvertDiscountInfo?,
    @SerializedName("loan_info") val loanInfo: LoanInfo?
) : BaseResponse() {
    /**
     * Only prevRequestTime is nullable, so a missing prev_request_time key leaves it null rather
     * than false.
     */
    data class ManagersHelp(
        @SerializedName("can_request_help") val canRequestHelp: Boolean,
        @SerializedName("is_help_requested") val isHelpRequested: Boolean,
        @SerializedName("prev_request_time") val prevRequestTime: Boolean?,
    )

    /**
     * All fields are non-null in Kotlin, so callers treat the name, page, avatar and id as always
     * present.
     */
    data class ShortUserInfo(
        @SerializedName("first_name") val firstName: String,
        @SerializedName("last_name") val lastName: String,
        @SerializedName("seller_page") val sellerPage: String,
        @SerializedName("user_avatar_url") val userAvatarUrl: String,
        @SerializedName("user_id") val userId: Int,
    )

    /**
     * The docStatus value can be compared with the DOC_STATUS constants in the outer companion
     * object.
     */
    data class AuctionAccess(
        @SerializedName("doc_status") val docStatus: String?,
    )

    /**
     * Most flags are non-null Booleans, but the two phone-confirmation flags and the auction and
     * idVerify sub-objects are nullable.
     */
    data class AccountInfo(
        @SerializedName("auction_bid_at") val auctionBidAt: Int,
        @SerializedName("auction_enabled") val auctionEnabled: Boolean,
        @SerializedName("auction_visible") val auctionVisible: Boolean,
        @SerializedName("email_confirmed") val emailConfirmed: Boolean,
        @SerializedName("has_inspections") val hasInspections: Boolean,
        @SerializedName("is_user_had_advert") val isUserHadAdvert: Boolean,
        @SerializedName("phone_need_confirm") val phoneNeedConfirm: Boolean?,
        @SerializedName("phone_require_confirm") val phoneRequireConfirm: Boolean?,
        @SerializedName("auction") val auction: AuctionAccess?,
        @SerializedName("id_verify") val idVerify: IDVerify?,
    )

    /**
     * Groups the enabled and premium-package flags with a single ad count.
     */
    data class ProSale(
        @SerializedName("enabled") val enabled: Boolean,
        @SerializedName("has_premium_package") val hasPremiumPackage: Boolean,
        @SerializedName("ads_count") val adsCount: Int,
    )

    /**
     * hasPackage and docStatus are var, so code holding this object can change them after parsing;
     * the other three fields stay fixed.
     */
    data class IDVerify(
        @SerializedName("active") val active: Boolean,
        @SerializedName("has_package") var hasPackage: Boolean,
        @SerializedName("doc_status") var docStatus: String?,
        @SerializedName("decline_popup") val declinePopup: String?,
        @SerializedName("limit_reached") val limitReached: Boolean
    )

    /**
     * status and formUrl are var, so reassigning status changes what showStatusDialog returns
     * afterwards.
     */
    data class LoanInfo(
        @SerializedName("can_apply") val canApply: Boolean,
        @SerializedName("status") var status: String?,
        @SerializedName("show_popup") val showPopup: Boolean,
        @SerializedName("form_url") var formUrl: String?
    ) {

        // Returns true only when status exactly equals one of eight listed constants. For example,
        // "approved" gives true, while "new", null or "Approved" all give false, because the check
        // is a case-sensitive equality test and STATUS_NEW is not in the list.
        fun showStatusDialog() : Boolean {
            return listOf(STATUS_APPLIED, STATUS_UNDER_REVIEW, STATUS_APPROVED, STATUS_DECLINED,
                STATUS_AWAITING_DISBURSAL, STATUS_ACTIVE, STATUS_OVERDUE, STATUS_CLOSED
            ).contains(status)
        }

        // Of these nine values, STATUS_NEW is the only one showStatusDialog does not accept.
        companion object {
            const val STATUS_NEW = "new"
            const val STATUS_APPLIED = "applied"
            const val STATUS_UNDER_REVIEW = "under_review"
            const val STATUS_APPROVED = "approved"
            const val STATUS_DECLINED = "declined"
            const val STATUS_AWAITING_DISBURSAL = "awaiting_disbursal"
            const val STATUS_ACTIVE = "active"
            const val STATUS_OVERDUE = "overdue"
            const val STATUS_CLOSED = "closed"
        }
    }

    /**
     * cashback and remaining are kept as raw strings, so any number formatting comes from the
     * server.
     */
    data class BalanceInfo(
        @SerializedName("boosts") val boosts: List<Boost>,
        @SerializedName("tops") val tops: List<Top>,
        @SerializedName("cashback") val cashback: String,
        @SerializedName("hide_balance") val hideBalance: Boolean,
        @SerializedName("is_user_paid") val isUserPaid: Boolean,
        @SerializedName("remaining") val remaining: String,
    )

    /**
     * Holds the three feedback counts next to the feedback and seller links.
     */
    data class FeedbackInfo(
        @SerializedName("feedback_url") val feedbackUrl: String,
        @SerializedName("negative") val negative: Int,
        @SerializedName("neutral") val neutral: Int,
        @SerializedName("positive") val positive: Int,
        @SerializedName("seller_url") val sellerUrl: String,
    )

    /**
     * Holds a flag for active ads and two potential-client counters.
     */
    data class PotentialClientsInfo(
        @SerializedName("has_active_ads") val hasActiveAds: Boolean,
        @SerializedName("potential_clients_new_count") val potentialClientsNewCount: Int,
        @SerializedName("potential_clients_total_count") val potentialClientsTotalCount: Int,
    )

    /**
     * Holds the follower total, the new-follower count and the following total.
     */
    data class FollowersInfo(
        @SerializedName("followers_count") val followersCount: Int,
        @SerializedName("followers_new") val followersNew: Int,
        @SerializedName("following_count") val followingCount: Int,
    )

    /**
     * isFuturePackage is a String while the other flags are Booleans, so it must be compared as
     * text. Only category, categoryText, remaining and autorenewDate may be null.
     */
    data class Boost(
        @SerializedName("boost_ends") val boostEnds: Boolean,
        @SerializedName("boosters") val boosters: String,
        @SerializedName("category") val category: String?,
        @SerializedName("category_text") val categoryText: String?,
        @SerializedName("date_from") val dateFrom: String,
        @SerializedName("date_to") val dateTo: String,
        @SerializedName("id") val id: Int,
        @SerializedName("is_future_package") val isFuturePackage: String,
        @SerializedName("is_vip") val isVip: Boolean,
        @SerializedName("order_id") val orderId: String,
        @SerializedName("remaining") val remaining: String?,
        @SerializedName("show_title") val showTitle: String,
        @SerializedName("title") val title: String,
        @SerializedName("title_full") val titleFull: String,
        @SerializedName("trial") val trial: Boolean,
        @SerializedName("type") val type: String,
        @SerializedName("autorenewable") val autorenewable: Boolean,
        @SerializedName("autorenew_date") val autorenewDate: String?,
    )

    /**
     * Holds one top entry with its count and its text duration and remaining values.
     */
    data class Top(
        @SerializedName("category") val category: String?,
        @SerializedName("category_text") val categoryText: String?,
        @SerializedName("count") val count: Int,
        @SerializedName("duration") val duration: String,
        @SerializedName("remaining") val remaining: String,
        @SerializedName("title") val title: String,
    )

    /**
     * meta, percent and duration must be present, while discounts and startDate may be null and
     * need a check before use.
     */
    data class AdvertDiscountInfo(
        @SerializedName("meta") val meta: Meta,
        @SerializedName("discounts") val discounts: List<Discount>?,
        @SerializedName("percent") val percent: Percent,
        @SerializedName("date_start") val startDate: StartDate?,
        @SerializedName("duration") val duration: Duration
    ) {

        // Holds two Int counters read from the active and left keys.
        data class Meta(
            @SerializedName("active") val active: Int,
            @SerializedName("left") val left: Int,
        )

        // Pairs a discount percent with its length in days.
        data class Discount(
            @SerializedName("percent") val percent: Int,
            @SerializedName("duration_days") val durationDays: Int
        )

        // Holds min, max and default bounds for the discount percent.
        data class Percent(
            @SerializedName("min") val min: Int,
            @SerializedName("max") val max: Int,
            @SerializedName("default") val default: Int,
        )

        // Parcelize generates the Parcelable code from the constructor properties, so each element
        // of values must also be Parcelable, which is why Value carries the same annotation. The
        // JSON key choices fills the property named values.
        @Parcelize
        data class StartDate(
            @SerializedName("min") val min: Long,
            @SerializedName("max") val max: Long,
            @SerializedName("default") val default: Long,
            @SerializedName("choices")val values: List<Value>
        ) : Parcelable {

            /**
             * The JSON key name fills title, so code reading the property must use title, not
             * name.
             */
            @Parcelize
            data class Value(
                @SerializedName("value") val value: Long,
                @SerializedName("name") val title: String
            ) : Parcelable
        }

        // Has the same shape as StartDate but uses Int bounds and values instead of Long.
        @Parcelize
        data class Duration(
            @SerializedName("min") val min: Int,
            @SerializedName("max") val max: Int,
            @SerializedName("default") val default: Int,
            @SerializedName("choices")val values: List<Value>
        ) : Parcelable {

            /**
             * A separate Value type from StartDate.Value, because its value field is an Int.
             */
            @Parcelize
            data class Value(
                @SerializedName("value") val value: Int,
                @SerializedName("name") val title: String
            ) : Parcelable
        }
    }


    /**
     * Plain string constants that callers can compare with docStatus fields; nothing in this model
     * reads them.
     */
    companion object {
        const val DOC_STATUS_ACTIVE = "active"
        const val DOC_STATUS_REVIEWING = "reviewing"
        const val DOC_STATUS_DECLINED = "declined"

        /**
         * Three further string values grouped under a DECLINED_ prefix.
         */
        const val DECLINED_NO_DATA = "no_data"
        const val DECLINED_PICTURE = "picture"
        const val DECLINED_STEPS = "steps"
    }
}
