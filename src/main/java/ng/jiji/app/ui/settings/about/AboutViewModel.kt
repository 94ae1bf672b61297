/*
 * Backs the About settings screen: onShow copies the support email and latest app version from
 * config prefs into a state flow, which is exposed to the screen as LiveData. Click handlers turn
 * user actions into one-off events for the screen to carry out. The SendEmail event reads the
 * email held in state, so it matches the prefs only after onShow has run. The restore action wipes
 * local user data behind a blocking loader, then emits a restart event.
 */
package ng.jiji.app.ui.settings.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ng.jiji.analytics.IAnalyticsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.config.AdPrefs
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class AboutViewModel @Inject constructor(
    private val userPreferences: UserPreferences,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
    private val analyticsManager: IAnalyticsManager
) : BaseViewModel() {

    data class UiState(
        val email: String = "",
        val lastAppVersionCode: Int = 0,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Prefs are re-read on every show, so values changed since the last visit replace both fields
     * in state.
     */
    override fun onShow() {
        val email = configProvider.prefs.supportEmail
        val lastAppVersionCode = configProvider.prefs.latestAvailableAppVersion
        _uiState.update {
            it.copy(
                email = email,
                lastAppVersionCode = lastAppVersionCode,
            )
        }
    }

    fun onContactUsClick() {
        // Tracking runs in its own coroutine, so the email event below is sent without waiting for
        // it.
        launch {
            analyticsManager.trackDeviceData(true)
        }

        event(
            SendEmail(
                email = _uiState.value.email
            )
        )
    }

    fun onTermsClick() {
        val link = configProvider.prefs.termsAndConditionsWebLink
        event(ShowWebFragment(R.string.terms_and_conditions, link))
    }

    fun onPrivacyClick() {
        val link = configProvider.prefs.privacyPolicyWebLink
        event(ShowWebFragment(R.string.privacy_policy, link))
    }

    fun onSafetyTipsClick() {
        // Unlike terms and privacy, this link is built from the fixed WEB_API base rather than
        // from config prefs.
        val link = ApiPrefs.WEB_API + "/safety-tips.html"
        event(ShowWebFragment(R.string.safety_tips, link))
    }

    fun onRestoreConfirmClick() {
        launch {
            // The blocking loader stays up until every clear in the IO block has returned.
            showLoading(Loading.BLOCKING)

            // Wipe all locally stored user data before restarting
            withContext(Dispatchers.IO) {
                profileManager.clearProfile()
                JijiApp.app().cookieStore.clearCookies()
                JijiApp.app().deviceIDProvider.clearCache()
                JijiApp.app().favoritesCache.clear()

                AdPrefs.clear()
                userPreferences.clear()
            }

            showLoading(Loading.NONE)
            // This is emitted only after the wipe has completed, so the restart comes after local
            // data is cleared.
            event(SocialLogoutAndRestartApp)
        }
    }

    class SendEmail(val email: String) : Event
    class ShowWebFragment(val titleResId: Int, val url: String) : Event
    object SocialLogoutAndRestartApp : Event
}
