/*
 * Shows an age prompt and reports the answer to the parent fragment manager under
 * ADULT_CONFIRMATION_FRAGMENT, as the boolean ARG_ADULT_CONFIRMED. Tapping yes hands off to the
 * view model, and its ConfirmationSuccess event makes this fragment post true and leave. Tapping
 * no, pressing back or leaving the page any other way posts false.
 */
package ng.jiji.app.ui.adultconfirmation

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentAdultConfirmationBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty

class AdultConfirmationFragment :
        BaseViewModelFragment<AdultConfirmationViewModel>(R.layout.fragment_adult_confirmation),
        ILeavePageHandler {
    /**
     * Scoped to the activity and keyed by the request's viewModelTag, falling back to the class
     * name, so fragments with the same key share one instance.
     */
    override val viewModel by lazy {
        ViewModelProvider(
                requireActivity(),
                JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: AdultConfirmationViewModel::class.java.canonicalName, AdultConfirmationViewModel::class.java]
    }

    /**
     * Set before back() so that requestLeavePage does not overwrite the true result with false.
     */
    private var ageConfirmed = false
    val binding by FragmentViewBindingProperty(FragmentAdultConfirmationBinding::bind)

    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.apply {
            bYes.setOnClickListener {
                viewModel.onAdultConfirmedClick()
            }
            bNo.setOnClickListener {
                onBackClick()
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event == AdultConfirmationViewModel.ConfirmationSuccess) {
            ageConfirmed = true
            parentFragmentManager.setFragmentResult(
                    ADULT_CONFIRMATION_FRAGMENT,
                    bundleOf(ARG_ADULT_CONFIRMED to true)
            )
            back()
        }
    }

    /**
     * The result is posted before the base back handling runs, so the listener gets an answer even
     * for a plain back press.
     */
    override fun onBackClick() {
        parentFragmentManager.setFragmentResult(
                ADULT_CONFIRMATION_FRAGMENT,
                bundleOf(ARG_ADULT_CONFIRMED to false)
        )
        super.onBackClick()
    }

    /**
     * Always returns true, so leaving is never blocked; it only makes sure an unconfirmed exit
     * still reports false.
     */
    override fun requestLeavePage(): Boolean {
        if (!ageConfirmed) {
            parentFragmentManager.setFragmentResult(
                    ADULT_CONFIRMATION_FRAGMENT,
                    bundleOf(ARG_ADULT_CONFIRMED to false)
            )
        }
        return true
    }

    override val title: String get() = ""

    companion object {
        const val ADULT_CONFIRMATION_FRAGMENT = "ADULT_CONFIRMATION_FRAGMENT"
        const val ARG_ADULT_CONFIRMED = "ARG_ADULT_CONFIRMED"
        fun makePageRequest() = PageRequest(R.layout.fragment_adult_confirmation)
    }
}
