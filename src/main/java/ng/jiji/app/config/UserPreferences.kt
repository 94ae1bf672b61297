/*
 * Holds per-user settings in the user_preferences file, built on Preferences, and turns stored
 * strings and numbers into typed properties. Uri properties save the text form and parse it back,
 * with null clearing the key; the last-seen message id treats anything not positive as absent.
 * Viewed-advert counts per profile section live under keys formed from each section's slug. Like
 * AppPreferences, the constructor publishes itself through a static instance for code outside
 * injection.
 */
package ng.jiji.app.config

import android.content.Context
import android.net.Uri

import javax.inject.Inject
import javax.inject.Singleton

import jiji.ng.core_di.qualifier.AppContext

import ng.jiji.app.pages.profile.profile_ads.AdsSection

@Singleton
class UserPreferences @Inject constructor(
    @AppContext appContext: Context
) : Preferences(appContext, USER_PREFERENCES) {

    companion object {
        const val USER_PREFERENCES = "user_preferences"

        const val PREF_ENTER_CODE_END_TIME = "enter_code_end_time"
        const val PREF_PROFILE_ALERTS = "profile_alerts"
        const val PREF_LAST_SEEN_MESSAGE_ID = "last_seen_message_id"
        const val PREF_UNPUBLISHED_DRAFT_AD = "unpublished_draft_advert"
        const val PREF_AUCTION_SEARCHES = "auction_searches"
        const val PREF_CAMERA_IMAGE_URI = "camera_image_uri"
        const val PREF_COMPANY_SETTINGS = "company_settings"
        const val PREF_IS_ADULT = "is_adult"
        const val PREF_KYC_CAPTURED_ID = "kyc_captured_id"
        const val PREF_KYC_CAPTURED_ID_FROM_GALLERY = "kyc_captured_id_from_gallery"
        const val PREF_KYC_CAPTURED_SELFIE = "kyc_captured_selfie"
        const val PREF_LAST_SEARCHES = "last_searches"
        const val PREF_LAST_TOP_SEARCHES = "last_top_searches"
        const val PREF_POST_AD_CAMERA_IMAGE_URI = "post_ad_camera_image_uri"
        const val PREF_SEARCH_SUGGESTIONS = "search_suggestions"
        const val PREF_SHOW_AUCTION_HOW_TO_BUY_BUTTON_TIMES = "show_auction_how_to_buy_button_times"
        const val PREF_SHOW_AUCTION_HOW_TO_BUY_DIALOG = "show_auction_how_to_buy_dialog"

        // Phone
        const val PREF_MULTIPLE_PHONE_PACKAGES = "multiple_phone_packages"

        // Advert
        const val PREF_BEGUN_ADVERT = "begun_advert"

        /**
         * Holds the object the injector builds; reading it before then throws, as a lateinit has
         * no value yet.
         */
        @Volatile
        lateinit var instance: UserPreferences
    }

    init {
        instance = this
    }

    var companySettings: String?
        get() = restoreString(PREF_COMPANY_SETTINGS)
        set(settings) = storeString(PREF_COMPANY_SETTINGS, settings)

    /**
     * Setting null stores a null string, which removes the key, so the getter then returns null
     * instead of parsing.
     */
    var kycCapturedIDUri: Uri?
        get() = restoreString(PREF_KYC_CAPTURED_ID)?.let { Uri.parse(it) }
        set(value) = storeString(PREF_KYC_CAPTURED_ID, value?.toString())

    var kycCapturedSelfieUri: Uri?
        get() = restoreString(PREF_KYC_CAPTURED_SELFIE)?.let { Uri.parse(it) }
        set(value) = storeString(PREF_KYC_CAPTURED_SELFIE, value?.toString())

    var postAdCameraImageUri: Uri?
        get() = restoreString(PREF_POST_AD_CAMERA_IMAGE_URI)?.let { Uri.parse(it) }
        set(value) = storeString(PREF_POST_AD_CAMERA_IMAGE_URI, value?.toString())

    // Advert

    var begunAdvert: String?
        get() = restoreString(PREF_BEGUN_ADVERT)
        set(jsonAdvert) {
            storeString(PREF_BEGUN_ADVERT, jsonAdvert)
        }

    var profileAlerts: String?
        get() = restoreString(PREF_PROFILE_ALERTS)
        set(alerts) = storeString(PREF_PROFILE_ALERTS, alerts)

    // Last seen message id; null when nothing positive is stored
    var lastSeenMessageId: Long?
        get() = restoreLong(PREF_LAST_SEEN_MESSAGE_ID).let {
            // restoreLong defaults to 0, so a missing key or a stored 0 reads as null, while e.g.
            // 15 stays 15.
            if (it > 0) it else null
        }
        set(value) {
            if (value == null) remove(PREF_LAST_SEEN_MESSAGE_ID)
            else storeLong(PREF_LAST_SEEN_MESSAGE_ID, value)
        }

    /**
     * Builds a map with one entry per section that has a stored count, skipping ALL; e.g. with
     * only viewed_<slug> = 3 stored for one section, the map has that single entry.
     */
    fun getProfileAdvertsCounts(): Map<AdsSection, Int> {
        val res = mutableMapOf<AdsSection, Int>()

        for (section in AdsSection.values()) {
            if (section != AdsSection.ALL) {
                val i = restoreInteger("viewed_${section.slug}", -1)
                // -1 is the default for a missing key, so any negative count, stored or not,
                // leaves the section out of the map.
                if (i >= 0) {
                    res[section] = i
                }
            }
        }

        return res
    }

    fun setProfileAdvertsCount(section: AdsSection, count: Int) {
        storeInteger("viewed_${section.slug}", count)
    }

}
