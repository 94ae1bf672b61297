/*
 * Confirms the user is an adult. With a profile, it saves isAdult on the server and, once the
 * server reports success, updates the cached profile and the is_adult preference. Without a
 * profile, it only stores the preference, and both paths end by emitting ConfirmationSuccess.
 */
package ng.jiji.app.ui.adultconfirmation

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class AdultConfirmationViewModel
@Inject constructor(
        private val profileManager: ProfileManager,
        private val userPreferences: UserPreferences,
        private val jijiApi: JijiApi
) : BaseViewModel() {

    object ConfirmationSuccess: Event

    fun onAdultConfirmedClick() {
        if (profileManager.hasProfile()) {
            showLoading(Loading.BLOCKING)
            launch {
                val result = jijiApi.saveProfile(
                        ProfileSettingsRequest(
                                isAdult = true,
                        )
                )
                // Loading is hidden before the result is inspected, so it clears on every path. A
                // result that handleErrors does not hand back as Success emits no event.
                showLoading(Loading.NONE)
                (handleErrors(result) as? NetworkResult.Success)?.let { success ->
                    val updatedProfile = success.result
                    if (updatedProfile.isSuccess()) {
                        profileManager.profile = updatedProfile.settings
                        profileManager.saveProfile()
                        userPreferences.storeBoolean("is_adult", true)
                        event(ConfirmationSuccess)
                    } else {
                        // A delivered response that is not a success shows a generic message and
                        // emits no event, so the fragment stays open.
                        showMessage(R.string.bad_request)
                    }
                }
            }
        } else {
            userPreferences.storeBoolean("is_adult", true)
            event(ConfirmationSuccess)
        }
    }


}
