/*
 * Drives the WhatsApp settings screen, switching between a request-a-call panel and a phone number
 * panel according to the view model's uiState. onInitView forwards user actions (request call,
 * edit, save, toggle) to the view model, which answers through uiState and ShowPhoneError events.
 * onInitData observes uiState on the view lifecycle, so updates stop when the view is destroyed.
 * Phone validation errors appear on tilPhone and are cleared as soon as the user types.
 */
package ng.jiji.app.ui.settings.whats_app

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentWhatsAppSettingsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setEnable

class WhatsAppSettingsFragment :
    BaseViewModelFragment<WhatsAppSettingsViewModel>(R.layout.fragment_whats_app_settings) {

    companion object {

        fun makePageRequest() =
            PageRequest(R.layout.fragment_whats_app_settings)
    }

    /**
     * Created lazily with the fragment as owner and the app-wide factory, so the same view model
     * instance is returned while this fragment is alive.
     */
    override val viewModel: WhatsAppSettingsViewModel by lazy {
        ViewModelProvider(
            this,
            JijiApp.app().viewModelFactory,
        ).get(WhatsAppSettingsViewModel::class.java)
    }
    val binding by FragmentViewBindingProperty(
        FragmentWhatsAppSettingsBinding::bind,
    )

    override fun onInitView(view: View) {

        binding.bRequestCall.setOnClickListener {
            viewModel.onRequestCallClick()
        }

        binding.cvEdit.setOnClickListener {
            viewModel.onEditPhoneClick()
        }

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing on every keystroke removes an error set by onEvent once the user starts
                // correcting the number.
                binding.tilPhone.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.bSaveNumber.setOnClickListener {
            // A null text becomes an empty string, so the view model always receives a non-null
            // value to validate.
            viewModel.onSavePhoneClick(binding.etPhone.text?.toString() ?: "")
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        //region UI State
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is WhatsAppSettingsViewModel.UiState.RequestCall) {
                setTitle(getString(R.string.settings_whats_app_button_get))

                binding.llRequestCall.visibility = View.VISIBLE
                binding.llPhoneNumber.visibility = View.GONE

                val response = (state as WhatsAppSettingsViewModel.UiState.RequestCall)
                // Once sent is true the button reads "request sent" and is disabled below,
                // blocking repeat requests.
                binding.bRequestCall.setText(when {
                    response.sent -> R.string.request_sent
                    else -> R.string.request_a_call
                })
                binding.bRequestCall.setEnable(!response.sent)
            } else if (state is WhatsAppSettingsViewModel.UiState.EditPhone) {
                val response = (state as WhatsAppSettingsViewModel.UiState.EditPhone)

                // An empty phone means no number exists yet, so the title asks to add one instead
                // of showing the normal settings title.
                setTitle(getString(if (response.phone.isEmpty())
                    R.string.settings_whats_app_number_add
                else R.string.settings_whats_app_button))

                binding.llRequestCall.visibility = View.GONE
                binding.llPhoneNumber.visibility = View.VISIBLE
                binding.sEnable.visibility = View.VISIBLE
                // The listener is removed before isChecked is set so that the programmatic change
                // is not reported to the view model.
                binding.sEnable.setOnCheckedChangeListener(null)
                binding.sEnable.isChecked = response.enable
                binding.sEnable.isEnabled = false
                binding.etPhone.setText(response.phone)
                binding.etPhone.isEnabled = true
                binding.etPhone.requestFocus()
                // Places the cursor after the last character; for a phone of 11 digits, the
                // selection index is 11.
                binding.etPhone.setSelection(response.phone.length)
                binding.cvEdit.visibility = View.GONE
                binding.bSaveNumber.visibility = View.VISIBLE
            } else if (state is WhatsAppSettingsViewModel.UiState.ShowPhone) {
                setTitle(getString(R.string.settings_whats_app_button))

                binding.llRequestCall.visibility = View.GONE
                binding.llPhoneNumber.visibility = View.VISIBLE
                binding.sEnable.visibility = View.VISIBLE
                binding.sEnable.setOnCheckedChangeListener(null)
                val response = (state as WhatsAppSettingsViewModel.UiState.ShowPhone)
                binding.sEnable.isChecked = response.enable
                // Attached only after isChecked is assigned, so only user toggles reach
                // onEnableChecked.
                binding.sEnable.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.onEnableChecked(isChecked)
                }
                binding.sEnable.isEnabled = true
                binding.etPhone.setText(response.phone)
                // The number is read-only here; cvEdit is the way into the editable state.
                binding.etPhone.isEnabled = false
                binding.cvEdit.visibility = View.VISIBLE
                binding.bSaveNumber.visibility = View.GONE
            } else if (state is WhatsAppSettingsViewModel.UiState.None) {
                // The None state hides both panels and leaves the title unchanged.
                binding.llRequestCall.visibility = View.GONE
                binding.llPhoneNumber.visibility = View.GONE
            }
        }
        //endregion
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is WhatsAppSettingsViewModel.ShowPhoneError) {
            // A null error message falls back to the generic required-field text.
            binding.tilPhone.error = event.error
                ?: getString(R.string.required_field)
        }
    }

    override val pageName: String get() {
        return "WhatsAppSettings"
    }
}
