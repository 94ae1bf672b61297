/*
 * Builds the onboarding state from whether a profile exists and turns button clicks into events.
 * The state is rebuilt each time onShow runs. A click opens the post-ad page, or stores the
 * login_once flag and then asks for sign-in.
 */
package ng.jiji.app.ui.info.sell_online

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.post_ad.PostAdFragment

class SellOnlineViewModel @Inject constructor(
  private val profileManager: ProfileManager,
  private val appPreferences: AppPreferences
) : BaseViewModel() {

  /**
   * Step ids, listed in the order showData places them.
   */
  companion object {
    const val STEP_INSTALL = 0
    const val STEP_SIGN_UP = 1
    const val STEP_POST_AD = 2
    const val STEP_GET_CALLS = 3
  }


  data class UiState(
    var items: List<StepItem> = emptyList(),
    var showLogIn: Boolean = false
  )

  private val _uiState = MutableStateFlow(UiState())
  val uiState: LiveData<UiState> = _uiState.asLiveData()


  override fun onShow() {
    showData()
  }


  private fun showData() {

    // Without a profile, sign-up is the next step and post-ad is not. With a profile, sign-up is
    // completed and post-ad becomes next.
    val hasSignedUp = profileManager.hasProfile()

    val items = listOf(
      StepItem(STEP_INSTALL, completed = true, nextStep = false),
      StepItem(STEP_SIGN_UP, completed = hasSignedUp, nextStep = !hasSignedUp),
      StepItem(STEP_POST_AD, completed = false, nextStep = hasSignedUp),
      StepItem(STEP_GET_CALLS, completed = false, nextStep = false)
    )

    // update merges into the current state; showLogIn is true only when there is no profile.
    _uiState.update {
      it.copy(
        items = items,
        showLogIn = !profileManager.hasProfile()
      )
    }
  }


  fun onPostAdClick() {

    if (profileManager.hasProfile()) {
      event(OpenPage(PostAdFragment.makePageRequest()))

    } else {
      // The post-ad path stores false and the log-in path stores true; the two paths differ only
      // in this flag.
      appPreferences.storeBoolean("login_once", false)
      event(ShowSignInDialog)
    }
  }


  fun onLogInClick() {
    appPreferences.storeBoolean("login_once", true)
    event(ShowSignInDialog)
  }


  object ShowSignInDialog : Event
}
