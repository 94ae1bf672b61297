/*
 * Drives an email settings screen: it reads the profile from ProfileManager, turns its email
 * status flags into a UiState flow exposed as LiveData, and emits navigation events for the screen
 * to handle. On the first show with no email it opens the change-email screen once, and later
 * shows refresh the profile remotely and re-render through showData. The confirm action calls the
 * resend endpoint, and a success switches later labels and analytics events to "send again".
 */
package ng.jiji.app.ui.settings.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.model.Text
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class EmailViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager
) : BaseViewModel() {

    data class UiState(
        var email: String = "",
        var statusIconResId: Int = 0,
        var statusIconColorId: Int = 0,
        var confirmResId: Int = 0,
        var statusText: Text? = null,
        var showCheckInboxHint: Boolean = false,
        var showEdit: Boolean = false
    )

    /**
     * Set to true only after a successful resend and never reset, so showData keeps offering "send
     * again" for the rest of this view model's life.
     */
    private var confirmEmailSent: Boolean = false

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var profile: Profile? = profileManager.profile

    /**
     * Computed once at construction; onShow clears it after the first redirect, so a later show
     * with a still-empty email closes the screen.
     */
    private var addEmail: Boolean = profile?.email.isNullOrEmpty()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        showData()
    }

    override fun onShow() {
        val profile = profileManager.profile
        this.profile = profile

        if (profile == null) {
            close()
        } else {
            if (addEmail) {
                addEmail = false

                event(ShowEmailChangeFragment)
            } else {
                if (profile.email.isNullOrEmpty()) close()
                else loadData()
            }
        }
    }

    private fun loadData() {
        showLoading(Loading.NON_BLOCKING)

        launch {
            profileManager.refreshRemoteProfile { result ->
                showLoading(Loading.NONE)

                // Only a successful refresh replaces the stored profile; on failure the previously
                // rendered state stays on screen.
                if (checkResponseSuccess(result)) {
                    this@EmailViewModel.profile = result.result
                    showData()
                }
            }
        }
    }

    private fun showData() {
        val profile = this.profile ?: return

        var statusIconResId = 0
        var statusIconColorId = 0

        var confirmResId = 0
        var statusText: Text? = null
        var showCheckInboxHint = true
        var showEdit = false

        // The checks run in priority order: declined beats on review, on review beats unconfirmed,
        // and the confirmed branch is reached only when none apply. A null flag counts as not
        // declined and not on review, but also as not confirmed. For example, emailConfirmed null
        // with both document flags null shows the warning icon and the Confirm button.
        if (profile.emailDocWasDeclined == true) {
            statusIconResId = R.drawable.ic_declined
            statusIconColorId = R.color.error50
            showEdit = true
            showCheckInboxHint = false

            statusText = Text(profile.emailDocDeclineReason)
        } else if (profile.emailDocOnReview == true) {
            statusIconResId = R.drawable.ic_reviewing
            statusIconColorId = R.color.secondary50
            showCheckInboxHint = false

            statusText = Text(R.string.phone_number_doc_on_review)
        } else if (profile.emailConfirmed != true) {
            statusIconResId = R.drawable.ic_warning
            statusIconColorId = R.color.error50
            showEdit = true
            confirmResId = if (confirmEmailSent) R.string.send_again else R.string.confirm
        } else {
            statusIconResId = R.drawable.ic_inspected
            statusIconColorId = R.color.primary50
            showCheckInboxHint = false
            showEdit = true
        }

        // Every display field is overwritten from the current profile, so a re-render drops
        // nothing stale.
        _uiState.update {
            it.copy(
                email = profile.email ?: "",
                statusIconResId = statusIconResId,
                statusIconColorId = statusIconColorId,
                confirmResId = confirmResId,
                statusText = statusText,
                showCheckInboxHint = showCheckInboxHint,
                showEdit = showEdit
            )
        }
    }

    fun onEditClick() {
        // Reads the manager's current profile rather than the stored copy, so the choice follows
        // the latest known confirmation state.
        val profile = profileManager.profile

        if (profile?.emailConfirmed == true) {
            event(ShowAddDocumentPage)
        } else {
            event(ShowEmailChangeFragment)
        }
    }

    fun onConfirmClick() {
        // Ignores taps while any loading indicator is active, which keeps a second resend request
        // from starting.
        if (loading != Loading.NONE) return

        launch {
            showLoading(Loading.BLOCKING)

            if (confirmEmailSent) {
                eventsManager.log(ng.jiji.analytics.events.Event.SendAgainEmailConfirmationLinkClick)
            } else {
                eventsManager.log(ng.jiji.analytics.events.Event.ReceiveEmailConfirmationLinkClick)
            }

            val response = jijiApi.resendEmail()
            showLoading(Loading.NONE)

            // Errors show a connection message, and only a NetworkResult.Success is handled
            // further.
            val result = response.handleErrors {
                showMessage(R.string.connection_error)
            }

            if (result is NetworkResult.Success) {
                val text = result.result.message ?: ""

                if (result.result.isSuccess) {
                    confirmEmailSent = true

                    _uiState.update {
                        it.copy(confirmResId = R.string.send_again)
                    }

                    showMessage(text)
                } else {
                    // The server can reject the request with an empty message, so a generic
                    // bad-request text is shown instead.
                    if (text.isEmpty()) showMessage(R.string.bad_request)
                    else showMessage(text)
                }
            }
        }
    }

    fun onChangeEmailResult(email: String) {
        // The screen is rebuilt from ProfileManager's cached profile.
        profile = profileManager.profile
        showData()
    }

    object ShowEmailChangeFragment : Event
    object ShowAddDocumentPage : Event
}
