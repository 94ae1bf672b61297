/*
 * Holds the email change screen's state and sends it to its view as LiveData, seeded from the
 * current profile in onCreateViewModel. Edits decide whether Save is enabled. Save either reports
 * an empty field, closes when the email is unchanged, or sends one profile request. A successful
 * response replaces the stored profile and emits a toast, a Success event and close. A failed one
 * emits a field error or a generic message.
 */
package ng.jiji.app.ui.settings.email.change

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel

class EmailChangeViewModel @Inject constructor(
  private val jijiApi: JijiApi,
  private val profileManager: ProfileManager,
  private val configProvider: ConfigProvider,
) : BaseViewModel() {
  data class UiState(
    var titleResId: Int = 0,
    var email: String = "",
  )

  private val _uiState = MutableStateFlow(UiState())
  val uiState: LiveData<UiState> = _uiState.asLiveData()

  override fun onCreateViewModel(arguments: HashMap<String, String>?) {
    super.onCreateViewModel(arguments)

    /**
     * A missing profile or email gives "", which selects the add-email title.
     */
    val email = profileManager.profile?.email.orEmpty()

    _uiState.update { it.copy(
      titleResId = if (email.isEmpty())
        R.string.settings_add_email else R.string.settings_change_email_short,
      email = email,
    ) }
  }

  override fun onShow() {
    if (!profileManager.hasProfile()) close()
  }

  fun onEmailChanged(newEmail: String) {
    // This skips the echo that setText in the fragment's observer sends back.
    if (_uiState.value.email == newEmail) return

    // The assignment changes the current state object in place, so the StateFlow emits nothing and
    // the observer does not rewrite the field.
    _uiState.value.email = newEmail

    val saveEnabled = newEmail.isNotEmpty() && newEmail != profileManager.profile?.email
    event(BusinessCompanyViewModel.ShowEnableSave(saveEnabled))
  }

  fun onSaveClick(email: String) {
    if (email.isEmpty()) {
      event(ShowEmailError())
      return
    }

    // An unchanged email closes the screen without a network call.
    if (email == profileManager.profile?.email) {
      close()
      return
    }

    saveEmail(email)
  }

  private fun saveEmail(email: String) {
    // A request already in progress keeps a second tap from starting another.
    if (loading != Loading.NONE) return

    launch {
      showLoading(Loading.BLOCKING)

      val request = ProfileSettingsRequest(email = email)

      val response = jijiApi.saveProfile(request)

      // Loading is cleared before the result is checked, so every outcome leaves the screen
      // unblocked.
      showLoading(Loading.NONE)

      (handleErrors(response) as? NetworkResult.Success<ProfileUserSettingsResponse>)?.let { success ->
        val data = success.result
        // The profile is updated from the response only when the server reports success.
        if (data.isSuccess()) profileManager.profile = data.settings
        // Becomes "" when the response carries no settings.
        val validatedEmail = data.settings?.email.orEmpty()

        if (data.isSuccess()) {
          event(ShowToastMessage(messageRes = R.string.email_change_success))
          event(Success(validatedEmail))
          close()
          return@let
        }

        // Only the "email" entry of the server's error map is shown on the field. Without it a
        // generic bad-request message appears.
        val error = data.getErrors()?.get("email").orEmpty()

        if (error.isEmpty()) {
          showMessage(R.string.bad_request)
          return@let
        }

        event(ShowEmailError(error))
      }
    }
  }

  /**
   * A null error makes the fragment show its required-field text.
   */
  class ShowEmailError(val error: String? = null) : Event
  data class Success(val email: String) : Event
}
