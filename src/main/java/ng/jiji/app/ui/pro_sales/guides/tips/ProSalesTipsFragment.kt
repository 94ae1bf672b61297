/*
 * Shows the tips of a guide as swipeable ViewPager2 pages with a dots indicator and a next button.
 * User actions flow one way into the view model: page swipes and next clicks are forwarded to it.
 * State flows back the other way through uiState, which sets the title, the page list, the current
 * page and the button label. The companion builds the page request that carries the guides JSON
 * and the selected guide title.
 */
package ng.jiji.app.ui.pro_sales.guides.tips

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesTipsBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick

class ProSalesTipsFragment : BaseViewModelFragment<ProSalesTipsViewModel>(
    R.layout.fragment_pro_sales_tips
) {

    val binding by FragmentViewBindingProperty(FragmentProSalesTipsBinding::bind)

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or by the
     * class name when there is none, so fragments with the same key share one instance.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().getViewModelFactory()
        ).get(
            request?.viewModelTag ?: ProSalesTipsViewModel::class.java.canonicalName,
            ProSalesTipsViewModel::class.java
        )
    }

    override val viewModel: ProSalesTipsViewModel
        get() = viewModelLazy

    override fun onInitView(view: View) {
        binding.vpTips.adapter = TipItemsAdapter()
        binding.vpTips.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A swipe reports the new position back so the view model's position and lastTip
                // follow the page actually shown.
                viewModel.onPageSelected(position)
            }
        })
        binding.wormDotsIndicator.attachTo(binding.vpTips)

        binding.cvNext.setOnClick {
            viewModel.onNextClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            setTitle(state.title)
            (binding.vpTips.adapter as TipItemsAdapter).submitList(state.items)
            binding.vpTips.setCurrentItem(state.position)
            // On the last tip the button reads "done" instead of "next tip".
            binding.tvNext.text = getString(
                if (state.lastTip) R.string.done else R.string.next_tip
            )
        }
    }

    companion object {

        const val ARG_GUIDE = "ARG_GUIDE"
        const val ARG_SELECTED_GUIDE = "ARG_SELECTED_GUIDE"

        /**
         * guidesJson is the JSON list that ProSalesGuidesViewModel.onGuideClick builds, and
         * selectedGuide is the title of the guide that was tapped.
         */
        fun makePageRequest(guidesJson: String, selectedGuide: String): PageRequest {
            return PageRequest(R.layout.fragment_pro_sales_tips).apply {
                addArgument(ARG_GUIDE, guidesJson)
                addArgument(ARG_SELECTED_GUIDE, selectedGuide)
            }
        }
    }
}
