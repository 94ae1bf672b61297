/*
 * Fragment that shows the OTP entry screen and passes user actions to AuthOtpPresenter. It is
 * injected on attach. On view creation it hands its page request to the presenter, binds its
 * widgets and asks the presenter to present. Presenting attaches the code field and disables
 * submit until the code is complete.
 */
package ng.jiji.app.pages.auth.otp

import android.content.Context
import android.os.Bundle
import android.view.View

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.views.fields.inputs.IInputFieldView
import ng.jiji.views.fields.inputs.TextInputView

class AuthOtpPage : BasePage(R.layout.fragment_signin_otp), IAuthOtpView {

    @Inject
    lateinit var presenter: AuthOtpPresenter

    lateinit var codeInputView: TextInputView
    lateinit var submitButton: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setInitialData(request)
        // setupUI must run before present, because present calls showCodeField and
        // showFormCompleted, which use the lateinit views assigned here.
        setupUI(view)
        presenter.present()
    }

    private fun setupUI(view: View) {
        codeInputView = view.findViewById(R.id.otpCode)

        submitButton = view.findViewById(R.id.otpSubmitButton)
        submitButton.setOnClickListener { presenter().submit() }
    }

    override fun showFormCompleted(valid: Boolean) {
        submitButton.isEnabled = valid
    }

    override fun showCodeField(codeField: InputStringField<IInputFieldView>) {
        codeField.attachView(codeInputView)
    }

    override fun presenter(): AuthOtpPresenter = presenter

    override val title: String get() = getString(R.string.otp_page_title)

    override val pageName: String get() = "SignInOtp"
}
