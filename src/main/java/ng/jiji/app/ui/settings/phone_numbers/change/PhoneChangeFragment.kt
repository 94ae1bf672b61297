/*
 * Runs the screen for replacing one saved phone number. Typed text is trimmed and sent to
 * PhoneChangeViewModel on each change, and the view model's state turns the save button on or off.
 * A save click sends the trimmed text the same way. Events sent back show an error under the
 * field, or publish the new number as a fragment result for whoever opened this screen.
 */
package ng.jiji.app.ui.settings.phone_numbers.change

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneChangeBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PhoneChangeFragment : BaseViewModelFragment<PhoneChangeViewModel>(
    R.layout.fragment_phone_change
) {

    companion object {

        const val PHONE_CHANGE_FRAGMENT = "CHANGE_PHONE_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"

        private const val ARG_PHONE_ID = "ARG_PHONE_ID"

        /**
         * The id is stored as text because page arguments are strings; the view model parses it
         * back, so 42 travels as "42".
         */
        fun makePageRequest(phoneId: Int): PageRequest {
            return PageRequest(R.layout.fragment_phone_change).apply {
                addArgument(ARG_PHONE_ID, phoneId.toString())
            }
        }
    }

    override val viewModel: PhoneChangeViewModel by lazy {
        // Scoped to the activity, so the view model outlives this fragment's view; the request's
        // viewModelTag picks the instance and falls back to the class name when there is no
        // request.
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: PhoneChangeViewModel::class.java.canonicalName,
            PhoneChangeViewModel::class.java
        )
    }

    override val title: CharSequence get() = getText(R.string.change_phone_number)

    override val pageName: String get() = "ChangePhone"

    val binding by FragmentViewBindingProperty(FragmentPhoneChangeBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResult(RESULT_PHONE, bundleOf())
    }

    override fun onInitView(view: View) {
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A stale server error is cleared as soon as the user edits the number.
                binding.tilPhone.error = null

                // A null text becomes an empty string, and surrounding spaces are trimmed before
                // validation, so " 0801 " is checked as "0801".
                viewModel.onPhoneChanged((s?.toString() ?: "").trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.bSave.setOnClick {
            // Sends the same trimmed text that was validated; the view model ignores the click
            // unless saving is enabled and nothing is loading.
            viewModel.onSaveClick(
                (binding.etPhone.text?.toString() ?: "").trim()
            )
        }

        // The keyboard opens only for an empty field, for example on first display.
        if (binding.etPhone.length() == 0) {
            binding.etPhone.requestFocus()
            binding.etPhone.showKeyboard()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after that.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.bSave.setEnable(uiState.enableSave)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneChangeConfirmCallViewModel.ShowError -> {
                binding.tilPhone.error = event.message
            }
            is PhoneChangeViewModel.Success -> {
                // The new number is sent under the PHONE_CHANGE_FRAGMENT request key, inside the
                // bundle entry RESULT_PHONE.
                setFragmentResult(
                    PHONE_CHANGE_FRAGMENT,
                    bundleOf(RESULT_PHONE to event.phone)
                )
            }
        }
    }
}
