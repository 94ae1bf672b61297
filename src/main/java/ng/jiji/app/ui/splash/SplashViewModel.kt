/*
 * Runs a one-time startup sequence for the splash screen, then emits a navigation event for the
 * view. On first show it calls loadInitialData and loadDefaults, replaces a missing flags hash,
 * and asks the server for the device profile and user type. It then readies premium badge values
 * and, when no language is saved, fetches the supported languages. After the splash has been
 * visible for the minimum time, it either offers a language choice or checks whether to ask for
 * the user type, ending at the user-type screen or the main activity. The language and user-type
 * callbacks pass the user's choice back into this flow.
 */
package ng.jiji.app.ui.splash

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import ng.jiji.app.JijiApp
import ng.jiji.app.api.model.response.LanguagesResponse.Language
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

import timber.log.Timber

class SplashViewModel : BaseViewModel() {

    private val appPreferences = AppPreferences.instance
    private val profileManager = ProfileManager.getInstance()
    val configProvider = JijiApp.app().configProvider
    val regionsProvider = JijiApp.app().regionsProvider
    private val hintsPrefs = JijiApp.app().hintsPrefs
    val premiumBadgesProvider = JijiApp.app().premiumBadgeManager
    private val deviceInfoPrefs = JijiApp.app().deviceIDProvider
    private val cookieStore = JijiApp.app().cookieStore
    private val eventsManager = JijiApp.app().eventsManager
    val api = JijiApp.app().api

    /**
     * Guards against running sync more than once per view model. onLanguageSelected clears it
     * before recreating the activity, so the next onShow runs the whole sequence again.
     */
    private var syncStarted = false

    override fun onShow() {
        if (syncStarted) return
        syncStarted = true
        sync()
    }

