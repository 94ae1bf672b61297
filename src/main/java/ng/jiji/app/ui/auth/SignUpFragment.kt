/*
 * Runs a registration screen where the user types email, password, first and last name and phone,
 * or picks Google, Facebook or Truecaller sign-in. Each field's watcher clears that field's error
 * and pushes the trimmed text to SignUpViewModel, and the observed uiState writes a value back
 * only when it differs from the field's current text. One-shot events from the view model do the
 * rest: enabling the register button, showing per-field errors, opening the terms or privacy page,
 * launching Truecaller, and asking for a password or an agent OTP code in dialogs. The referral
 * PageRequest kept in extraData is handed to the redirect callback after social login or a
 * finished sign-up.
 */
package ng.jiji.app.ui.auth

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.client.TruecallerClient
import ng.jiji.app.databinding.DialogBottomNeedCodeBinding
import ng.jiji.app.databinding.FragmentSignUpBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.dialog.auth.NeedPasswordDialog
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.utils.ext.textValue
import ng.jiji.utils.interfaces.Status
import javax.inject.Inject

class SignUpFragment : BaseViewModelFragment<SignUpViewModel>(R.layout.fragment_sign_up) {

    companion object {
        /**
         * The referral request is stored in extraData and read back with a safe cast wherever a
         * redirect is needed, so a missing or non-PageRequest value becomes null.
         */
        fun makePageRequest(referralRequest: PageRequest) = PageRequest(R.layout.fragment_sign_up).apply {
            extraData = referralRequest
        }
    }

    override val pageName: String get() = "Register"

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, or the class's canonical
     * name if there is none, so requests with different tags get separate instances and typed
     * values outlive this fragment's view.
     */
    override val viewModel: SignUpViewModel by lazy {
        val owner = requireActivity() as ViewModelStoreOwner
        val factory = JijiApp.app().viewModelFactory
        val viewModelTag = request?.viewModelTag ?: SignUpViewModel::class.java.canonicalName
        ViewModelProvider(owner, factory).get(viewModelTag, SignUpViewModel::class.java)
    }

    /**
     * Used from onStart onward, so it must be injected before the fragment starts; lateinit access
     * before that throws.
     */
    @Inject
    lateinit var truecallerClient: TruecallerClient

    val binding: FragmentSignUpBinding by FragmentViewBindingProperty(FragmentSignUpBinding::bind)

