/*
 * Holds the user settings object that Gson fills from the server's JSON. A few private flags are
 * exposed through boolean getters that treat null as false, and other accessors keep older callers
 * working. The companion keeps session cookies and sign-in data in shared preferences and signs in
 * by email or phone through ProfileAuthGateway. It hands session checks and the current profile to
 * ProfileManager, and builds a display name from a Profile or from the raw settings JSON. After a
 * successful sign-in, the auth settings are saved first and only then is the session checked.
 */
package ng.jiji.app.model

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.annotations.SerializedName

import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.api.Session
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.auth.ProfileAuthGateway
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.interfaces.Status

import org.json.JSONObject

/**
 * The signed-in user's settings as the server sends them under "settings" (profile
 * user_settings.json); ProfileManager keeps the last one as JSON in the preferences. Fields the
 * server leaves out stay null.
 */
data class Profile(
    @SerializedName("user_id") var userId: Int = 0,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("user_name") var fullName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("email_confirmed") var emailConfirmed: Boolean? = null,
    @SerializedName("email_doc_on_review") var emailDocOnReview: Boolean? = null,
    @SerializedName("email_doc_was_declined") var emailDocWasDeclined: Boolean? = null,
    @SerializedName("email_doc_decline_reason") var emailDocDeclineReason: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("phone_confirmed") var phoneConfirmed: Boolean? = null,
    @SerializedName("phone_need_confirm") var phoneNeedConfirm: String? = null,
    @SerializedName("phone_confirm_type") var phoneConfirmType: String? = null,
    @SerializedName("phone_can_send_sms") var phoneCanSendSms: Boolean? = null,
    @SerializedName("multiple_phone_packages") var multiplePhonePackages: List<String>? = null,
    @SerializedName("region_id") var regionId: Int? = null,
    @SerializedName("language") var language: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("sex") var sex: String? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("avatar_status") var avatarStatus: String? = null,
    @SerializedName("seller_page") var sellerPage: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("is_agent") var isAgent: Boolean? = null,
    @SerializedName("is_agent_car_dealer") var isAgentCarDealer: Boolean? = null,
    @SerializedName("is_agent_property") var isAgentProperty: Boolean? = null,
    @SerializedName("is_offline_team_lead") var isOfflineTeamLead: Boolean? = null,
    @SerializedName("is_sudo_su") var isSudoSu: Boolean? = null,
    @SerializedName("is_company") var isCompany: Boolean? = null,
    @SerializedName("is_user_unreachable") var isUserUnreachable: Boolean? = null,
    @SerializedName("has_facebook_auth") var hasFacebookAuth: Boolean? = null,
    @SerializedName("has_google_auth") var hasGoogleAuth: Boolean? = null,
    @SerializedName("has_truecaller_auth") var hasTruecallerAuth: Boolean? = null,
    @SerializedName("chat_enabled") var isChatEnabled: Boolean? = null,
    @SerializedName("can_switch_chat") var canSwitchChat: Boolean? = null,
    @SerializedName("feedback_enabled") var isFeedbackEnabled: Boolean? = null,
    @SerializedName("can_switch_feedback") var canSwitchFeedback: Boolean? = null,
    @SerializedName("show_whatsapp") var showWhatsApp: Boolean? = null,
    @SerializedName("can_switch_whatsapp") var canSwitchWhatsApp: Boolean? = null,
    @SerializedName("whatsapp_enabled") var whatsAppEnabled: Boolean? = null,
    @SerializedName("whatsapp_phone") var whatsAppPhone: String? = null,
    @SerializedName("whatsapp_help_requested") var whatsAppHelpRequested: Boolean? = null,
    @SerializedName("can_edit_web_site") var canEditWebSite: Boolean? = null,
    @SerializedName("web_site_status") var webSiteStatus: String? = null,
    @SerializedName("web_site_url") var webSiteUrl: String? = null,
    @SerializedName("adult_confirmed") var adultConfirmed: Boolean? = null
) {

    /** Whether the user may manage the account (the older settings list shows that row only then). */
    @SerializedName("can_manage_account") private var canManageAccount: Boolean? = null

    // Null and false both read as false, so an omitted key gives false.
    fun canManageAccount(): Boolean = canManageAccount == true

    /** Whether the user may ask a manager to call them (the older my-ads menu's "Call me"). */
    @SerializedName("can_request_help") private var canRequestHelp: Boolean? = null

    // As with canManageAccount, only an explicit true gives true.
    fun canRequestHelp(): Boolean = canRequestHelp == true

    /**
     * When this profile came from the server: a profile read from an answer gets the time it was
     * read; the one kept in the preferences keeps its own (it is stored with the profile).
     */
    @SerializedName("remote_sync_time") var remoteSyncTime: Long = System.currentTimeMillis()

    /*
     * The older settings pages' reads, as they read the first generation's profile.
     */
    fun hasAvatarStatus(): Boolean = avatarStatus != null

    // The default is used only when the field is null; an empty string is returned as it is.
    fun getAvatarStatus(defaultAvatarStatus: String?): String? = avatarStatus ?: defaultAvatarStatus

    /** A phone still waiting for its confirmation (an empty one counts as none). */
    fun hasUnconfirmedPhone(): Boolean = !phoneNeedConfirm.isNullOrEmpty()

    // May be null or empty; hasUnconfirmedPhone tells whether it counts.
    fun getUnconfirmedPhone(): String? = phoneNeedConfirm

    /** A profile that does not tell counts as confirmed. */
    fun isEmailConfirmed(): Boolean = emailConfirmed != false

    /** The e-mail, else (when none or empty) the default. */
    fun getEmail(defaultEmail: String?): String? = email?.takeIf { it.isNotEmpty() } ?: defaultEmail

    /** The name to show (the older pages' call): the full name, else first and last name, else "". */
    fun getFullUserName(): String = name(this, "")

    // Static helpers callable from Java through @JvmStatic; they keep no state beyond the
    // preference keys.
    companion object {

        /**
         * The preference under which the session cookies of the last signed-in user are kept (the
         * one the cookie store reads on start).
         */
        private const val PREF_COOKIES = "cookies"

        // A null or empty cookie string removes the stored value, so getCookies then returns "";
        // anything else replaces it. apply updates the in-memory preferences at once and writes to
        // disk in the background.
        @JvmStatic
        fun putCookies(preferences: SharedPreferences, cookies: String?) {
            if (cookies.isNullOrEmpty()) {
                preferences.edit().remove(PREF_COOKIES).apply()
            } else {
                preferences.edit().putString(PREF_COOKIES, cookies).apply()
            }
        }

        /**
         * The saved cookies, or "" when none are saved.
         */
        @JvmStatic
        fun getCookies(preferences: SharedPreferences): String =
            preferences.getString(PREF_COOKIES, null) ?: ""

        /*
         * The first generation's calls: the sign-in it keeps in the default preferences and the
         * session check, which go through ProfileManager as today's pages do.
         */

        /**
         * Keeps how and as whom the user signed in; a null value leaves the one kept before.
         */
        @JvmStatic
        fun saveAuthSettings(context: Context, authType: String?, cookies: String?, authParams: String?,
                             email: String?, password: String?, token: String?) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Cookies go through putCookies with their own edit, before the editor below is
            // opened. An empty string here still reaches putCookies and removes the stored
            // cookies, unlike the other values.
            cookies?.let { putCookies(preferences, it) }
            val editor = preferences.edit()
            // Each value that is not null is written under its key, even when empty; an empty
            // string is stored as empty rather than removing the key.
            authType?.let { editor.putString("auth_type", it) }
            authParams?.let { editor.putString("auth_params", it) }
            email?.let { editor.putString("email", it) }
            password?.let { editor.putString("password", it) }
            token?.let { editor.putString("auth_token", it) }
            // All the other keys are committed together by this one apply.
            editor.apply()
        }

        /**
         * Signs in with an email (or phone) and password; on success keeps the sign-in and checks the
         * session, which sets the window up for the profile. A failure is handed to the window unless
         * quiet.
         */
        @JvmStatic
        fun authorizeByEmail(callbacks: NavigateCallbacks, email: String, password: String, quiet: Boolean) {
            // Only Status.S_OK counts as success; every other status is treated as a failure.
            ProfileAuthGateway().profileLoginWithEmailOrPhone(email, password) { result, status ->
                if (status == Status.S_OK) {
                    // The cookies are read from Session right after the sign-in succeeds.
                    // authParams and password are passed as null, so their stored values stay as
                    // they were, while the token "" replaces any stored token with an empty one.
                    saveAuthSettings(callbacks.applicationContext, "email", Session.getCookiesAsString(), null, email, null, "")
                    // The session check runs only after the settings are saved, and it gets no
                    // finish callback.
                    checkSession(callbacks, null)
                } else if (!quiet) {
                    // A quiet failure is dropped without any callback.
                    callbacks.handleError(status, result)
                }
            }
        }

        // Hands the work to ProfileManager; both arguments are nullable and passed on as they are.
        @JvmStatic
        fun checkSession(callbacks: NavigateCallbacks?, onFinish: OnFinish?) {
            ProfileManager.getInstance().checkSession(callbacks, onFinish)
        }

        /**
         * The signed-in user's avatar, or null.
         */
        @JvmStatic
        fun getAvatarUrl(context: Context): String? = ProfileManager.getInstance().profile?.avatarUrl

        /**
         * The user's name to show: the full name, else first and last name, else the default.
         */
        @JvmStatic
        fun name(profile: Profile?, defaultName: String): String {
            profile ?: return defaultName
            // The full name wins when it has any non-blank text, and it is returned trimmed; for
            // example, "  A B  " gives "A B".
            profile.fullName?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            // Otherwise the trimmed first and last names are joined with one space, skipping null
            // or blank parts. First name " X" with last name null gives "X"; if both are blank,
            // the result is the default.
            val name = listOfNotNull(profile.firstName?.trim(), profile.lastName?.trim())
                .filter { it.isNotEmpty() }
                .joinToString(" ")
            return name.ifEmpty { defaultName }
        }

        /**
         * The same for the profile as the first generation's host keeps it (the settings JSON, with
         * the same keys).
         */
        @JvmStatic
        fun name(profile: JSONObject?, defaultName: String): String {
            profile ?: return defaultName
            // A JSON null or a missing key gives null, so that name is skipped; any other value is
            // read as its string form, for example a number 5 as "5".
            fun str(key: String) = if (profile.isNull(key)) null else profile.optString(key)
            // Only the three name keys are copied into a temporary Profile, so the JSON path
            // follows the same rules as the Profile path.
            return name(Profile(firstName = str("first_name"), lastName = str("last_name"), fullName = str("user_name")), defaultName)
        }
    }
}
