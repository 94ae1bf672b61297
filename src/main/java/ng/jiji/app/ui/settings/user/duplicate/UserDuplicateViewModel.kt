/*
 * Loads the actions offered to a user flagged as a duplicate account and turns them into adapter
 * items, then maps taps on those items to events. Every onShow calls loadData. loadData requests
 * the "duplicate_user" forbidden-action response, stores a successful one in result, and calls
 * showItems to publish the header and supported resolutions through uiState. onAction receives the
 * adapter's Actions, and each resolution type becomes an event. The "login_main_account" type only
 * emits LogOut, while onLogOut does the actual logout through ProfileManager and reports the
 * outcome as an event.
 */
package ng.jiji.app.ui.settings.user.duplicate

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel

class UserDuplicateViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    object LogOut : Event

    /**
     * This holds the last successful response. It is cleared on creation, which makes the first
     * load blocking.
     */
    private var result: BlockedUserResponse? = null

    data class UiState(
        var items: List<Item> = listOf()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        result = null
    }

    /**
     * The screen reloads each time it is shown, so the items are refreshed after returning from a
     * resolution's page.
     */
    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        // A load already in progress causes this call to be skipped, so loads never overlap.
        if (loading != Loading.NONE) return
        // For example, the first show has no result and blocks the screen, while later shows keep
        // the old items visible and load in the background.
        showLoading(if (result == null) Loading.BLOCKING else Loading.NON_BLOCKING)

        launch {
            val response = jijiApi.profileForbiddenAction("duplicate_user")
            // Loading is cleared before the response is handled, so a failure cannot leave the
            // loader on or keep the guard above set.
            showLoading(Loading.NONE)
            // Only a NetworkResult.Success continues past this point. Anything else, including a
            // null from handleErrors, ends here.
            handleErrors(response)
                ?.let { it as? NetworkResult.Success }
                ?.let { response ->
                    if (response.result.isSuccess) {
                        result = response.result
                        showItems()
                    } else {
                        // The failure path leaves result unchanged, so items from an earlier load
                        // stay on screen.
                        response.result.message?.let { showMessage(it) } ?: showMessage(
                            R.string.bad_request
                        )
                    }
                }
        }
    }

    /**
     * This does nothing until a successful response exists. The header comes first, followed by
     * the supported resolutions in server order, and a null resolutions list yields the header
     * alone.
     */
    fun showItems() {
        result?.let { result ->
            val items = mutableListOf<Item>()

            result.header?.let {
                items.add(UserDuplicateItem.Header(it))
            }
            items.addAll(
                result.resolutions?.filter { it.isSupported }?.map { UserDuplicateItem.Resolution(it) }
                    ?: listOf()
            )

            _uiState.update { it.copy(items = items) }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is UserDuplicateItemsAdapter.OnLinkClick -> {
                event(
                    AboutViewModel.ShowWebFragment(
                        R.string._app_name, action.url
                    )
                )
            }
            is UserDuplicateItemsAdapter.OnResolutionClick -> onResolutionClick(action.resolution)
        }
    }

    private fun onResolutionClick(resolution: BlockedUserResponse.SubmitIssueResolution) {
        // Types outside these three are ignored.
        when (resolution.type) {
            "buy_boost" -> event(SettingsViewModel.OpenBuyPremiumPackage)
            "attach_doc" -> event(
                UserBlockedViewModel.ShowSubmitDocumentsPage("duplicate_user")
            )
            "login_main_account" -> event(LogOut)
        }
    }

    fun onLogOut(callbacks: NavigateCallbacks) {
        // The lambda's result is the logout outcome, not the cached response field. Success emits
        // LogoutSuccess, and failure emits NetworkError with the status details.
        profileManager.logout(callbacks) { result ->
            if (result.isSuccess) {
                event(SettingsViewModel.LogoutSuccess())
            } else {
                event(NetworkError(result.status, result.statusCode, result.errorBody))
            }
        }
    }

}
