/*
 * Settings screen showing the account email with an optional status icon, status message, confirm
 * button and inbox hint, all set from the view model's ui state. Taps on edit and confirm go to
 * the view model. The view model answers with events that open either the email-change page or the
 * document submission page. The email entered on the change page returns as a fragment result and
 * is handed back to the view model.
 */
package ng.jiji.app.ui.settings.email

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentEmailBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class EmailFragment : BaseViewModelFragment<EmailViewModel>(R.layout.fragment_email) {
    companion object {
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_email)
        }
    }

    val binding by FragmentViewBindingProperty(FragmentEmailBinding::bind)

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, or the class name when there
     * is none. A fragment opened with the same key gets the same instance.
     */
    override val viewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: EmailViewModel::class.java.canonicalName,
            EmailViewModel::class.java,
        ]
    }

    override val title: CharSequence get() = getString(R.string.email_address)

    override val pageName = "Email"

    /**
     * The result listener is registered here, once the view exists, so the result from the change
     * page is received when this fragment is showing again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // The key must match the one the change page sets its result under. A bundle without
        // RESULT_EMAIL reaches the view model as an empty string, not null.
        setFragmentResultListener("EMAIL_CHANGE_FRAGMENT") { _, bundle ->
            viewModel.onChangeEmailResult(bundle.getString("RESULT_EMAIL") ?: "")
        }
    }

    override fun onInitView(view: View) = with(binding) {
        cvEdit.setOnClick {
            viewModel.onEditClick()
        }

        bConfirm.setOnClick {
            viewModel.onConfirmClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.tvEmail.text = uiState.email

            // A resource id of 0 or less means "no icon": the view is hidden and its image is left
            // as it was.
            binding.ivStatus.isVisible = uiState.statusIconResId > 0
            if (uiState.statusIconResId > 0) {
                binding.ivStatus.setImageResource(uiState.statusIconResId)
            }

            // When the colour id is 0 or less, the icon and message keep whatever colour they had
            // from an earlier state.
            if (uiState.statusIconColorId > 0) {
                binding.ivStatus.setColorFilter(requireContext().getColorCompat(uiState.statusIconColorId))
                binding.tvStatusMessage.setTextColor(requireContext().getColorCompat(uiState.statusIconColorId))
            }
            binding.ivStatus.backgroundTintList = requireContext().getColorStateListCompat(R.color.primary50)

            binding.tvStatusMessage.isVisible = uiState.statusText != null
            // A string resource in statusText wins over its plain text. A null statusText hides
            // the message and clears its text.
            binding.tvStatusMessage.text = uiState.statusText?.textRes?.let { getString(it) } ?: uiState.statusText?.text

            // The button label comes from confirmResId. An id of 0 hides the button instead.
            binding.bConfirm.isVisible = uiState.confirmResId > 0
            if (uiState.confirmResId > 0) {
                binding.bConfirm.text = getString(uiState.confirmResId)
            }

            binding.cvEdit.isVisible = uiState.showEdit

            binding.llConfirmEmailHint.isVisible = uiState.showCheckInboxHint
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Used as a statement, this when has no else, so any other event type is ignored here.
        when (event) {
            is EmailViewModel.ShowEmailChangeFragment -> {
                open(EmailChangeFragment.makePageRequest())
            }
            is EmailViewModel.ShowAddDocumentPage -> {
                // The page request is built with the fixed value "email_change".
                val pageRequest: PageRequest = RequestBuilder.makeSubmitDocuments("email_change")

                open(pageRequest)
            }
        }
    }

}