    override val title: String get() = getString(R.string.auth_create_an_account)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, before any view exists, so a result set by the
        // password dialog is delivered to the view model even if the fragment was recreated while
        // the dialog was open.
        initResults()
    }

    override fun onStart() {
        super.onStart()
        // The callback only forwards: a profile goes to the view model with its signature data,
        // and for an error only the message resource id is passed on, not the error code.
        truecallerClient.onStart(object : TruecallerClient.Callback {
            override fun onProfile(payload: String, signature: String, signatureAlgorithm: String) {
                viewModel.onTruecallerProfile(payload, signature, signatureAlgorithm)
            }

            override fun onError(errorCode: Int, resId: Int) {
                viewModel.onTruecallerError(resId)
            }
        })
    }

    override fun onStop() {
        // Stopping the client before super.onStop mirrors onStart, so callbacks stop reaching the
        // view model once the screen is hidden.
        truecallerClient.onStop()
        super.onStop()
    }

    private fun initResults() {
        childFragmentManager.setFragmentResultListener(
            "NEED_PASSWORD_DIALOG", this
        ) { _, args ->
            val result = args.getString("RESULT_PASSWORD") ?: ""
            val stub = args.getString("RESULT_PASSWORD") ?: ""
            // A missing key yields an empty string rather than null, so the view model always
            // receives non-null values.
            viewModel.onPasswordResult(result, stub)
        }
    }

    override fun onInitView(view: View) {
        binding.bGoogle.text = "${getString(R.string.auth_continue_with)} ${getString(R.string.google)}"
        binding.bGoogle.setOnClick {
            val referralRequest = request?.extraData as? PageRequest
            callbacks()?.socialNetworks?.loginGoogle(referralRequest)
            // The screen is popped right after the Google login is started; the referral request
            // goes along so that flow can redirect to it.
            back()
        }
        binding.bFacebook.text = "${getString(R.string.auth_continue_with)} ${getString(R.string.facebook)}"
        binding.bFacebook.setOnClick {
            val referralRequest = request?.extraData as? PageRequest
            // Facebook receives a redirect callback built from the referral request instead of the
            // request itself, plus a false flag passed as is.
            callbacks()?.socialNetworks?.loginFB(callbacks?.router?.getPageRedirectApiCallback(referralRequest), false)
            back()
        }
        binding.bTruecaller.setOnClick { viewModel.onTruecallerClick() }

        binding.tilEmail.hint = "${getString(R.string.email_address)}*"
        // Clearing the error on every edit removes a validation message as soon as the user
        // changes the field; this pattern repeats for every field below.
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.tilEmail.error = null
                viewModel.onEmailChanged(editable.textValue.trim())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.tilPassword.hint = "${getString(R.string.password)}*"
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val t = editable.textValue.trim()
                // The show-password toggle appears only when the trimmed text is non-empty, so an
                // input of only spaces shows no icon.
                binding.tilPassword.endIconMode = if (t.isEmpty()) TextInputLayout.END_ICON_NONE else TextInputLayout.END_ICON_PASSWORD_TOGGLE
                binding.tilPassword.error = null
                viewModel.onPasswordChanged(t)
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.tilFirstName.hint = "${getString(R.string.first_name)}*"
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.tilFirstName.error = null
                viewModel.onFirstNameChanged(editable.textValue.trim())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.tilLastName.hint = "${getString(R.string.last_name)}*"
        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.tilLastName.error = null
                viewModel.onLastNameChanged(editable.textValue.trim())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.tilPhone.hint = "${getString(R.string.phone_number)}*"
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.tilPhone.error = null
                viewModel.onPhoneChanged(editable.textValue.trim())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Calling super first keeps the default link drawing, then the colour is replaced with
        // text_secondary so both links match the surrounding text.
        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.onTermsClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = requireContext().getColorCompat(R.color.text_secondary)
            }
        }
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.onPrivacyClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = requireContext().getColorCompat(R.color.text_secondary)
            }
        }
        // The keyboard is hidden before registering so error messages on the fields are not hidden
        // behind it.
        binding.bRegister.setOnClick {
            binding.bRegister.hideKeyboard()
            viewModel.onRegisterClick()
        }
        // Bold, underline and the clickable span are pushed together and popped three times, so
        // each set covers only the link words; the result reads as the agreement phrase, the terms
        // link, the word for "and", then the privacy link, separated by spaces.
        binding.tvRules.text = Truss()
            .append(getString(R.string.by_continuing_you_agree_to_the))
            .appendSpace()
            .pushSpan(StyleSpan(Typeface.BOLD))
            .pushSpan(UnderlineSpan())
            .pushSpan(termsSpan)
            .append(getString(R.string.terms_and_conditions))
            .popSpan().popSpan().popSpan()
            .appendSpace()
            .append(getString(R.string.and))
            .appendSpace()
            .pushSpan(StyleSpan(Typeface.BOLD))
            .pushSpan(UnderlineSpan())
            .pushSpan(privacySpan)
            .append(getString(R.string.privacy_policy))
            .popSpan().popSpan().popSpan()
            .build()
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would do nothing.
        binding.tvRules.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each field is set only when its text differs from the state, because setText fires the
        // watcher again, which would push the same value back and move the cursor to the start
        // while the user types.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (binding.etEmail.text?.toString() != uiState.email) {
                binding.etEmail.setText(uiState.email)
            }
            if (binding.etPassword.text?.toString() != uiState.password) {
                binding.etPassword.setText(uiState.password)
            }
            if (binding.etFirstName.text?.toString() != uiState.firstName) {
                binding.etFirstName.setText(uiState.firstName)
            }
            if (binding.etLastName.text?.toString() != uiState.lastName) {
                binding.etLastName.setText(uiState.lastName)
            }
            if (binding.etPhone.text?.toString() != uiState.phone) {
                binding.etPhone.setText(uiState.phone)
            }
            // The Truecaller button needs both the state flag and an available client; if either
            // is false it is removed from the layout.
            binding.bTruecaller.visibility = if (uiState.showTruecaller && truecallerClient.isAvailable()) View.VISIBLE else View.GONE
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when {
            event is BusinessCompanyViewModel.ShowEnableSave -> {
                // Turns the register button on or off as the view model decides.
                binding.bRegister.setEnable(event.enable)
            }

            event is AboutViewModel.ShowWebFragment -> {
                // The web page gets the event's title resource resolved to text, an empty second
                // argument and the event's URL.
                open(
                    WebFragment.makePageRequest(
                        getString(event.titleResId),
                        "",
                        event.url
                    )
                )
            }

            event is SignUpViewModel.ShowErrors -> {
                showErrors(event.errors)
            }

            event is SignUpViewModel.FinishSignUp -> {
                val referralRequest = request?.extraData as? PageRequest
                // A finished sign-up reports S_OK with a null result to the redirect callback for
                // the referral request; with no router, nothing happens.
                callbacks?.router?.getPageRedirectApiCallback(referralRequest)?.onFinish(null, Status.S_OK)
            }

            event is SignUpViewModel.StartTruecallerAuthorization -> {
                truecallerClient.startAuthorization(requireActivity())
            }

            event is SignUpViewModel.ShowNeedPasswordDialog -> {
                // Shown in the child fragment manager so its result reaches the listener set up in
                // initResults.
                NeedPasswordDialog.show(childFragmentManager, event.login)
            }

            event is SignUpViewModel.ShowAgentOtpCodeDialog -> {
                showNeedCode()
            }
        }
    }

    private fun showNeedCode() {
        // A new binding and dialog are built on each event and no reference is kept, so the code
        // is read only through this closure.
        val dialogBinding = DialogBottomNeedCodeBinding.inflate(LayoutInflater.from(context))
        val dialog = BottomSheetDialog(requireContext()).apply {
            setContentView(dialogBinding.root)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        dialog.show()
        dialogBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                dialogBinding.tilCode.error = null
                dialogBinding.bContinue.setEnable(s.textValue.isNotEmpty())
            }
        })
        dialogBinding.etCode.showKeyboard()
        // Continue starts disabled and turns on once the code is non-empty; the empty check in the
        // click handler remains as a second guard.
        dialogBinding.bContinue.setEnable(false)
        dialogBinding.bContinue.setOnClick {
            val code = dialogBinding.etCode.text.textValue
            if (code.isEmpty()) {
                dialogBinding.tilCode.error = getString(R.string.required_field)
                return@setOnClick
            }

            // The code is sent as typed, without trimming, and the dialog closes right after.
            viewModel.onAgentOtpCode(code)
            dialog.dismiss()
        }
    }

    /**
     * Each field shows the first error whose field name matches, preferring the message text over
     * messageResId; fields with no entry get null, so a list holding only a phone error also
     * clears any older email error.
     */
    private fun showErrors(errors: List<SignUpViewModel.Error>) {
        binding.tilEmail.error = errors.find { it.field == "email" }?.let {
            it.message ?: getString(it.messageResId)
        }
        binding.tilPassword.error = errors.find { it.field == "password" }?.let {
            it.message ?: getString(it.messageResId)
        }
        binding.tilFirstName.error = errors.find { it.field == "first_name" }?.let {
            it.message ?: getString(it.messageResId)
        }
        binding.tilLastName.error = errors.find { it.field == "last_name" }?.let {
            it.message ?: getString(it.messageResId)
        }
        binding.tilPhone.error = errors.find { it.field == "phone" }?.let {
            it.message ?: getString(it.messageResId)
        }
    }
}
