/*
 * Shows a list of promotion steps and an optional video preview, all driven by a shared view
 * model. Step clicks, the preview tap and the outcomes reported back by the bid, daily-budget and
 * premium screens are all forwarded to that view model. The view model pushes UI state back, which
 * fills the adapter and shows or hides the preview. It also sends events: a success event reports
 * back to whoever opened this screen and then closes it, and another event opens a YouTube video.
 */
package ng.jiji.app.ui.pro_sales.steps

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesStepsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage

class ProSalesStepsFragment : BaseViewModelFragment<ProSalesStepsViewModel>(
    R.layout.fragment_pro_sales_steps
) {

    companion object {
        const val PRO_SALES_STEPS_FRAGMENT = "PRO_SALES_STEPS_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        fun makePageRequest() = PageRequest(R.layout.fragment_pro_sales_steps)
    }

    // Activity-scoped view model, keyed by the request's tag or the class name
    override val viewModel by lazy {
        val owner = requireActivity()
        val vmf = JijiApp.app().viewModelFactory
        val vmp = ViewModelProvider(owner, vmf)
        val tag = request?.viewModelTag ?: ProSalesStepsViewModel::class.java.canonicalName
        // The non-null assertion relies on canonicalName being non-null, which holds for this
        // named class. Any fragment in the same activity that uses the same tag gets this same
        // instance.
        vmp[tag!!, ProSalesStepsViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentProSalesStepsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posting an empty bundle makes a caller that reads RESULT_SUCCESS with a false default
        // see false. That stays true unless a Success event later posts true under the same key.
        setFragmentResult(PRO_SALES_STEPS_FRAGMENT, bundleOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // A bundle without the flag counts as failure, because getBoolean falls back to false.
        setFragmentResultListener("PRO_SALES_BID_FRAGMENT") { _, data ->
            val isSuccess = data.getBoolean(RESULT_SUCCESS, false)
            viewModel.onBidResult(isSuccess)
        }
        setFragmentResultListener("PRO_SALES_DAILY_BUDGET_FRAGMENT") { _, data ->
            val isSuccess = data.getBoolean(RESULT_SUCCESS, false)
            viewModel.onDailyBudgetResult(isSuccess)
        }
        setFragmentResultListener("PREMIUM_WEB_PAGE") { _, data ->
            val isSuccess = data.getBoolean(RESULT_SUCCESS, false)
            viewModel.onBuyPremiumResult(isSuccess)
        }
    }

    override fun onInitView(view: View) {
        binding.toolbarTvTitle.text = getString(R.string.profile_pro_sales)
        binding.toolbarTvSubtitle.text = getString(R.string.pro_sales_new_promo_feature)
        binding.rvSteps.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSteps.adapter = StepsItemsAdapter(object : StepsItemsAdapter.OnClickListener {
            override fun onMainClick() {
                viewModel.onMainClick()
            }

            override fun onSecondClick() {
                viewModel.onSecondClick()
            }
        })
        binding.ivPreview.setOnClick { viewModel.onVideoClick() }
        // The button only hides the frame and does not tell the view model. A later state with a
        // non-empty URL shows the preview again.
        binding.bTryProSales.setOnClick { binding.flPreview.isVisible = false }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            (binding.rvSteps.adapter as StepsItemsAdapter).submitList(state.items)
            // An empty URL means there is no preview, so the frame stays hidden and no image is
            // loaded.
            if (state.videoPreviewUrl.isEmpty()) {
                binding.flPreview.isVisible = false
            } else {
                binding.flPreview.isVisible = true
                binding.ivPreview.loadImage(state.videoPreviewUrl)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ProSalesStepsViewModel.Success -> {
                // The result is posted before back(), so the caller receives true when this screen
                // closes.
                setFragmentResult(PRO_SALES_STEPS_FRAGMENT, bundleOf(RESULT_SUCCESS to true))
                back()
            }
            is BaseViewModel.ShowYouTubeActivity -> {
                YouTubeActivity.start(requireContext(), event.videoId)
            }
            else -> Unit
        }
    }
}
