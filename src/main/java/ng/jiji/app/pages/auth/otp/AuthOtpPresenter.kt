/*
 * Holds the OTP code field, validates it and drives sign-in once the server accepts the code.
 * present shows the field. submit validates the code and sends it through the model, then either
 * shows server field errors or checks the session. After the session check it routes to the stored
 * redirect page or to profile home.
 */
package ng.jiji.app.pages.auth.otp

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.views.fields.inputs.IInputFieldView
import ng.jiji.bl_entities.fields.ValidatorNew

class AuthOtpPresenter @Inject constructor(
    view: IAuthOtpView,
    private val model: IAuthOtpModel
) : BasePresenter<IAuthOtpView>(view) {

    private val codeField: InputStringField<IInputFieldView>

    internal var hasCodeError = false
    private var redirectRequest: PageRequest? = null

    init {
        val codeInvalid = view.getString(R.string.invalid_code)
        val placeholder = view.getString(R.string.otp_enter_code)

        // Every validator reports the same invalid-code message; for example "12a456" contains no
        // run of six digits, so the regex rejects it.
        val validators = arrayOf<ValidatorNew>(
            ValidatorNew.Required(codeInvalid),
            ValidatorNew.Min(codeInvalid, 6),
            ValidatorNew.Max(codeInvalid, 6),
            ValidatorNew.RegExp(codeInvalid, "[0-9]{6}")
        )

        codeField = InputStringField(
            CustomAttributesProvider.strField(
                "code", placeholder, "", *validators
            ),
            ""
        )

        // The listener clears hasCodeError and enables submit only when the value is exactly six
        // characters long.
        codeField.setInputListener(AuthOtpPresenterInputListener(view, this))
    }

    fun present() {
        view.showCodeField(codeField)
        view.showFormCompleted(false)
    }

    fun submit() {
        if (!codeField.validateValue()) {
            return
        }

        val code = codeField.value ?: return
        model.submitOtp(code) { response ->
            if (handleError(response.status, response.errorBody)) {
               return@submitOtp
            }

            // A non-empty errors list is read into the field and disables submit until the next
            // edit re-enables it through the input listener.
            val errors = (response.result as? OtpAuthResponse)?.errors
            if (!errors.isNullOrEmpty()) {
                if (!isFinishing) {
                    codeField.readValidationError((response.result as OtpAuthResponse).errors)
                    hasCodeError = true
                    view.showFormCompleted(false)
                }
            } else if (response.isSuccess && !isFinishing) {
                // Without callbacks there is no router to navigate with, so the success is
                // dropped.
                val callbacks = view.callbacks() ?: return@submitOtp

                // The session is checked again before navigating, and history is cleared before
                // the target page opens.
                ProfileManager.getInstance().checkSession(callbacks) { result, status ->
                    if (!handleError(status, result)) {
                        with(callbacks.router) {
                            clearHistoryAfterLogin()
                            open(redirectRequest ?: RequestBuilder.makeProfileHome())
                        }
                    }
                }
            }
        }
    }

    fun setInitialData(request: PageRequest?) {
        // The redirect is set only when extraData is itself a PageRequest; anything else, or a
        // null request, leaves it null, so success opens profile home.
        redirectRequest = request?.run { extraData as? PageRequest }
    }
}
