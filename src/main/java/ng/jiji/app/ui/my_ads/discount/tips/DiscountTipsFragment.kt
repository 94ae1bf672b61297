/*
 * Shows a swipeable series of discount tips with a dot indicator and a next or done button. Swipes
 * and taps go to the view model, and its events become navigation. Each UI state emission redraws
 * the screen: title, subtitle, tip list, current page, button label and an optional last-tip
 * panel. The view model is fetched at activity scope, so a recreated fragment gets the same
 * instance back.
 */
package ng.jiji.app.ui.my_ads.discount.tips

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentDiscountTipsBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment
import ng.jiji.app.ui.pro_sales.guides.tips.TipItemsAdapter
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.fromHtml

class DiscountTipsFragment
    : BaseViewModelFragment<DiscountTipsViewModel>(R.layout.fragment_discount_tips) {

    companion object {

        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_discount_tips, true)
        }

    }

    // Activity-scoped view model, keyed by the request's tag when one is set
    override val viewModel: DiscountTipsViewModel by lazy {
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag
            ?: DiscountTipsViewModel::class.java.canonicalName,
            DiscountTipsViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentDiscountTipsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every fragment creation. Because the view model outlives the fragment, the
        // same instance receives the arguments again after recreation.
        viewModel.setArguments(request?.arguments)
    }

    override fun onInitView(view: View) {
        // The state observer in onInitData casts this adapter back to TipItemsAdapter, so it must
        // be set before the first state arrives.
        binding.vpTips.adapter = TipItemsAdapter()
        binding.vpTips.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swipes are reported so the position held by the view model stays in step with
                // the pager.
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

            binding.toolbarTvSubtitle.text = state.subtitle
            (binding.vpTips.adapter as TipItemsAdapter)
                .submitList(state.items)
            // Every emission reapplies the stored position. After recreation, the pager returns to
            // the page the view model holds.
            binding.vpTips.currentItem = state.position

            binding.tvNext.text = getString(
                if (state.lastTip) R.string.done else R.string.next_tip
            )

            // The panel is shown only when the state carries a tip with buttons.
            binding.flLastTipWithButtons.isVisible = state.tipWithButtons != null

            state.tipWithButtons?.let { tip ->
                val ctaButton = tip.buttons?.firstOrNull()
                binding.tvLastTipTitle.text = tip.title
                binding.tvLastTipBody.text = tip.body.fromHtml()
                binding.bLastTipAction.text = ctaButton?.label
                binding.bLastTipAction.setOnClick {
                    viewModel.onLastTipActionClick(ctaButton?.url ?: "")
                }
                binding.bLastTipAction.isVisible = ctaButton != null
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is DiscountTipsViewModel.ShowMyAdsFragment -> {
                // Profile home is opened first with CLEAR_HISTORY params, then My Ads is opened on
                // top of it.
                router?.openWithAnim(
                    RequestBuilder.makeProfileHome(),
                    NavigationParams.CLEAR_HISTORY()
                )
                open(MyAdsFragment.makePageRequest().also { request ->
                    if (event.applyFilter) {
                        // The filter argument is added only when the event asks for it, and its
                        // value is passed as a string.
                        request.addArgument("ARG_APPLY_DISCOUNT_FILTER", "true")
                    }
                })
            }

            is DiscountTipsViewModel.ShowDiscountStepsFragment -> {
                // The steps screen is opened with REPLACE params, unlike the two-step My Ads route
                // above.
                router?.openWithAnim(
                    DiscountStepsFragment.makePageRequest(),
                    NavigationParams.REPLACE()
                )
            }
        }
    }
}
