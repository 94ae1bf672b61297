/*
 * Loads the reason for a blocked account from the API when the screen shows, and exposes it as
 * LiveData together with the cached profile's avatar and name. The reason comes from the screen
 * arguments and defaults to "blocked_user". It is sent in the API call and carried in the
 * navigation events that the action button emits. The flag from the last successful response
 * decides which page that button opens, and logout and link taps also become events.
 */
package ng.jiji.app.ui.settings.user.blocked

import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel

class UserBlockedViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager
): BaseViewModel() {

    private var reason = "blocked_user"
    private var enableLanreNix: Boolean = false

    data class UiState(
        var avatarUrl: String? = null,
        var fullName: String? = null,
        var result: BlockedUserResponse? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * A null map, a missing key or an empty value leaves the default reason unchanged.
     */
    override fun onCreateViewModel(args: HashMap<String, String>?) {
        args?.get("ARG_REASON")?.let {
            if (it.isNotEmpty()) reason = it
        }
    }

    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        // Returns early while any loading state other than NONE is active, so repeated onShow
        // calls don't start overlapping requests.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.profileForbiddenAction(reason)
            // The blocking indicator is cleared before the result is examined, so it ends on both
            // the success and the error path.
            showLoading(Loading.NONE)
            handleErrors(result).onSuccess { res ->
                if (res.isSuccess) {
                    // Stored for onActionClick; a null lanreNix counts as disabled and stays false
                    // until a successful response arrives.
                    enableLanreNix = res.lanreNix == true
                    _uiState.update {
                        it.copy(
                            avatarUrl = profileManager.profile?.avatarUrl,
                            fullName = profileManager.profile?.fullName,
                            result = res)
                    }
                } else {
                    // Falls back to the generic bad-request text when the unsuccessful response
                    // carries no message.
                    res.message?.let { showMessage(it) } ?:
                        showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onLogOutClick(callbacks: NavigateCallbacks) {
        profileManager.logout(callbacks) { logOutResponse ->
            if (logOutResponse.isSuccess) {
                event(SettingsViewModel.LogoutSuccess())
            } else {
                event(NetworkError(logOutResponse.status, logOutResponse.statusCode, logOutResponse.errorBody))
            }
        }
    }

    class ShowKycFormPage(val reason: String): Event
    class ShowSubmitDocumentsPage(val reason: String): Event

    fun onActionClick() {
        // Both the response flag and an SDK level above M are required for the KYC form; if either
        // is missing, the document submission page opens.
        if (enableLanreNix && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            event(ShowKycFormPage(reason))
        } else {
            event(ShowSubmitDocumentsPage(reason))
        }
    }

    fun onLinkClick(url: String) {
        // The page title is chosen by URL substring, with safety tips checked first and then
        // privacy; any other URL gets 0.
        event(AboutViewModel.ShowWebFragment(
            if (url.contains("safety-tips.html")) R.string.safety_tips
            else if (url.contains("privacy.html")) R.string.privacy_policy
            else 0,
            url))
    }
}
