/*
 * Shows the pro sales guides screen as a vertical list fed from the view model's UI state, with
 * taps on tips and on the video routed back to that view model. The view model answers with a
 * YouTube event, which opens the player activity for the given video id. The adapter is created
 * once during view setup and later reused by the state observer, so view setup has to run before
 * any state is delivered.
 */
package ng.jiji.app.ui.pro_sales.guides

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesGuidesBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.youtube.YouTubeActivity

class ProSalesGuidesFragment :
    BaseViewModelFragment<ProSalesGuidesViewModel>(R.layout.fragment_pro_sales_guides) {

    companion object {

        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_pro_sales_guides)
    }

    // Shared with the activity; keyed by the request's tag or the class name
    override val viewModel: ProSalesGuidesViewModel by lazy {
        // Using the activity as owner means the view model outlives this fragment's view, and
        // fragments given the same tag read the same state.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: ProSalesGuidesViewModel::class.java.canonicalName,
            ProSalesGuidesViewModel::class.java
        )
    }

    val binding: FragmentProSalesGuidesBinding by FragmentViewBindingProperty(FragmentProSalesGuidesBinding::bind)

    override fun onInitView(view: View) {
        setTitle(getString(R.string.pro_sales_guides_title))
        binding.toolbarTvSubtitle.setText(getString(R.string.pro_sales_guides_subtitle))

        with(binding) {
            with(rvTips) {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = GuidesItemsAdapter(object : GuidesItemsAdapter.OnClickListener {
                    override fun onTipClick(title: String) {
                        viewModel.onGuideClick(title)
                    }

                    override fun onVideoClick() {
                        viewModel.onVideoClick()
                    }
                })
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {

        // Observed with the view's lifecycle owner so updates stop when the view is destroyed; the
        // cast assumes the adapter set in onInitView is already attached.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            with(binding) {
                (rvTips.adapter as GuidesItemsAdapter).submitList(state.items)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BaseViewModel.ShowYouTubeActivity -> {
                YouTubeActivity.start(requireContext(), event.videoId)
            }
            else -> {}
        }
    }
}
