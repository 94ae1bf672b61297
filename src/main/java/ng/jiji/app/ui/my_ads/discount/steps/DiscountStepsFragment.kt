/*
 * Shows the discount steps as a list and passes user actions to a view model shared through the
 * activity. onInitView sets up the toolbar and the adapter, and onInitData then pushes each new
 * uiState item list into that adapter. Button clicks go straight to the view model, which answers
 * with events. onEvent either opens the premium services web page or shows a phone dialog. The web
 * page's result, and the phone entered in the dialog, are sent back to the view model.
 */
package ng.jiji.app.ui.my_ads.discount.steps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentDiscountStepsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.ViewModelFactory
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.app.ui.pro_sales.steps.StepsItemsAdapter

class DiscountStepsFragment : BaseViewModelFragment<DiscountStepsViewModel>(R.layout.fragment_discount_steps) {

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, falling back to the class
     * name. Fragments in the same activity with the same key therefore get the same instance and
     * its loaded state.
     */
    override val viewModel: DiscountStepsViewModel by lazy {
        val activity: FragmentActivity = requireActivity()
        val viewModelFactory: ViewModelFactory = JijiApp.app().viewModelFactory
        val tags: String = request?.viewModelTag ?: DiscountStepsViewModel::class.java.canonicalName
        ViewModelProvider(activity, viewModelFactory as ViewModelProvider.Factory).get(
            /* key = */ tags,
            /* modelClass = */ DiscountStepsViewModel::class.java
        )
    }

    val binding: FragmentDiscountStepsBinding by FragmentViewBindingProperty(FragmentDiscountStepsBinding::bind)

    companion object {

        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_discount_steps, true)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // A bundle without RESULT_SUCCESS counts as a failure, so the view model only closes when
        // the page reports success.
        setFragmentResultListener("PREMIUM_WEB_PAGE") { _, bundle ->
            val success: Boolean = bundle.getBoolean("RESULT_SUCCESS", false)
            viewModel.onBuyPremiumResult(success)
        }
    }

    override fun onInitView(view: View) {
        binding.toolbarTvTitle.text = getString(R.string.discount_steps_title)
        binding.toolbarTvSubtitle.text = getString(R.string.discount_steps_subtitle)
        binding.rvSteps.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Clicks are forwarded as they are; the view model decides which action the main and
            // second buttons stand for.
            adapter = StepsItemsAdapter(object : StepsItemsAdapter.OnClickListener {
                override fun onMainClick() {
                    viewModel.onMainClick()
                }

                override fun onSecondClick() {
                    viewModel.onSecondClick()
                }
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val adapter = binding.rvSteps.adapter as StepsItemsAdapter
            adapter.submitList(state.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is DiscountStepsViewModel.ShowPremiumServices) {
            val request = RequestBuilder.makeWebPremiumServices(null)
            // Passes the enum's ordinal, so reordering PickerOrigin changes the value sent.
            request.setFetchRegion(PickerOrigin.DISCOUNT.ordinal)
            open(request)
        } else if (event is DiscountStepsViewModel.ShowPhoneDialog) {
            // Any phone the user submits goes back through onPhoneResult, so it follows the same
            // request-help path as a stored profile phone.
            RequestManagersHelpDialog(requireContext(), object : RequestManagersHelpDialog.IListener {
                override fun onRequestSubmit(phone: String) {
                    viewModel.onPhoneResult(phone)
                }
            }).show()
        }
    }
}
