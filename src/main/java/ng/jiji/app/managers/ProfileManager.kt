/*
 * Keeps the signed-in user's profile in memory and in shared preferences, and answers the app's
 * questions about that user (adult, agent, auction, chat, tops, employer status). The profile is
 * rebuilt from its stored JSON at construction and replaced by the server's settings through
 * refreshRemoteProfile or the older checkSession paths. Every change goes through saveProfile,
 * which writes the profile back, or clears it when it is null, and then hands the user's name,
 * email and phone to analytics. The language property picks one of the country's languages and, on
 * a real change, makes catalog data reload. logout and clearUserInfo wipe per-user preferences,
 * caches and databases.
 */
package ng.jiji.app.managers

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParseException

import java.util.Calendar
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import jiji.ng.core_di.qualifier.AppContext

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.common.entities.delivery.DeliverySettings
import ng.jiji.app.config.AdPrefs
import ng.jiji.app.config.AdPrefsNew
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.DeliveryPrefs
import ng.jiji.app.config.Flags
import ng.jiji.app.config.Prefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.fcm.UtilGCM
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs
import ng.jiji.app.pages.auth.ProfileAuthGateway
import ng.jiji.app.pages.profile.profile.ProfileAccountInfo
import ng.jiji.app.pages.profile.profile.ProfileScopesData
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.dbs.DBHelper
import ng.jiji.app.storage.repository.delivery.DeliveryOrdersProvider
import ng.jiji.app.storage.repository.delivery.DeliveryPurchasesProvider
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.ext.toDate
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON

import org.json.JSONObject

import timber.log.Timber

