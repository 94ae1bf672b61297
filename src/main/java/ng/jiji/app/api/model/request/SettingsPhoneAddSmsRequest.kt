package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * The SMS code confirming a phone number being added to the account.
 */
class SettingsPhoneAddSmsRequest(
    @SerializedName("code")
    val code: String
)
