/*
 * Screen in the phone-number change flow that offers two ways to confirm a number: answering a
 * call or attaching documents. Card clicks go to an activity-scoped view model. Its uiState sets
 * the call text, the status message, the decline block and the attach card colour. Its events open
 * the confirm-call page, open the document submission page, or close this page with the phone as a
 * fragment result. A phone returned by the confirm-call page is handed back to the view model.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.databinding.FragmentPhoneChangeVariantsBinding
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel.ShowAttachPage
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel.ShowConfirmCallFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel.CloseWithResult
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

class PhoneChangeVariantsFragment :
    BaseViewModelFragment<PhoneChangeVariantsViewModel>(R.layout.fragment_phone_change_variants) {

    companion object {
        const val PHONE_CHANGE_VARIANTS_FRAGMENT = "PHONE_CHANGE_VARIANTS_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"
        private const val PAGE_NAME = "ChangePhoneVariants"

        private const val ARG_PHONE_ID = "ARG_PHONE_ID"
        private const val ARG_PHONE = "ARG_PHONE"

        /**
         * Builds the request that opens this screen; the numeric id is stored as text, so 42
         * becomes "42".
         */
        fun makePageRequest(phoneId: Int, phone: String): PageRequest =
            PageRequest(R.layout.fragment_phone_change_variants).apply {
                addArgument(ARG_PHONE_ID, phoneId.toString())
                addArgument(ARG_PHONE, phone)
            }
    }

    // Scoped to the activity so the state survives between the pages of the flow
    override val viewModel: PhoneChangeVariantsViewModel by lazy {
        // The key is the request's viewModelTag when one is set, otherwise the class's canonical
        // name, so requests with different tags get separate instances in the same activity.
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: PhoneChangeVariantsViewModel::class.java.canonicalName!!,
            PhoneChangeVariantsViewModel::class.java
        )
    }

    override val pageName: String get() = PAGE_NAME

    override val title: CharSequence get() = getText(R.string.change_phone_number)

    val binding: FragmentPhoneChangeVariantsBinding by FragmentViewBindingProperty(FragmentPhoneChangeVariantsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // Listens under the confirm-call page's result key; a missing phone is passed on as an
        // empty string.
        setFragmentResultListener("PHONE_CHANGE_CONFIRM_CALL_FRAGMENT") { _, result ->
            viewModel.onConfirmCallResult(result.getString(RESULT_PHONE) ?: "")
        }
    }

    override fun onInitView(view: View) {
        binding.cvCall.setOnClick {
            viewModel.onCallClick()
        }
        binding.cvAttach.setOnClick {
            viewModel.onAttachClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner, { state ->
            binding.tvCall.text = getString(R.string.phone_change_answer_call_on, state.phone)

            // The message shows only when the status is not "declined" and the text is non-empty.
            // For example, status "pending" with text shows it, while "declined" hides it because
            // the decline block shows the same text.
            binding.tvMessage.isVisible = !(state.phoneStatus == "declined" || state.phoneMessage.isEmpty())
            binding.tvMessage.setTextColor(requireContext().getColorCompat(SettingsPhonesResponse.UserPhone.getPhoneStatusColor(state.phoneStatus)))
            binding.tvMessage.text = state.phoneMessage

            // The decline block with its reason is visible only for status "declined".
            binding.llDecline.isGone = state.phoneStatus != "declined"
            binding.tvDeclineReason.text = state.phoneMessage

            // The attach card is outlined with error50 when the number was declined, pointing to
            // documents as the remaining option; otherwise it uses neutral10.
            binding.cvAttach.strokeColor = if (state.phoneStatus == "declined") {
                requireContext().getColorCompat(R.color.error50)
            } else {
                requireContext().getColorCompat(R.color.neutral10)
            }
        })
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ShowConfirmCallFragment -> open(
                PhoneChangeConfirmCallFragment.makePageRequest(
                    event.phoneId,
                    event.phone
                )
            )
            is ShowAttachPage -> open(
                RequestBuilder.makeSubmitDocuments("phone_change").apply {
                    // The id is passed as text under the literal key "ARG_PHONE_ID", the same
                    // string as this screen's own argument key.
                    addArgument("ARG_PHONE_ID", event.phoneId.toString())
                }
            )
            is CloseWithResult -> {
                // The phone is published under this screen's result key before back() closes the
                // page, so a listener registered for PHONE_CHANGE_VARIANTS_FRAGMENT can receive
                // it.
                setFragmentResult(
                    PHONE_CHANGE_VARIANTS_FRAGMENT,
                    bundleOf(RESULT_PHONE to event.phone)
                )
                back()
            }
        }
    }
}
