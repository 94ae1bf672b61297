package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Replaces the account phone [phoneId] with [phone].
 */
class SettingsPhoneChangeRequest(
    @SerializedName("phone_id")
    val phoneId: Int,

    @SerializedName("phone")
    val phone: String
)
