/*
 * Drives the screen where the user adds, changes or confirms their email. present() derives the
 * starting state from the cached profile, and setState records it and shows it in the view. The
 * action button then either submits the typed address through profileEdit or asks the server to
 * resend the confirmation link, depending on currentState. Both requests show progress and ignore
 * the reply once the presenter is finishing. They let the view handle generic errors first, and on
 * success move to CONFIRMATION_SENT_EMAIL.
 */
package ng.jiji.app.pages.settings.change_email

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.views.fields.inputs.EmailInputView
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import org.json.JSONObject

class UserSettingsChangeEmailPresenter(view: IChangeEmailView)
    : BasePresenter<IChangeEmailView>(view) {

    /**
     * Set only by setState; reading it earlier throws UninitializedPropertyAccessException, so
     * present() must have set a state before either button handler runs.
     */
    private lateinit var currentState: ChangeEmailState
    /**
     * Read once at construction; changeEmail writes the new address back into this same object.
     */
    private val profile: Profile? = ProfileManager.getInstance().profile
    private val eventsManager: IEventsManager = JijiApp.app().eventsManager

    private val emailField = InputStringField<EmailInputView>(
            CustomAttributesProvider.strField("", "Your email",
                    object : ValidatorNew(null, null, null) {
                        // Always returns true, so this validator never blocks input. It clears any
                        // shown error and enables the button only for non-empty text: "" disables
                        // it, "a" enables it. Format checking is left to the email pattern
                        // validator.
                        override fun validate(value: Any?): Boolean {
                            view.showError(null)
                            view.setActionButtonEnabled(value != null && value.toString().isNotEmpty())
                            return true
                        }

                        override fun getError(): String? {
                            return null
                        }
                    },
                    CustomAttributesProvider.emailPatternValidator()))

    fun present() {
        view.attachEmailView(emailField)

        // Checked in this order: a missing email wins over a document under review, which wins
        // over confirmation. A null emailConfirmed counts as not confirmed, so every non-null
        // profile reaches one state.
        profile?.apply {
            if (email == null) {
                setState(ChangeEmailState.ADD_EMAIL)
            } else if (emailDocOnReview == true) {
                setState(ChangeEmailState.DOC_ON_REVIEW_EMAIL)
            } else if (emailConfirmed != true) {
                setState(ChangeEmailState.EMAIL_NOT_CONFIRMED)
            } else if (emailConfirmed == true) {
                setState(ChangeEmailState.EMAIL_CONFIRMED)
            }
        }
    }

    fun setState(state: ChangeEmailState) {
        currentState = state
        view.showState(state)
    }

    fun onActionButtonClick() {
        when (currentState) {
            // Only these two states submit the field's text; every other state resends the link.
            // The cast expects the field value to be a String.
            ChangeEmailState.ADD_EMAIL, ChangeEmailState.CHANGE_NOT_CONFIRMED_EMAIL -> {
                eventsManager.log(Event.EditEmail)
                changeEmail(emailField.value as String)
            }
            else -> resendEmailSubmit()
        }
    }

    fun onEditButtonClick() {
        eventsManager.log(Event.EditEmailClick)
        // A confirmed address is changed through document submission instead of inline editing.
        if (profile?.emailConfirmed == true) {
            view.open(RequestBuilder.makeSubmitDocuments("email_change"))
        } else {
            setState(ChangeEmailState.CHANGE_NOT_CONFIRMED_EMAIL)
        }
    }

    private fun changeEmail(email: String) {
        val json = JSONObject()
                .put("settings", JSONObject().put("email", email))

        view.callbacks()?.progressShow(R.string.loading)
        JijiApp.app().api.profileEdit(json) { response, status ->
            if (isFinishing) return@profileEdit

            // Wrapped so a failure while hiding progress does not stop the reply from being
            // handled.
            try {
                view.callbacks()?.progressHide()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }

            // A true result means the view has already reacted to the status or response.
            if (view.handleError(status, response)) return@profileEdit

            try {
                var err_msg: String? = null
                var field_err_msg: String? = null

                // Success needs S_OK, a body, and "status" equal to "ok". A missing "status" reads
                // as "error" and so counts as failure.
                val ok = status === Status.S_OK
                        && response != null
                        && "ok" == JSON.optString(response, "status", "error")

                if (ok) {
                    profile?.email = response?.getJSONObject("settings")?.optString("email")
                    setState(ChangeEmailState.CONFIRMATION_SENT_EMAIL)
                    err_msg = if (response != null) JSON.optString(response, "message") else null
                    view.showInstantMessage(1000, err_msg.orEmpty())
                } else {
                    // getJSONObject throws when "result" is absent; the outer catch then swallows
                    // it and showError is not called. Otherwise only the first entry of the
                    // "email" array is shown, or null clears the error.
                    val result = response?.getJSONObject("result")
                    if (result != null) {
                        val err = result.optJSONArray("email")
                        if (err != null) {
                            field_err_msg = err.optString(0)
                        }
                    }
                    view.showError(field_err_msg)
                }
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
    }

    fun resendEmailSubmit() {
        // Only these three states log an event; CHANGE_NOT_CONFIRMED_EMAIL and the others resend
        // without logging.
        when (currentState) {
            ChangeEmailState.CONFIRMATION_SENT_EMAIL -> eventsManager.log(Event.SendAgainEmailConfirmationLinkClick)
            ChangeEmailState.ADD_EMAIL -> eventsManager.log(Event.ReceiveEmailConfirmationLinkClick)
            ChangeEmailState.EMAIL_NOT_CONFIRMED -> eventsManager.log(Event.ReceiveEmailConfirmationLinkClick)
            else -> {
            }
        }

        view.callbacks()?.progressShow(R.string.loading)
        JijiApp.app().api.resendEmail { response, status ->
            if (isFinishing) return@resendEmail

            try {
                view.callbacks()?.progressHide()
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }

            if (view.handleError(status, response)) return@resendEmail

            try {
                // Unlike changeEmail, any reply not taken by handleError counts as sent; the
                // body's "status" is not checked.
                setState(ChangeEmailState.CONFIRMATION_SENT_EMAIL)
                val err_msg = if (response == null) null else JSON.optString(response, "message")
                view.showInstantMessage(1000, err_msg.orEmpty())
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Empty when there is no profile or no email.
     */
    val email: String
        get() = profile?.email ?: ""
}