@Singleton
class ProfileManager
@Inject constructor(
    @AppContext appContext: Context,
    private val appPreferences: AppPreferences,
    private val gsonProvider: GsonProvider,
    private val userPreferences: UserPreferences
) {
    // Taken once from the application object when this singleton is built.
    private val api: Api = JijiApp.app().api

    // Comma-separated list from resources; its first entry is the default language, which the
    // language checks in refreshRemoteProfile and syncProfile compare against.
    private val countryLanguages: List<String> =
        appContext.getString(R.string.country_languages).split(",")

    // Starts from the language stored last session, kept only if it is still in the country's
    // list. Otherwise the list's first entry is used, and "en" only when the list has no first
    // entry. Example: stored "fr" with list ["en","ha"] gives "en".
    var language: String = run {
        val lastSessionLanguage =
            appPreferences.restoreString("app_language", "").takeIf {
                it in countryLanguages
            }
        lastSessionLanguage ?: (countryLanguages.firstOrNull() ?: "en")
    }
        set(value) {
            // The profile and the stored preference take the value even when it is unchanged; only
            // the reload below depends on a real change.
            profile?.language = value
            appPreferences.storeString("app_language", value)

            // The old value is still in the field during this check, and the field is assigned
            // only after the managers have been asked to update.
            if (field != value) {
                // Dropping the last update times of categories and regions, and then asking each
                // db update manager to update, reloads that data after a language change.
                appPreferences.remove("categories_last_update_time")
                appPreferences.remove("regions_last_update_time")

                for (mng in JijiApp.app().dbUpdateManagers) {
                    mng.updateData()
                }

                field = value
            }
        }

    // Null means no signed-in user: userId reads -1, hasProfile is false, and saveProfile clears
    // the stored profile.
    var profile: Profile? = null

    // The companion's instance is set first, so getInstance works as soon as construction starts.
    // A stored profile that Gson cannot parse is logged and left null, and analytics are updated
    // in either case.
    init {
        instance = this
        val json = preferences.getString("profile", null)
        if (json != null) {
            try {
                profile = gsonProvider.gson.fromJson(json, Profile::class.java)
            } catch (e: JsonParseException) {
                Timber.e(e)
            }
        }
        updateAnalyticsProfile()
    }

    // Read through Prefs.settings() on every access; the profile JSON, tops and employer status
    // live here.
    @Deprecated("")
    private val preferences: SharedPreferences
        get() = Prefs.settings()

    // -1 without a profile, so the per-user employer key becomes "employer_status_-1" then.
    val userId: Int
        get() = profile?.userId ?: -1

    /** The signed-in user's id on Jiji (the older pages' name for [userId]). */
    fun getJijiUserId(): Int = userId

    // With a profile, marks that a login happened, stores the phone packages once, writes the
    // profile as JSON and refreshes analytics. With a null profile it calls clearProfile instead.
    fun saveProfile() {
        profile?.also {
            appPreferences.storeBoolean("login_once", true)

            // A null list is treated as empty, so nothing is written for it.
            val multiplePhonePackages = it.multiplePhonePackages ?: emptyList()
            if (multiplePhonePackages.isNotEmpty()) {
                val packagesSharedPrefs =
                    userPreferences.restoreString("multiple_phone_packages")
                // Written only while nothing is stored yet, so a later list never overwrites the
                // first one. Example: ["a","b"] is stored as "a, b".
                if (packagesSharedPrefs == null) {
                    userPreferences.storeString(
                        "multiple_phone_packages",
                        multiplePhonePackages.joinToString(", ")
                    )
                }
            }

            // A failed write is only printed; analytics are still updated after it.
            try {
                preferences.edit().putString(
                    "profile", profile?.let {
                        gsonProvider.gson.toJson(
                            profile,
                            Profile::class.java
                        )
                    }
                ).apply()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            updateAnalyticsProfile()
        } ?: clearProfile()
    }

    // The older settings pages change the profile they read and hand it back to be kept.
    fun saveProfile(profile: Profile?) {
        this.profile = profile
        saveProfile()
    }

    // Removes the stored profile together with the unread count and the agent flags. Tops and
    // employer status stay stored.
    fun clearProfile() {
        profile = null
        preferences.edit()
            .remove("profile")
            .remove("unread_messages_count")
            .remove("is_agent")
            .remove("is_agent_car_dealer")
            .remove("is_agent_property")
            .apply()
        updateAnalyticsProfile()
    }

    // True if the birthday shows 18 or more years, if the user-level "is_adult" flag is set
    // (logout resets it), or if the profile has adult confirmation.
    fun isAdult(): Boolean =
        isAdultAge() || userPreferences.restoreBoolean("is_adult") ||
                profile?.adultConfirmed == true

    // Needs both the global auction flag and stored account info that enables it; a missing scopes
    // record or account info gives false.
    val isAuctionEnabled: Boolean
        get() {
            if (!Flags.isAuctionEnabled()) {
                return false
            }

            val profileScopesData: ProfileScopesData? = AdPrefsNew.getProfileScopesData()
            val authInfo: ProfileAccountInfo? = profileScopesData?.accountInfo
            if (authInfo != null) {
                return authInfo.isAuctionEnabled
            }

            return false
        }

    // When the language is not the default first entry, the server is told the language first, and
    // the profile is loaded once that call returns, whatever its result. Example: list ["en","ha"]
    // and language "ha" makes two requests.
    fun refreshRemoteProfile(callback: INetworkRequestCallback<Profile>) {
        if (language != countryLanguages.firstOrNull()) {
            api.language(language, INetworkRequestCallback { loadProfile(callback) })
        } else {
            loadProfile(callback)
        }
    }

    // Only a successful response whose settings carry a userId above 0 replaces and saves the
    // profile. Any other response is passed on as an error, and the current profile is left
    // untouched.
    private fun loadProfile(callback: INetworkRequestCallback<Profile>) {
        api.profileUserSettings(INetworkRequestCallback { response ->
            val profile =
                if (response.isSuccess && response.result != null)
                    response.result?.settings
                else
                    null

            if (profile != null && profile.userId > 0) {
                this.profile = profile
                saveProfile()
                callback.onResult(NetworkResponse(this.profile))
            } else {
                callback.onResult(NetworkResponse.error(response))
            }
        })
    }

    // Same language step as refreshRemoteProfile, followed by checkSession.
    @Deprecated("use refreshRemoteProfile")
    fun syncProfile(callbacks: NavigateCallbacks?, onFinish: OnFinish?) {
        if (language != countryLanguages.firstOrNull()) {
            api.language(language, INetworkRequestCallback { checkSession(callbacks, onFinish) })
        } else {
            checkSession(callbacks, onFinish)
        }
    }

    // Does nothing, and never calls onFinish, when callbacks is null. onFinish is called on every
    // response, with the result turned into JSON and the possibly changed status.
    fun checkSession(callbacks: NavigateCallbacks?, onFinish: OnFinish?) {
        callbacks ?: return

        api.profileUserSettings(INetworkRequestCallback { response ->
            var status = response.status
            var data: JSONObject? = null

            try {
                if (response.result != null) {
                    // The whole response result goes through Gson and back into a JSONObject; it
                    // stays null when there is no result or the conversion throws.
                    data = JSONObject(gsonProvider.gson.toJson(response.result, ProfileUserSettingsResponse::class.java))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            if (status === Status.S_OK) {
                // The in-memory profile is replaced even when the settings are null or have no
                // user; it is saved only in the branch below.
                profile = response.result?.settings
                // The elvis binds before the comparison, so a null profile counts as userId 0 and
                // is reported as unauthorized.
                if (profile?.userId ?: 0 > 0) {
                    val lang = profile?.language ?: ""
                    if (isSupportLanguage(lang)) {
                        // Assigning through the setter triggers the catalog reload when the
                        // server's language differs.
                        language = lang
                    }
                    saveProfile()
                } else {
                    status = Status.S_UNAUTHORIZED
                }
                profile?.also {
                    // Set whenever a profile object is present, even when its userId was not above
                    // 0.
                    FirebaseCrashlytics.getInstance().setUserId(it.userId.toString())
                }

                try {
                    // Errors from scheduling or UI setup are printed, so onFinish is still
                    // reached.
                    JijiApp.app().scheduler.scheduleProfileDependantJobs(profile)
                    callbacks.setupAppUIForProfile(profile)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                onFinish?.onFinish(data, status)
            } else {
                onFinish?.onFinish(data, status)
            }
        })
    }

    // Unlike checkSession, it needs no callbacks and calls saveProfile on every OK status. When
    // the settings are missing, that null profile clears the stored one.
    @Deprecated("use refreshRemoteProfile")
    fun checkSessionSettings(onFinish: OnFinish?) {
        api.profileUserSettings(INetworkRequestCallback { response ->
            var status = response.status
            var data: JSONObject? = null

            try {
                if (response.result != null) {
                    data = JSONObject(gsonProvider.gson.toJson(response.result, ProfileUserSettingsResponse::class.java))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            if (status === Status.S_OK) {
                profile = response.result?.settings
                if (profile?.userId ?: 0 > 0) {
                    val lang = profile?.language ?: ""
                    if (isSupportLanguage(lang)) {
                        language = lang
                    }
                } else {
                    status = Status.S_UNAUTHORIZED
                }
                saveProfile()
            }

            onFinish?.onFinish(data, status)
        })
    }

    val isAgent: Boolean
        get() = profile?.isAgent == true

    // The tops (paid ad lifts) the user has left, as the server last reported them.
    fun topsLeft(): Int = preferences.getInt("tops_left", 0)

    fun setTopsLeft(topsLeft: Int) {
        preferences.edit().putInt("tops_left", topsLeft).apply()
    }

    /** Tops just bought are added to those the user has left. */
    fun addTops(context: Context?, tops: Int) {
        setTopsLeft(topsLeft() + tops)
    }

    // What the server last said of the signed-in user as an employer; kept per user.
    fun setEmployerStatus(status: EmployerStatus) {
        // Stored under the current userId, so each user keeps their own status on the device.
        preferences.edit().putString("employer_status_$userId", status.name).apply()
    }

    // A paid employer sees the contacts on CV ads.
    fun canViewContactsOnCVs(): Boolean =
        preferences.getString("employer_status_$userId", null) == EmployerStatus.PAID.name

    // The e-mail still waiting for its confirmation, or null when it is confirmed or unknown.
    fun getUnconfirmedEmail(): String? = profile?.takeIf { it.emailConfirmed == false }?.email

    fun isChatEnabled(): Boolean = profile?.isChatEnabled == true

    /** Whether the user may turn the chat off and on (the settings list shows that row only then). */
    fun canSwitchChat(): Boolean = profile?.canSwitchChat == true

    // Changes only the local copy. Without a profile, saveProfile clears the stored data, which
    // holds for the other setters below as well.
    fun setChatEnabled(chatEnabled: Boolean) {
        profile?.isChatEnabled = chatEnabled
        saveProfile()
    }

    /** The user's new phone, kept here until the server's profile is read again. */
    fun setNewPhone(phone: String?) {
        profile?.phone = phone
        saveProfile()
    }

    /** An empty status leaves the one kept. */
    fun setUserStatus(status: String?) {
        // Null and "" are both skipped.
        if (!status.isNullOrEmpty()) {
            profile?.status = status
            saveProfile()
        }
    }

    /** The user's company settings; the last answer is given again unless [force] asks the server. */
    fun getCompanySettings(force: Boolean, onFinish: OnFinish) {
        // The cache is held in memory only, so the first call after start always asks the server.
        val cached = companySettings
        if (!force && cached != null) {
            onFinish.onFinish(cached, Status.S_OK)
            return
        }
        Api.userCompanySettings { json, status ->
            if (status == Status.S_OK && json != null) companySettings = json
            onFinish.onFinish(json, status)
        }
    }

    // Last company settings from the server, or null before the first successful call.
    private var companySettings: JSONObject? = null

    /** The seller's delivery settings as last saved or read, or null. */
    fun deliverySettings(): DeliverySettings? = DeliveryPrefs().settings

    fun setDeliverySettings(settings: DeliverySettings?) {
        DeliveryPrefs().settings = settings
    }

    /** Reads the delivery settings from the server and keeps them. */
    fun downloadAndCacheDeliverySettings(onFinish: OnFinish) {
        // Stored only on an OK answer with JSON; onFinish gets the raw answer either way.
        Api.deliverySettings { json, status ->
            if (status == Status.S_OK && json != null) setDeliverySettings(DeliverySettings(json))
            onFinish.onFinish(json, status)
        }
    }

    fun setPhoneNeedConfirm(phoneNeedConfirm: String?) {
        profile?.phoneNeedConfirm = phoneNeedConfirm
        saveProfile()
    }

    val isAgentTeamlead: Boolean
        get() = profile?.isOfflineTeamLead == true

    val isAgentOfCarOrPropertyDepartment: Boolean
        get() = profile?.isAgentCarDealer == true || profile?.isAgentProperty == true

    // False when there is no profile.
    val isUserUnreachable: Boolean
        get() = profile?.isUserUnreachable ?: false

    // Sends nulls when there is no profile. The phone keeps only its digits, e.g. "+234 801-23"
    // becomes "23480123".
    private fun updateAnalyticsProfile() {
        JijiApp.app().eventsManager.setUserParams(
            profile?.email,
            profile?.firstName,
            profile?.lastName,
            profile?.phone?.filter { it.isDigit() },
            null
        )
    }

    // With null callbacks nothing happens, and onLogoutResult is never called. The progress
    // indicator is shown only while the screen is not finishing.
    fun logout(callbacks: NavigateCallbacks?, onLogoutResult: INetworkRequestCallback<BaseApiResponse>) {
        callbacks ?: return

        if (!callbacks.isFinishing) {
            callbacks.progressShow(R.string.requesting_data)
        }

        ProfileAuthGateway().profileLogout(INetworkRequestCallback { response ->
            callbacks?.also {
                try {
                    if (!it.isFinishing) {
                        it.progressHide()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Local user data is wiped only when the server confirms the logout.
            if (response.isSuccess && response.result.isStatusOk) {
                JijiApp.app().eventsManager.log(Event.Logout)
                clearUserInfo(callbacks)
            }

            // These user flags are reset whether or not the logout succeeded, just before the
            // result is handed back.
            userPreferences.storeBoolean("is_adult", false)
            userPreferences.remove("show_auction_how_to_buy_button_times")
            userPreferences.remove("show_auction_how_to_buy_dialog")

            onLogoutResult.onResult(response)
        })
    }

    // Each step has its own try so that an exception in one does not stop the steps after it;
    // errors are only printed.
    fun clearUserInfo(callbacks: NavigateCallbacks) {
        try {
            UtilGCM.dropRegistrationId()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            clearProfile()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            AdPrefs.clear()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // Written as 0 after clearProfile has removed the key.
            preferences.edit().putInt("unread_messages_count", 0).apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            JijiApp.app().favoritesCache.clear()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // The impressions database is opened, emptied of impressions, events and screen views,
            // and then closed.
            ImpressionsDB(JijiApp.app()).run {
                clearImpressions()
                deleteAllEvents()
                deleteScreenViews()
                close()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            DBHelper().run {
                clear()
                close()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        JijiApp.app().userPreferences.clear()
        try {
            callbacks.socialNetworks.logoutFB()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            callbacks.socialNetworks.logoutGPlus()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            DeliveryOrdersProvider().resetCache()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            DeliveryPurchasesProvider().resetCache()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            DeliveryPrefs().clear()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            val converter = AuctionDocsConverter(JijiApp.app().gson)
            AuctionDocumentsPrefs(converter).clear()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun hasProfile(): Boolean = profile != null

    // More than one country language means the user has a language to choose.
    fun isSupportLanguages(): Boolean = countryLanguages.size > 1

    fun isSupportLanguage(language: String): Boolean {
        return countryLanguages.contains(language)
    }

    // A missing birthday, or one that does not parse as yyyy-MM-dd, gives false.
    private fun isAdultAge(): Boolean {
        var isAdult = false
        profile?.birthday?.let {
            it.toDate("yyyy-MM-dd")?.also { d ->
                val adultAge = 18
                val age = getAge(d.time)
                isAdult = (age >= adultAge)
            }
        }
        return isAdult
    }

    // Full years between the given date and today, compared by day of year
    private fun getAge(selectedMilli: Long): Int {
        val birthDate = Calendar.getInstance()
        birthDate.timeInMillis = selectedMilli
        val today = Calendar.getInstance(Locale.US)
        val age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
        // Subtracts one year while today's day of the year is still before the birthday's.
        // Example: born on day 200 of a year 18 years back, and today is day 150, gives 18 - 1 =
        // 17.
        return if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) age - 1 else age
    }

    // JSON keys of the user profile answers.
    object Param {
        const val IS_FOLLOWING = "is_following"
        const val IS_FOLLOWED = "is_followed"
        const val IS_PAID_EMPLOYER = "is_paid_employer"
        const val FOLLOWERS = "followers"
        const val FOLLOWINGS = "followings"
        const val LAST_SEEN = "last_seen"
        const val SETTINGS = "settings"
    }

    // Stored by name; canViewContactsOnCVs checks only for PAID.
    enum class EmployerStatus {
        PAID,
        NOT_EMPLOYER,
        UNDEFINED
    }

    companion object {
        const val PARAM_USER_NAME = "user_name"
        const val PARAM_USER_PHONE = "user_phone"
        const val PARAM_USER_PHONES = "user_phones"
        const val PARAM_USER_CAN_DELIVERY = "can_delivery"
        const val PARAM_AVATAR = "avatar_url"
        const val PARAM_BIRTHDAY = "birthday"
        const val PARAM_SEX = "sex"
        const val PARAM_FEEDBACK_ENABLED = "feedback_enabled"
        const val PARAM_CHAT_ENABLED = "chat_enabled"
        const val PARAM_FIRST_NAME = "first_name"
        const val PARAM_LAST_NAME = "last_name"
        const val PARAM_EMAIL = "email"
        const val PARAM_PHONE = "phone"
        const val PARAM_IS_AGENT = "is_agent"
        const val PARAM_IS_AGENT_CAR_DEALER = "is_agent_car_dealer"
        const val PARAM_IS_AGENT_PROPERTY = "is_agent_property"

        /**
         * Set by each construction in init. Reading it before any ProfileManager exists throws
         * UninitializedPropertyAccessException.
         */
        @Volatile
        lateinit var instance: ProfileManager

        /**
         * The form Kotlin callers use; the JVM name keeps it apart from the property's getter.
         */
        @JvmName("requireInstance")
        fun getInstance(): ProfileManager = instance
    }
}

/**
 * Prefers the template. A template without "{" is returned as is when there is a profile, and the
 * fixed text when there is none. Otherwise firstName fills {name}, {first_name} and {user_name};
 * example: "Hi {name}" with firstName "F" gives "Hi F". A template that still has "{" afterwards,
 * or a null firstName, falls through to the fixed text.
 */
fun Profile?.templateOrFixedString(fixedText: String?, templateText: String?): String? {
    if (templateText != null) {
        if (!templateText.contains("{")) {
            return if (this == null) fixedText else templateText
        }
        if (this != null) {
            try {
                // A null firstName throws here; the catch prints it and the fixed text is used
                // instead.
                val userName = this.firstName!!
                val text = templateText
                    .replace("{name}", userName)
                    .replace("{first_name}", userName)
                    .replace("{user_name}", userName)
                // fall back to the fixed text if some placeholders are still unresolved
                if (!text.contains("{")) return text
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // The fixed text is returned unchanged when it is null, has no "{", or there is no profile to
    // fill it from.
    if (fixedText == null || !fixedText.contains("{") || this == null) return fixedText

    return try {
        val userName = this.firstName!!
        // Unlike the template path, any placeholder left over stays in the returned text.
        fixedText.replace("{name}", userName)
            .replace("{first_name}", userName)
            .replace("{user_name}", userName)
    } catch (e: Exception) {
        e.printStackTrace()
        fixedText
    }
}

/**
 * Without JSON it gives the loading text. A non-empty user_name wins; otherwise first_name and
 * last_name are joined by a space, with "" given as the fallback for a missing key.
 */
fun JSONObject?.parseName(): String {
    if (this == null) return "Loading profile..."
    val name = JSON.optString(this, "user_name", null)
    return if (name.isNullOrEmpty()) "${JSON.optString(this, "first_name", "")} ${JSON.optString(this, "last_name", "")}" else name
}
