/*
 * Lets the user type a phone number, asks PhoneAddViewModel to add it, and hands the added number
 * back to the opening screen. Each edit goes to onPhoneChanged, whose uiState turns the Continue
 * button on or off. A tap on Continue calls onAddClick. A Success event then stores the phone
 * under RESULT_PHONE and goes back. A result bundle without a phone is set in onCreate first, so
 * the caller still gets a result under PHONE_ADD_FRAGMENT when the user leaves before any success.
 */
package ng.jiji.app.ui.settings.phone_numbers.add

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneAddBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class PhoneAddFragment :
    BaseViewModelFragment<PhoneAddViewModel>(R.layout.fragment_phone_add) {

    companion object {
        fun makePageRequest() = PageRequest(R.layout.fragment_phone_add)

        const val PHONE_ADD_FRAGMENT = "PHONE_ADD_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"
    }

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, falling
     * back to the class name, so pages opened with different tags keep separate state.
     */
    private val viewModelInstance: PhoneAddViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: PhoneAddViewModel::class.java.canonicalName!!,
            PhoneAddViewModel::class.java
        )
    }

    override val viewModel: PhoneAddViewModel
        get() = viewModelInstance

    val binding by FragmentViewBindingProperty(FragmentPhoneAddBinding::bind)

    override val title: CharSequence
        get() = getText(R.string.add_phone_number)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResult(PHONE_ADD_FRAGMENT, bundleOf())
    }

    override fun onInitView(view: View) {
        setTitle(getString(R.string.add_phone_number))

        with(binding) {
            with(bContinue) {
                setOnClick {
                    // The trimmed text is passed on, but the view model still rechecks enableCall
                    // and its loading state, so taps on a disabled or busy form do nothing.
                    viewModel.onAddClick(etPhone.text?.toString().orEmpty().trim())
                }
            }

            with(etPhone) {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        text: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        text: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Any error shown on the input layout is cleared as soon as the user edits
                        // the text.
                        tilPhone.error = null
                        val phone = binding.etPhone.text?.toString().orEmpty().trim()
                        viewModel.onPhoneChanged(phone)
                    }

                    override fun afterTextChanged(editable: Editable) {}
                })
            }

            // Focus and the keyboard are only forced when the field is empty, so a restored screen
            // that already holds a number does not pop the keyboard.
            if (binding.etPhone.length() == 0) {
                binding.etPhone.requestFocus()
                binding.etPhone.showKeyboard()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The button's enabled state follows uiState.enableCall, which only onPhoneChanged sets to
        // true.
        viewModel.uiState.observe(viewLifecycleOwner) { it ->
            binding.bContinue.setEnable(it.enableCall)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneAddViewModel.Success -> {
                // This overwrites the empty result from onCreate with the added phone, and it must
                // come before back() so the result is stored before this page leaves.
                setFragmentResult(PHONE_ADD_FRAGMENT, bundleOf(RESULT_PHONE to event.phone))
                back()
            }
        }
    }

    override val pageName: String get() {
        return "AddPhone"
    }

}
