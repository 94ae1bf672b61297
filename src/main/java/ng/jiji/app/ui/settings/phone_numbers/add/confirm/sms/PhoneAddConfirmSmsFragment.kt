/*
 * Drives the screen where the user confirms a new phone number with a code sent by SMS. Button
 * clicks and the typed code go to a view model shared across the activity, and its uiState picks
 * between the "send me" prompt and the code entry, and runs the resend countdown. One-off events
 * from the view model show field errors, clear the field or finish the screen. Calls must happen
 * in order: onCreate starts the SMS retriever and builds the receiver, then onResume and onPause
 * register and unregister it.
 */
package ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.concurrent.TimeUnit
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneAddConfirmSmsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick
import androidx.lifecycle.ViewModelProvider

class PhoneAddConfirmSmsFragment : BaseViewModelFragment<PhoneAddConfirmSmsViewModel>(R.layout.fragment_phone_add_confirm_sms) {

    companion object {

        /**
         * Puts the phone number into the request arguments under the ARG_PHONE key.
         */
        fun makePageRequest(phone: String): PageRequest = PageRequest(R.layout.fragment_phone_add_confirm_sms).apply {
            addArgument("ARG_PHONE", phone)
        }

        const val PHONE_ADD_CONFIRM_SMS_FRAGMENT = "PHONE_ADD_CONFIRM_SMS_FRAGMENT"

        const val RESULT_SUCCESS = "RESULT_SUCCESS"

    }

    /**
     * The view model is scoped to the activity, so it is keyed by the request's viewModelTag, or
     * by the class's canonical name when no tag is set; screens with the same key share one
     * instance.
     */
    private val viewModelLazy: Lazy<PhoneAddConfirmSmsViewModel> = lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(request?.viewModelTag ?: PhoneAddConfirmSmsViewModel::class.java.canonicalName, PhoneAddConfirmSmsViewModel::class.java)
    }

    override val viewModel: PhoneAddConfirmSmsViewModel get() = viewModelLazy.value

    override val title: CharSequence get() = getText(R.string.add_phone_number)

    val binding by FragmentViewBindingProperty(FragmentPhoneAddConfirmSmsBinding::bind)

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty result is posted first, so a listener sees no RESULT_SUCCESS unless the Success
        // event later replaces this bundle.
        setFragmentResult(PHONE_ADD_CONFIRM_SMS_FRAGMENT, bundleOf())

        // Starts the Play services SMS retriever; the task it returns is not observed here.
        SmsRetriever.getClient(requireContext())
            .startSmsRetriever()

        // Only an intent carrying EXTRA_SMS_CODE fills the field, and the cursor is then moved to
        // the end of the inserted code.
        smsCodeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.getStringExtra("EXTRA_SMS_CODE")?.let {
                    binding.etCode.setText(it)
                    binding.etCode.setSelection(binding.etCode.length())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The receiver listens only while the screen is resumed and is paired with the unregister
        // call in onPause; it relies on onCreate having built smsCodeReceiver.
        requireContext().registerReceiver(
            smsCodeReceiver,
            IntentFilter("ACTION_SMS_CODE")
        )
    }

    override fun onPause() {
        requireContext().unregisterReceiver(smsCodeReceiver)
        super.onPause()
    }

    override fun onDestroyView() {
        // The countdown can outlive the view, so it is cancelled here to stop onTick and onFinish
        // from touching the binding after the view is destroyed.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onInitView(view: View) {
        binding.bSend.setOnClick {
            viewModel.onSendClick()
        }
        binding.bConfirm.setOnClick {
            // A null text becomes an empty string, and surrounding spaces are trimmed before the
            // code is checked.
            viewModel.onVerifyCodeClick(binding.etCode.text?.toString().orEmpty().trim())
        }
        binding.bResend.setOnClick {
            viewModel.onSendClick()
        }
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the error shown by RequiredCode or ShowCodeError.
                binding.tilCode.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.llSendMe.isVisible = uiState.showSendMe
            binding.tvMessageSend.text = getString(R.string.phone_add_confirm_sms_message, uiState.phone)

            binding.llCode.isVisible = !uiState.showSendMe
            binding.tvMessageSent.text = uiState.messageSent

            val millis = System.currentTimeMillis()
            // When resendNextTime is still in the future, the resend button is hidden and a
            // countdown runs; for example, 90,500 ms left gives a first tick of 90 seconds, shown
            // as 01:30.
            if (uiState.resendNextTime > millis) {
                binding.bResend.isVisible = false
                // Each state update cancels the previous countdown, so only one timer ever writes
                // to the views.
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(
                    uiState.resendNextTime - millis,
                    TimeUnit.SECONDS.toMillis(1)
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        val seconds = millisUntilFinished / 1000
                        val timer = String.format("%02d:%02d", seconds / 60, seconds % 60)
                        binding.tvResendIn.isVisible = true
                        binding.tvResendIn.text = getString(R.string.resend_the_code_in, timer)
                    }

                    override fun onFinish() {
                        binding.tvResendIn.isVisible = false
                        // Uses the uiState captured when this timer was created, not any newer
                        // state.
                        binding.bResend.isVisible = uiState.enableRetry
                    }
                }.start()
            } else {
                // When the resend time has passed, the button shows at once, but only if retry is
                // enabled.
                binding.tvResendIn.isVisible = false
                binding.bResend.isVisible = uiState.enableRetry
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneAddConfirmSmsViewModel.FocusCode -> {
                binding.etCode.requestFocus()
                // Clears any earlier code so the user starts typing from an empty field.
                binding.etCode.setText("")
                binding.etCode.setSelection(0)
            }
            is PhoneAddConfirmSmsViewModel.RequiredCode -> {
                binding.tilCode.error = getString(R.string.required_field)
            }
            is PhoneAddConfirmSmsViewModel.ShowCodeError -> {
                binding.etCode.setText("")
                binding.tilCode.error = getString(R.string.wrong_code_n_attempts_left, event.restOfAttempts)
            }
            is PhoneAddConfirmSmsViewModel.Success -> {
                // Replaces the empty result posted in onCreate before leaving the screen.
                setFragmentResult(PHONE_ADD_CONFIRM_SMS_FRAGMENT, bundleOf(
                    RESULT_SUCCESS to true
                ))
                back()
            }
        }
    }

    /**
     * Stays null until onCreate builds the receiver.
     */
    private var smsCodeReceiver: BroadcastReceiver? = null

    override val pageName: String get() = "AddPhoneConfirmSms"

}
