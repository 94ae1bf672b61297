package ng.jiji.app.pages.auth.otp

import ng.jiji.app.fields.fields.InputStringField

internal class AuthOtpPresenterInputListener(
    private val view: IAuthOtpView,
    private val presenter: AuthOtpPresenter
) : InputStringField.IInputFieldValueChangedListener {

    // Any edit clears a server-side code error and re-evaluates whether the form can be submitted
    override fun onValueChanged(value: String?) {
        presenter.hasCodeError = false
        // Enabling is based on length alone; submit() performs the full digit check.
        view.showFormCompleted(value?.length == 6)
    }
}