    private fun sync() {
        launch(Dispatchers.Default) {
            val startTime = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                loadInitialData()
            }
            withContext(Dispatchers.Default) {
                loadDefaults()
            }
            // A null or empty hash is first set to the literal "empty[]", then resetXFlags runs on
            // IO. A hash that is already set skips both steps.
            if (cookieStore.xFlagsHash.isNullOrEmpty()) {
                cookieStore.updateXFlags("empty[]")
                withContext(Dispatchers.IO) {
                    resetXFlags()
                }
            }
            try {
                // The server lookup runs only while the profile is still UNKNOWN or the OS version
                // has changed. Any exception in this block is sent to Crashlytics and startup
                // carries on.
                if (hintsPrefs.deviceProfile == HintsPrefs.JijiDeviceProfile.UNKNOWN || deviceInfoPrefs.isNewOSVersion) {
                    // determine the old/new device profile
                    val advertisingID = deviceInfoPrefs.deviceAdvertisingId
                    val androidID = deviceInfoPrefs.deviceAndroidId
                    val response =
                        withContext(Dispatchers.IO) { api.getDeviceInfo(advertisingID, androidID) }
                    // A 404 marks the device as new and leaves userType untouched. Any other
                    // failed response leaves both prefs as they were.
                    if (response.statusCode == 404) {
                        // New device with no data
                        hintsPrefs.deviceProfile = HintsPrefs.JijiDeviceProfile.NEW_DEVICE
                    } else {
                        val result = response.result
                        if (response.isSuccess() && result != null && result.isSuccess()) {
                            hintsPrefs.deviceProfile =
                                if (result.isOld) HintsPrefs.JijiDeviceProfile.OLD_DEVICE else HintsPrefs.JijiDeviceProfile.NEW_DEVICE
                            // A result that is neither seller nor buyer stores UNKNOWN. On a new
                            // device, that later causes the user-type screen to be shown.
                            if (result.isSeller) {
                                if (result.isBuyer) {
                                    hintsPrefs.userType =
                                        HintsPrefs.UserAppUsageType.BUYER_AND_SELLER
                                } else {
                                    hintsPrefs.userType = HintsPrefs.UserAppUsageType.SELLER
                                }
                            } else if (result.isBuyer) {
                                hintsPrefs.userType = HintsPrefs.UserAppUsageType.BUYER
                            } else {
                                hintsPrefs.userType = HintsPrefs.UserAppUsageType.UNKNOWN
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            withContext(Dispatchers.IO) {
                premiumBadgesProvider.ensureBadgeValuesReady()
            }
            var languagesList = emptyList<Language>()
            val selectedLanguage = appPreferences.restoreString("app_language")
            // Languages are fetched only when the profile supports languages and no "app_language"
            // value was stored. A failed response leaves the list empty, so no dialog is shown.
            if (profileManager.isSupportLanguages() && selectedLanguage == null) {
                val response = withContext(Dispatchers.IO) { api.languages() }
                val result = response.result
                if (response.isSuccess() && result != null) {
                    languagesList =
                        result.languages.filter { language ->
                            profileManager.isSupportLanguage(
                                language.id
                            )
                        }
                }
            }
            val elapsedTime = System.currentTimeMillis() - startTime
            Timber.e("elapsedTime $elapsedTime")
            // keep the splash visible for at least the minimum time
            delay(SHOW_SPLASH_MIN_TIME - elapsedTime)
            // The dialog appears only when more than one supported language remains; zero or one
            // goes straight on.
            if (languagesList.size > 1) {
                JijiApp.app().globalScreenViewsTracker.trackPopupView("SelectLanguage")
                event(ShowChooseLanguageDialog(languagesList))
            } else {
                checkShowChooseUserTypeFragment()
            }
        }
    }

    fun onLanguageSelected(language: String) {
        eventsManager.log(ng.jiji.analytics.events.Event.SelectLanguage(language))
        val currentLanguage = profileManager.language
        // An empty string or the current language is stored without saving the profile, and the
        // flow moves on. A different language is saved and the activity is recreated, so sync runs
        // again in the new language.
        if (currentLanguage == language || language.isEmpty()) {
            // the same language selected, move ahead
            profileManager.language = language
            checkShowChooseUserTypeFragment()
        } else {
            // update language and recreate activity
            profileManager.language = language
            profileManager.saveProfile()
            syncStarted = false
            event(RecreateActivity)
        }
    }

    private fun checkShowChooseUserTypeFragment() {
        // Only a new device whose userType is still UNKNOWN is asked to choose. Old devices, and
        // profiles still UNKNOWN after a failed lookup, go straight to the main activity.
        if (hintsPrefs.deviceProfile == HintsPrefs.JijiDeviceProfile.NEW_DEVICE && hintsPrefs.userType == HintsPrefs.UserAppUsageType.UNKNOWN) {
            event(ShowChooseUserTypeFragment())
        } else {
            // No need to choose to user type, show main activity
            event(ShowMainActivity)
        }
    }

    fun onUserTypeSelected(type: HintsPrefs.UserAppUsageType) {
        hintsPrefs.userType = type
        // Any type other than BUYER or SELLER, including BUYER_AND_SELLER and UNKNOWN, is logged
        // as "close", though the type itself is still stored.
        val label = if (type == HintsPrefs.UserAppUsageType.BUYER) {
            "buyer"
        } else if (type == HintsPrefs.UserAppUsageType.SELLER) {
            "seller"
        } else "close"
        eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent("buyer_or_seller", label, "new_device"))
        event(ShowMainActivity)
    }

    fun onTermsClick() {
        // The terms and privacy links both come from the config provider's prefs and reach the
        // view through an OpenBrowser event.
        val link = configProvider.prefs.termsAndConditionsWebLink
        event(OpenBrowser(link))
    }

    fun onPrivacyClick() {
        val link = configProvider.prefs.privacyPolicyWebLink
        event(OpenBrowser(link))
    }

    class ShowChooseUserTypeFragment : Event
    class ShowChooseLanguageDialog(val languages: List<Language>) : Event
    object ShowMainActivity : Event

    companion object {
        /**
         * Minimum time in milliseconds that sync keeps the splash visible before emitting its
         * navigation event.
         */
        const val SHOW_SPLASH_MIN_TIME: Long = 1000
    }
}
