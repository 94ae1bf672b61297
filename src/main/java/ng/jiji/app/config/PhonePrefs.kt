/*
 * Keeps, in the "phone" file through Preferences, one confirm-types string per phone number and
 * one flag for resending SMS. The per-number key is the prefix followed by the number.
 */
package ng.jiji.app.config

import android.content.Context

/**
 * How a phone number may be confirmed ("sms", "call" or "none"), as last told by the server,
 * and whether another SMS may be requested.
 */
class PhonePrefs(appContext: Context) : Preferences(appContext, PHONE_PREFERENCES) {

    companion object {
        private const val PHONE_PREFERENCES = "phone"

        private const val PREF_CONFIRM_TYPES_PREFIX = "allowed_confirm_types_"
        private const val PREF_CAN_RESEND_SMS = "can_resend_sms"
    }

    fun setPhoneAllowedConfirmTypes(phone: String?, types: String?) {
        // A null phone becomes an empty string, so every null number shares the single key made of
        // the prefix alone.
        storeString(PREF_CONFIRM_TYPES_PREFIX + phone.orEmpty(), types)
    }

    fun getPhoneAllowedConfirmTypes(phone: String?, defaultTypes: String): String =
        restoreString(PREF_CONFIRM_TYPES_PREFIX + phone.orEmpty(), defaultTypes)

    fun setCanResendSMS(canResend: Boolean) {
        storeBoolean(PREF_CAN_RESEND_SMS, canResend)
    }

    /**
     * defaultValue is returned until setCanResendSMS has stored a value.
     */
    fun canResendSMS(defaultValue: Boolean): Boolean = restoreBoolean(PREF_CAN_RESEND_SMS, defaultValue)
}
