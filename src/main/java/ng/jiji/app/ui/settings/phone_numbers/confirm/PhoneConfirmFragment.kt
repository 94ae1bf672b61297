/*
 * Runs a phone-number confirmation screen. The view model publishes a status string, and the
 * fragment shows one panel per status and fills in its text. Button taps go back to the view model
 * as actions: send SMS, verify code, resend, call me and request call. An SMS code that arrives as
 * a local broadcast is typed into the code field, but only between onResume and onPause. One timer
 * field is shared by two countdowns: the resend countdown in the code-entry state and the call
 * clock started by an event.
 */
package ng.jiji.app.ui.settings.phone_numbers.confirm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.concurrent.TimeUnit
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneConfirmBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.sendEmail
import ng.jiji.app.ui.util.ext.setOnClick

class PhoneConfirmFragment : BaseViewModelFragment<PhoneConfirmViewModel>(R.layout.fragment_phone_confirm) {
    companion object {
        const val PHONE_CONFIRM_FRAGMENT = "PHONE_CONFIRM_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"

        /**
         * Builds a page request for this screen's layout, with the phone number passed under the
         * ARG_PHONE argument.
         */
        fun makePageRequest(phone: String) = PageRequest(R.layout.fragment_phone_confirm).also {
            it.addArgument("ARG_PHONE", phone)
        }
    }

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or by the
     * class's canonical name when there is no request or tag. Fragments with the same key
     * therefore share one instance.
     */
    override val viewModel: PhoneConfirmViewModel by lazy {
        val viewModelProvider = ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )
        viewModelProvider[
            this.request?.viewModelTag ?: PhoneConfirmViewModel::class.java.canonicalName,
            PhoneConfirmViewModel::class.java
        ]
    }

    protected override val title get() = getText(R.string.confirm_your_phone_number)
    override val pageName get() = "ConfirmPhone"

    val binding by FragmentViewBindingProperty(FragmentPhoneConfirmBinding::bind)
    private var countDownTimer: CountDownTimer? = null
    private var smsCodeReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets an empty result under PHONE_CONFIRM_FRAGMENT as soon as the fragment is created. A
        // result with no RESULT_PHONE therefore means the phone was not confirmed here, and
        // Success later replaces it with a bundle holding the phone.
        setFragmentResult(PHONE_CONFIRM_FRAGMENT, bundleOf())

        // Starts the SMS Retriever client; the receiver built next reacts to the ACTION_SMS_CODE
        // broadcast.
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
        smsCodeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val smsCode = intent.getStringExtra("EXTRA_SMS_CODE")
                // A broadcast with no EXTRA_SMS_CODE is ignored. Otherwise the code replaces the
                // field's text and the cursor moves to the end.
                if (smsCode != null) {
                    binding.etCode.setText(smsCode)
                    binding.etCode.setSelection(binding.etCode.length())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered as not exported, so only broadcasts from inside the app reach it. It must
        // stay paired with the unregister in onPause: unregistering a receiver that is not
        // registered throws IllegalArgumentException, and codes sent while the fragment is paused
        // are missed.
        ContextCompat.registerReceiver(
            requireContext(),
            smsCodeReceiver,
            IntentFilter("ACTION_SMS_CODE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onPause() {
        requireContext().unregisterReceiver(smsCodeReceiver)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.bSendSms.setOnClick { viewModel.onSendSmsClick() }
        binding.bConfirm.setOnClick {
            // Null text becomes an empty string and surrounding spaces are removed before the code
            // reaches the view model.
            viewModel.onVerifyCodeClick(binding.etCode.text?.toString().orEmpty().trim())
            binding.bConfirm.hideKeyboard()
        }
        binding.bResend.setOnClick { viewModel.onRetrySendSmsClick() }
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the error left by RequiredCode or ShowCodeError.
                binding.tilCode.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.bCallMe.setOnClick { viewModel.onCallMeClick() }

        // The support address from the config prefs is both shown and used as the recipient when
        // the label is tapped.
        val emailToSupport = JijiApp.app().configProvider.prefs.supportEmail
        binding.tvEmail.text = emailToSupport
        binding.tvEmail.setOnClick { requireContext().sendEmail(emailToSupport) }
        // Each support button passes its item to onRequestCallClick. The whole button layout is
        // visible only in LIMIT_REACHED.
        with(SupportButtonsHelper) {
            configFabButtons(binding.fabLayout) { viewModel.onRequestCallClick(it) }
        }
    }

    override fun onInitData(data: Bundle?) {
        // Each status shows only its own panel, and CONFIRM_BY_CALL and CALL_FAILED_RETRY share
        // llCall. A status outside these six hides every panel and skips the when below.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->

            binding.llSendSms.isVisible = state.status == "CONFIRM_BY_SMS"
            binding.llCode.isVisible = state.status == "ENTER_SMS_CODE"
            binding.llCall.isVisible =
                state.status == "CONFIRM_BY_CALL" ||
                        state.status == "CALL_FAILED_RETRY"
            binding.llCalling.isVisible = state.status == "CALLING"
            binding.llLimitReached.isVisible = state.status == "LIMIT_REACHED"
            binding.fabLayout.clRoot.isVisible = state.status == "LIMIT_REACHED"

            when (state.status) {
                "CONFIRM_BY_SMS" -> {
                    binding.tvSendSmsMessage.text =
                        getString(R.string.phone_confirm_sms_message, state.phone)
                }
                "ENTER_SMS_CODE" -> {
                    // A message from the state wins over the default one, which names the phone.
                    binding.tvCodeMessage.text = state.verifyCodeMessage.ifEmpty {
                        getString(R.string.phone_sms_code_sent, state.phone)
                    }
                    val now = System.currentTimeMillis()
                    // When the resend time is still ahead, the resend button stays hidden for the
                    // remaining milliseconds, with a tick each second. For example, 90,500 ms left
                    // gives 90 s, which shows as 01:30.
                    if (state.resendNextTime > now) {
                        binding.bResend.isVisible = false
                        // Each emission of this status builds a new timer. Cancelling the old one
                        // first stops two timers from writing to the same label.
                        countDownTimer?.cancel()
                        countDownTimer = object : CountDownTimer(
                            (state.resendNextTime - now),
                            TimeUnit.SECONDS.toMillis(1)
                        ) {
                            override fun onTick(millisUntilFinished: Long) {
                                val seconds = millisUntilFinished / 1000 % 60
                                val minutes = millisUntilFinished / 1000 / 60
                                binding.tvResendIn.isVisible = true
                                binding.tvResendIn.text = getString(
                                    R.string.resend_the_code_in,
                                    String.format("%02d:%02d", minutes, seconds)
                                )
                            }

                            override fun onFinish() {
                                binding.tvResendIn.isVisible = false
                                // Uses the showVerifyCodeRetry captured when this timer was
                                // created, not a newer state.
                                binding.bResend.isVisible = state.showVerifyCodeRetry
                            }
                        }.start()
                    } else {
                        // The resend time has already passed, so the countdown label is hidden at
                        // once and the retry flag decides the button.
                        binding.tvResendIn.isVisible = false
                        binding.bResend.isVisible = state.showVerifyCodeRetry
                    }
                    // Focus and an end cursor let the user type the code straight away.
                    binding.etCode.requestFocus()
                    binding.etCode.setSelection(binding.etCode.length())
                }
                "CONFIRM_BY_CALL" -> {
                    binding.tvCallMeMessage.text = getString(
                        R.string.phone_confirm_call_message,
                        state.phone
                    )
                    binding.bCallMe.text = getString(R.string.phone_number_call_me, state.phone)
                }
                "CALL_FAILED_RETRY" -> {
                    binding.tvCallMeMessage.text = getString(R.string.phone_confirm_failed)
                    binding.bCallMe.text = getString(R.string.phone_number_call_me, state.phone)
                }
                "CALLING" -> {
                    binding.tvCalling.text = getString(R.string.phone_change_calling, state.phone)
                    // The keyboard is closed once calling starts, since there is no input on that
                    // panel.
                    binding.tvCalling.hideKeyboard()
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneAddConfirmSmsViewModel.RequiredCode ->
                binding.tilCode.error = getString(R.string.required_field)
            is PhoneAddConfirmSmsViewModel.ShowCodeError -> {
                // A wrong code is wiped from the field, and the error shows how many attempts are
                // left.
                binding.etCode.setText("")
                binding.tilCode.error =
                    getString(R.string.wrong_code_n_attempts_left, event.restOfAttempts)
            }
            is PhoneConfirmViewModel.StartCallTimer -> startTimer(event.endCheckStatusTime)
            is PhoneConfirmViewModel.Success -> {
                // Replaces the empty result set in onCreate with the confirmed phone under
                // RESULT_PHONE.
                setFragmentResult(PHONE_CONFIRM_FRAGMENT, bundleOf(RESULT_PHONE to event.phone))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled so its callbacks stop touching views after the view is gone.
        countDownTimer?.cancel()
    }

    /**
     * time is an absolute end in epoch milliseconds, so the countdown length is that time minus
     * the current clock. This call cancels any running timer, including a resend countdown,
     * because both share countDownTimer.
     */
    private fun startTimer(time: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(
            (time - System.currentTimeMillis()),
            TimeUnit.SECONDS.toMillis(1)
        ) {
            // Shows elapsed time out of a three-minute call window
            override fun onTick(millisUntilFinished: Long) {
                // Elapsed time is 180,000 minus the remaining milliseconds. For example, 125,000
                // ms left gives 55,000 ms elapsed, which shows as 00:55.
                val seconds = (3 * 60 * 1000 - millisUntilFinished) / 1000 % 60
                val minutes = (3 * 60 * 1000 - millisUntilFinished) / 1000 / 60
                binding.tvCallingTime.text = String.format("%02d:%02d", minutes, seconds)
            }

            override fun onFinish() {

            }
        }.start()
    }
}
