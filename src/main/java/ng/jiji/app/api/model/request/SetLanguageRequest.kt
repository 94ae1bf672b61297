package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * The language code the user picked for the app and the server's texts.
 */
class SetLanguageRequest(
    @SerializedName("language")
    val language: String
)
