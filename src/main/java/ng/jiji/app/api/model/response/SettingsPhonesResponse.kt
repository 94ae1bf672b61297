/*
 * Gson-mapped response for a user's phone settings: whether more phones can be added, a
 * safety-change flag, the phone list and package names. Each UserPhone carries its confirmation
 * state, review status, decline details and attempt counters. Its companion holds the known status
 * and confirm-type strings and maps a status to a color resource.
 */
package ng.jiji.app.api.model.response

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName

import ng.jiji.app.R

/**
 * The flags and package list are nullable, but userPhones is declared non-null; the package list
 * may also contain null entries.
 */
class SettingsPhonesResponse(

    @SerializedName("can_add_more")
    val canAddMore: Boolean?,

    @SerializedName("is_safety_change")
    val isSafetyChange: Boolean?,

    @SerializedName("user_phones")
    val userPhones: List<UserPhone>,

    @SerializedName("multiple_phone_packages")
    val multiplePhonePackages: List<String?>?,

    ) : BaseResponse() {

    /**
     * confirmed and preferred are var, so they can be changed after parsing; every other field is
     * read-only.
     */
    data class UserPhone(

        @SerializedName("id")
        val id: Int,

        @SerializedName("phone")
        val phone: String,

        @SerializedName("confirmed")
        var confirmed: Boolean,

        @SerializedName("preferred")
        var preferred: Boolean?,

        @SerializedName("status")
        val status: String,  //'draft', 'moderation', 'active', 'declined'

        @SerializedName("message")
        val message: String?,

        @SerializedName("doc_on_review")
        val docOnReview: Boolean?,

        @SerializedName("doc_declined")
        val docDeclined: Boolean?,

        @SerializedName("decline_reason")
        val declineReason: String?,

        @SerializedName("confirm_type")
        val confirmType: String?,

        @SerializedName("sms_attempts")
        val smsAttempts: Int? = 0,

        @SerializedName("call_attempts")
        val callAttempts: Int = 0,

        @SerializedName("code_attempts")
        val codeAttempts: Int? = 0,

        @SerializedName("can_resend")
        val canResend: Int? = 0,

    ) {

        companion object {

            /**
             * Known values of status, matched by exact string in getPhoneStatusColor.
             */
            const val STATUS_DRAFT: String = "draft"
            const val STATUS_MODERATION: String = "moderation"
            const val STATUS_ACTIVE: String = "active"
            const val STATUS_DECLINED: String = "declined"

            /**
             * Constants for the sms and call values of confirmType.
             */
            const val CONFIRM_TYPE_SMS: String = "sms"
            const val CONFIRM_TYPE_CALL: String = "call"

            @ColorRes
            fun getPhoneStatusColor(status: String): Int {
                // Draft and declined both map to error50, so they look alike; any other status,
                // including a differently cased one such as "Active", falls back to text_primary.
                return when (status) {
                    STATUS_MODERATION -> R.color.secondary50
                    STATUS_ACTIVE -> R.color.primary50
                    STATUS_DRAFT -> R.color.error50
                    STATUS_DECLINED -> R.color.error50
                    else -> R.color.text_primary
                }
            }
        }

    }

}
