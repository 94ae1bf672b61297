package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ProfileSettingsRequest(
    @SerializedName("settings") val settings: Settings,
) {

    /**
     * Flat convenience form; every setting defaults to null so callers pass only what changes.
     */
    constructor(
        webSiteUrl: String? = null,
        feedbackEnabled: Boolean? = null,
        whatsappPhone: String? = null,
        whatsappEnabled: Boolean? = null,
        isAdult: Boolean? = null,
        email: String? = null,
    ) : this(
        Settings(
            webSiteUrl = webSiteUrl,
            feedbackEnabled = feedbackEnabled,
            whatsappPhone = whatsappPhone,
            whatsappEnabled = whatsappEnabled,
            adultConfirmed = isAdult,
            email = email,
        )
    )

    /**
     * Null settings are left out by Gson's default of skipping nulls, so only given values are
     * sent and others stay unchanged.
     */
    data class Settings(
        @SerializedName("web_site_url") val webSiteUrl: String? = null,
        @SerializedName("feedback_enabled") val feedbackEnabled: Boolean? = null,
        @SerializedName("whatsapp_phone") val whatsappPhone: String? = null,
        @SerializedName("whatsapp_enabled") val whatsappEnabled: Boolean? = null,
        @SerializedName("adult_confirmed") val adultConfirmed: Boolean? = null,
        @SerializedName("email") val email: String? = null,
    )
}
