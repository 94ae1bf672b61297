package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ProfileSettingsRequest(
    @SerializedName("settings") val settings: Settings,
) {

    /**
     * Flat convenience form; every setting defaults to null so callers pass only what changes.
     * The screens name some settings differently (website, isFeedbackEnabled, whatsAppPhone or
     * whatsAppNumber, enableWhatsApp or whatsAppEnabled, isAdult); each name fills its setting.
     */
    constructor(
        webSiteUrl: String? = null,
        feedbackEnabled: Boolean? = null,
        whatsappPhone: String? = null,
        whatsappEnabled: Boolean? = null,
        isAdult: Boolean? = null,
        email: String? = null,
        website: String? = null,
        isFeedbackEnabled: Boolean? = null,
        whatsAppPhone: String? = null,
        whatsAppNumber: String? = null,
        enableWhatsApp: Boolean? = null,
        whatsAppEnabled: Boolean? = null,
    ) : this(
        Settings(
            webSiteUrl = webSiteUrl ?: website,
            feedbackEnabled = feedbackEnabled ?: isFeedbackEnabled,
            whatsappPhone = whatsappPhone ?: whatsAppPhone ?: whatsAppNumber,
            whatsappEnabled = whatsappEnabled ?: enableWhatsApp ?: whatsAppEnabled,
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
