/*
 * Drives the screen that confirms a phone-number change by phone call, mirroring a status string
 * from the shared view model into four alternative layouts. User input (typed number, call
 * buttons, support buttons) goes to the view model, which answers through uiState and one-off
 * events. A StartTimer event starts a one-second CountDownTimer that shows the elapsed call time,
 * and pausing cancels it. The screen's outcome goes back through the fragment result API under
 * PHONE_CHANGE_CONFIRM_CALL_FRAGMENT, carrying RESULT_PHONE only when the view model sends
 * CloseWithResult.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneChangeConfirmCallBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.sendEmail
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class PhoneChangeConfirmCallFragment : BaseViewModelFragment<PhoneChangeConfirmCallViewModel>(
    R.layout.fragment_phone_change_confirm_call
) {

    companion object {

        const val PHONE_CHANGE_CONFIRM_CALL_FRAGMENT = "PHONE_CHANGE_CONFIRM_CALL_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"

        /**
         * Builds the request that opens this screen; the id is converted to a string because every
         * argument is stored as a string.
         */
        fun makePageRequest(id: Int, phone: String): PageRequest {
            return PageRequest(R.layout.fragment_phone_change_confirm_call).apply {
                addArgument("ARG_PHONE_ID", id.toString())
                addArgument("ARG_PHONE", phone)
            }
        }
    }

    /**
     * Holds the running timer so a new StartTimer or onPause can cancel it before another one
     * writes to tvCallingTime.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, or the class name when there
     * is no request, so the model outlives this fragment's view and is shared by any screen asking
     * with the same key.
     */
    override val viewModel: PhoneChangeConfirmCallViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: PhoneChangeConfirmCallViewModel::class.java.canonicalName,
            PhoneChangeConfirmCallViewModel::class.java
        )
    }

    val binding: FragmentPhoneChangeConfirmCallBinding by FragmentViewBindingProperty(
        FragmentPhoneChangeConfirmCallBinding::bind
    )

    override val title: CharSequence get() {
        return getText(R.string.change_phone_number)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Posts an empty result first, so a listener gets a bundle without RESULT_PHONE unless
        // CloseWithResult later replaces it under the same key.
        setFragmentResult(PHONE_CHANGE_CONFIRM_CALL_FRAGMENT, bundleOf())
    }

    override fun onInitView(view: View) {
        binding.etNewPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the previous validation error, and the view model gets the
                // trimmed text so it can update enableCall.
                binding.tilNewPhone.error = null
                viewModel.onNewPhoneChanged((s?.toString() ?: "").trim())
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing
            }
        })
        // Retry and the main call button both send the same trimmed number to onCallMeClick.
        binding.bRetryCall.setOnClick {
            viewModel.onCallMeClick((binding.etNewPhone.text?.toString() ?: "").trim())
        }
        binding.bCallMe.setOnClick {
            viewModel.onCallMeClick((binding.etNewPhone.text?.toString() ?: "").trim())
        }

        val supportEmail = JijiApp.app().configProvider.prefs.supportEmail
        val message = getString(R.string.phone_change_call_failed_message, supportEmail)
        // Requires the formatted message to contain the email, so the split gives text before and
        // after it; parts[1] is only the text up to a second occurrence, if there is one.
        val parts = message.split(supportEmail)
        binding.tvFailMessage.text = Truss()
            .append(parts[0])
            .pushSpan(StyleSpan(Typeface.BOLD))
            .pushSpan(ForegroundColorSpan(requireContext().getColorCompat(R.color.primary50)))
            .append(supportEmail)
            .popSpan()
            .popSpan()
            .append(parts[1])
            .build()

        binding.tvFailMessage.setOnClick {
            requireContext().sendEmail(supportEmail)
        }

        with(SupportButtonsHelper) {
            configFabButtons(binding.fabLayout) {
                viewModel.onRequestCallClick(it)
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Only the section matching the status is visible; the support buttons show only in
        // STATUS_FAILED, which sets no texts.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.llCallMe.isVisible = state.status == "STATUS_ENTER_NEW_PHONE"
            binding.llCalling.isVisible = state.status == "STATUS_CALLING"
            binding.llRetry.isVisible = state.status == "STATUS_BLOCKED"
            binding.llFailed.isVisible = state.status == "STATUS_FAILED"
            binding.fabLayout.clRoot.isVisible = state.status == "STATUS_FAILED"
            when (state.status) {
                "STATUS_ENTER_NEW_PHONE" -> {
                    binding.tvCallMeMessage.text = getString(
                        R.string.phone_change_call_message,
                        state.phone
                    )
                    binding.bCallMe.text = getString(R.string.phone_number_call_me, state.phone)
                    binding.bCallMe.setEnable(state.enableCall)

                    // The field is focused and the keyboard shown only while it is empty, so later
                    // state updates do not pull focus back once the user has typed.
                    if (binding.etNewPhone.length() == 0) {
                        binding.etNewPhone.requestFocus()
                        binding.etNewPhone.showKeyboard()
                    }
                }

                "STATUS_CALLING" -> {
                    binding.tvCalling.text = getString(R.string.phone_change_calling, state.phone)
                    // Hides the keyboard once calling starts, since the number field is no longer
                    // visible.
                    binding.tvCalling.hideKeyboard()
                }

                "STATUS_BLOCKED" -> {
                    binding.tvRetryCallMessage.text = getString(
                        R.string.phone_change_call_retry_message,
                        state.phone
                    )
                    binding.bRetryCall.text = getString(R.string.phone_number_call_me, state.phone)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Tells the view model the screen is hidden and stops the timer; it runs again only after
        // a new StartTimer event.
        viewModel.onHide()
        countDownTimer?.cancel()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneChangeConfirmCallViewModel.ShowError -> {
                binding.tilNewPhone.error = event.message
            }

            is PhoneChangeConfirmCallViewModel.CloseWithResult -> {
                setFragmentResult(
                    PHONE_CHANGE_CONFIRM_CALL_FRAGMENT,
                    bundleOf(
                        RESULT_PHONE to event.phone
                    )
                )
                back()
            }

            is PhoneChangeConfirmCallViewModel.StartTimer -> {
                startTimer(event.endCheckStatusTime)
            }

            else -> {
                // nothing
            }
        }
    }

    /**
     * The duration is the time left until endCheckStatusTime, ticking once per second.
     */
    private fun startTimer(endCheckStatusTime: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(
            endCheckStatusTime - System.currentTimeMillis(),
            TimeUnit.SECONDS.toMillis(1)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsInMilli: Long = 1000
                // elapsed time out of a 3-minute window
                val elapsedSeconds = (180000 - millisUntilFinished) / secondsInMilli
                val minutes = elapsedSeconds / 60
                val seconds = elapsedSeconds % 60
                val text = String.format("%02d:%02d", minutes, seconds)
                binding.tvCallingTime.text = text
            }

            override fun onFinish() {
            }

        }.start()
    }

    override val pageName get() = "ChangePhoneConfirmCall"
}
