/*
 * Shows the final page of the identity check. On first creation it asks the shared KycViewModel to
 * submit the form, then turns the view model's events and form validation errors into one of three
 * states: waiting, accepted or declined. The layout starts out waiting, and Try again resets it
 * before asking the view model to retry. Once the form is accepted the earlier pages of the check
 * leave the router's history, and a verified-ID event opens settings with the history-clearing
 * navigation flag.
 */
package ng.jiji.app.pages.blocked_user.kyc_submit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.FragmentKycFormSubmitBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.ui.settings.SettingsFragment

/**
 * The last step of the identity check: sends the form with the ID photo and the selfie and shows
 * the outcome, the partner's confirmation or why the check failed with a way to try again.
 */
class KycFormSubmitFragment : BaseViewModelFragment<KycViewModel>(R.layout.fragment_kyc_form_submit) {

    companion object {
        /** The earlier pages of the check, which leave the history once the form is accepted. */
        private val KYC_FORM_PAGES = setOf(
            R.layout.fragment_kyc_form,
            R.layout.fragment_kyc_photo_picker,
            R.layout.fragment_kyc_selfie_review,
        )
    }

    // Shared with the other pages of the check through the activity's store, under the same key
    override val viewModel: KycViewModel by lazy {
        val tag: String? = null
        request!!.viewModelTag = KycViewModel::class.java.canonicalName + tag?.let { ":$it" }
        // request must already be set when viewModel is first read, because the key is written to
        // it just above and the !! throws otherwise.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request!!.viewModelTag, KycViewModel::class.java)
    }

    private val binding by FragmentViewBindingProperty(FragmentKycFormSubmitBinding::bind)

    override val topBarLayout get() = R.layout.menu_def_back
    override val title get() = getString(R.string.proceed_to_verification)
    override val pageName get() = "KycFormSubmit"

    override fun onInitView(view: View) {
        // Starts in the waiting state, so no outcome panel from the layout shows before the submit
        // answers.
        showOutcome(success = null, text = null)
        binding.bTryAgain.setOnClickListener {
            showOutcome(success = null, text = null)
            // Resets the view before retrying, so the old failure text is gone while the view
            // model works.
            viewModel.onRetry()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Validation errors show as a failure, one message per line in the map's order; a null or
        // empty map leaves the screen as it is.
        viewModel.formState.observe(viewLifecycleOwner) { state ->
            state?.validationErrors?.takeIf { it.isNotEmpty() }?.let { errors ->
                showOutcome(success = false, text = errors.values.joinToString("\n"))
            }
        }
        // Sent once per visit: a page restored after recreation shows what the view model reports.
        if (savedInstanceState == null) viewModel.onSubmitKycForm()
    }

    /**
     * The page-level retry reaches the same view model call as the button, but leaves the outcome
     * view untouched.
     */
    override fun onRetry() {
        viewModel.onRetry()
    }

    /** Nothing shown while waiting (null), the confirmation, or the failure with "try again". */
    private fun showOutcome(success: Boolean?, text: String?) {
        // A null success hides both panels. true shows the confirmation text and false shows the
        // decline text with Try again. Each text is cleared while its panel is hidden, so
        // switching from a failure to a success leaves no old error behind.
        binding.llSuccess.visibility = if (success == true) View.VISIBLE else View.GONE
        binding.tvText.visibility = if (success == true) View.VISIBLE else View.GONE
        binding.llDeclined.visibility = if (success == false) View.VISIBLE else View.GONE
        binding.tvError.visibility = if (success == false) View.VISIBLE else View.GONE
        binding.bTryAgain.visibility = if (success == false) View.VISIBLE else View.GONE
        binding.tvText.text = if (success == true) text.orEmpty() else ""
        binding.tvError.text = if (success == false) text.orEmpty() else ""
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // A message sent with a success or failure event wins over the default string; a submit
        // failure carries only a string resource. Events not listed here are ignored.
        when (event) {
            is KycViewModel.ClearPageHistory ->
                callbacks()?.router?.removeRequestsFromHistory(KYC_FORM_PAGES, 1)
            is KycViewModel.KycVerificationSuccessEvent ->
                showOutcome(success = true, text = event.message ?: getString(R.string.verified_id_active))
            is KycViewModel.KycVerificationFailureEvent ->
                showOutcome(success = false, text = event.message ?: getString(R.string.verify_id_declined_info))
            is KycViewModel.ShowFormSubmitFailedEvent ->
                showOutcome(success = false, text = getString(event.messageRes))
            is KycViewModel.OpenSettingsWithVerifiedIDPopup ->
                callbacks()?.router?.openWithAnim(
                    SettingsFragment.makePageRequest(showVerifiedIdBadgeInfo = true),
                    NavigationParams.CLEAR_HISTORY()
                )
            else -> {}
        }
    }
}
