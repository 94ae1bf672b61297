/*
 * Runs the pro sales campaign screen: a status label, a pause card and a list of blocks, all drawn
 * from ProSalesViewModel.uiState. Clicks and adapter actions go to the view model, which sends
 * back events. Each event either opens a bottom dialog or opens another page. Results from the
 * period picker, the steps page and the balance recharge page come back through fragment result
 * listeners and are handed to the view model. The view model belongs to the activity, so its state
 * lives on when this fragment's view is destroyed and rebuilt.
 */
package ng.jiji.app.ui.pro_sales

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.databinding.FragmentProSalesBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.faq.FaqFragment
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.fromHtml

class ProSalesFragment : BaseViewModelFragment<ProSalesViewModel>(R.layout.fragment_pro_sales) {

    companion object {

        /**
         * Request key for the period picker; the same string is passed to SingleSelectDialog.show
         * and to the child fragment manager listener, so both must change together.
         */
        const val SELECT_PERIOD_DIALOG = "SELECT_PERIOD_DIALOG"

        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_pro_sales)
        }
    }

    /**
     * Keyed by the request's viewModelTag, or by the class's canonical name when there is none;
     * fragments that resolve to the same key share one instance. The lazy block runs on first
     * access, after the fragment is attached, because requireActivity throws before that.
     */
    private val viewModelDelegate by lazy {
        ViewModelProvider(
            this.requireActivity(),
            JijiApp.app().viewModelFactory,
        ).get(request?.viewModelTag ?: ProSalesViewModel::class.java.canonicalName, ProSalesViewModel::class.java)
    }

    override val viewModel: ProSalesViewModel get() {
        return viewModelDelegate
    }

    override val title: CharSequence get() {
        return getText(R.string.profile_pro_sales)
    }

    val binding: FragmentProSalesBinding by FragmentViewBindingProperty(FragmentProSalesBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initResults()

        with(SupportButtonsHelper) {
            // The phone chosen on the support buttons is passed to onRequestCallClick.
            configFabButtons(binding.fabLayout) { phone ->
                viewModel.onRequestCallClick(phone)
            }
        }
    }

    /**
     * Listeners are registered with this fragment as lifecycle owner, so a result is only
     * delivered once the fragment is at least started.
     */
    private fun initResults() {
        // Select period dialog
        childFragmentManager.setFragmentResultListener(SELECT_PERIOD_DIALOG, this) { _, bundle ->
            val selectedId = bundle.getString("RESULT_SELECTED_ID") ?: ""
            // A missing id becomes an empty string, so onPeriodSelected never receives null.
            viewModel.onPeriodSelected(selectedId)
        }

        // Result of steps
        setFragmentResultListener("PRO_SALES_STEPS_FRAGMENT") { _, bundle ->
            val success = bundle.getBoolean("RESULT_SUCCESS", false)
            // This listener sits on the parent fragment manager under the steps page's key; a
            // missing flag counts as failure.
            viewModel.onStepsResult(success)
        }

        // Result of balance recharge
        setFragmentResultListener("RechargeBalanceViewModel") { _, bundle ->
            val amount = bundle.getLong("RESULT_RECHARGE_AMOUNT", 0L)
            // Zero or negative amounts become null, and so does a missing amount, since it
            // defaults to 0. For example, 500 passes through as 500 while 0 arrives as null.
            viewModel.onBalanceRecharged(amount.takeIf { it > 0 })
        }
    }

    override fun onInitView(view: View) {
        binding.cvPause.setOnClick {
            viewModel.onPauseClick()
            // The card is hidden straight after the click. The next uiState emission sets its
            // visibility again from the campaign status.
            binding.cvPause.isVisible = false
        }

        binding.rvBlocks.layoutManager = LinearLayoutManager(requireContext())
        // Adapter actions go unchanged to the view model. The observer in onInitData casts the
        // adapter back to ProSalesItemsAdapter, so it must stay that type.
        binding.rvBlocks.adapter = ProSalesItemsAdapter(object : OnActionListener {
            override fun onAction(action: Action) {
                viewModel.onAction(action)
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The status label shows only when its text is neither null nor empty. Only the value
        // "active" gets primary50 and shows the pause card; any other value, or a null status,
        // gets text_secondary and hides the card.
        viewModel.uiState.observe(viewLifecycleOwner) { it ->
            binding.tvStatus.isVisible = !it.campaignStatus?.label.isNullOrEmpty()
            binding.tvStatus.text = it.campaignStatus?.label
            if (it.campaignStatus?.value == "active") {
                binding.tvStatus.setTextColor(requireContext().getColorCompat(R.color.primary50))
            } else {
                binding.tvStatus.setTextColor(requireContext().getColorCompat(R.color.text_secondary))
            }

            binding.cvPause.isVisible = (it.campaignStatus?.value == "active")

            (binding.rvBlocks.adapter as ProSalesItemsAdapter).submitList(it.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ProSalesViewModel.ShowSelectPeriodDialog -> {
                // The picker posts its choice on childFragmentManager under SELECT_PERIOD_DIALOG,
                // which is why that listener is registered on childFragmentManager and not on the
                // parent.
                SingleSelectDialog.show(
                    childFragmentManager,
                    "",
                    getString(R.string.pro_sales_select_period),
                    event.items,
                    SELECT_PERIOD_DIALOG,
                )
            }

            is ProSalesViewModel.ShowNoAdsDialog -> {
                showNoAdsDialog(event.title, event.body)
            }

            is ProSalesViewModel.ShowNeedRechargeBalanceDialog -> {
                showNeedRechargeBalanceDialog(event.html)
            }

            is ProSalesViewModel.ShowNeedEnableFeedbackDialog -> {
                showNeedEnableFeedbackDialog(event.title, event.body)
            }

            is ProSalesViewModel.ShowAdsEnablePromotionDialog -> {
                showAdsEnablePromotionDialog(event.content)
            }

            is ProSalesViewModel.ShowRechargeBalanceFragment -> {
                // The event's origin is passed on to the recharge page, which reports its amount
                // back under the "RechargeBalanceViewModel" key.
                open(
                    RechargeBalanceFragment.makePageRequest(
                        event.origin,
                        false
                    )
                )
            }

            is ProSalesViewModel.ShowProSalesStepsFragment -> {
                open(ProSalesStepsFragment.makePageRequest())
            }

            is ProSalesViewModel.ShowProSalesAdsFragment -> {
                open(ProSalesAdsFragment.makePageRequest())
            }

            is ProSalesViewModel.ShowProSalesDailyBudgetFragment -> {
                open(ProSalesDailyBudgetFragment.makePageRequest(false))
            }

            is ProSalesViewModel.ShowProSalesBidFragment -> {
                open(ProSalesBidFragment.makePageRequest())
            }

            is ProSalesViewModel.ShowFaqFragment -> {
                open(FaqFragment.makePageRequest(112))
            }
        }
    }

    /**
     * An empty title or body hides its view. The button handler is empty, so neither close nor
     * show reaches the view model.
     */
    private fun showNoAdsDialog(title: String, body: String) {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_pro_sales_no_ads,
            true
        )
            .setupView(R.id.tvTitle, TextView::class.java) {
                it.text = title
                it.isVisible = title.isNotEmpty()
            }
            .setupView(R.id.tvBody, TextView::class.java) {
                it.text = body
                it.isVisible = body.isNotEmpty()
            }
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bShow,
                ),
            ) { }
            .show()
    }

    /**
     * The server text is shown as HTML and the show button gets the recharge title. Only that
     * button calls onRechargeBalanceClick; close and not now do nothing here.
     */
    private fun showNeedRechargeBalanceDialog(html: String) {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_pro_sales_recharge_balance,
            true
        )
            .setupView(R.id.pro_sales_how_much_tv_html, TextView::class.java) {
                it.text = html.fromHtml()
            }
            .setupView(R.id.pro_sales_how_much_b_show, MaterialButton::class.java) {
                it.text = getString(R.string.recharge_balance_title)
            }
            .withButtons(
                intArrayOf(R.id.pro_sales_how_much_iv_close, R.id.pro_sales_how_much_b_show, R.id.pro_sales_how_much_b_not_now),
            ) {
                if (it.id == R.id.pro_sales_how_much_b_show) {
                    viewModel.onRechargeBalanceClick()
                }
            }
            .show()
    }

    /**
     * An empty title or body hides its view. Only bActivate calls onEnableFeedbackClick; close and
     * not now trigger nothing in the view model.
     */
    private fun showNeedEnableFeedbackDialog(title: String, body: String) {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_pro_sales_need_enable_feedback,
            true
        )
            .setupView(R.id.tvTitle, TextView::class.java) {
                it.text = title
                it.isVisible = title.isNotEmpty()
            }
            .setupView(R.id.tvBody, TextView::class.java) {
                it.text = body
                it.isVisible = body.isNotEmpty()
            }
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bActivate,
                    R.id.bNotNow,
                ),
            ) {
                if (it.id == R.id.bActivate) {
                    viewModel.onEnableFeedbackClick()
                }
            }
            .show()
    }

    /**
     * Title, HTML body and both button labels come from the content object. bEnable goes to
     * onAdsEnableClick for all ads, bSpecific goes to onAdsClick, and close is ignored.
     */
    private fun showAdsEnablePromotionDialog(content: ProSalesResponse.Result.Block.Action.Content) {
        SmallDialogs.Builder(
            this.context,
            R.layout.dialog_bottom_pro_sales_ads_enable_promotion,
            true
        )
            .withLabel(R.id.tvTitle, content.title)
            .withLabel(R.id.tvBody, content.body.fromHtml())
            .setupView(R.id.bEnable, MaterialButton::class.java) { button ->
                button.text = content.selectAllButton.label
            }
            .setupView(R.id.bSpecific, MaterialButton::class.java) { button ->
                button.text = content.selectSpecificButton.label
            }
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bEnable,
                    R.id.bSpecific,
                ),
            ) {
                if (it.id == R.id.bEnable) {
                    viewModel.onAdsEnableClick()
                } else if (it.id == R.id.bSpecific) {
                    viewModel.onAdsClick()
                }
            }
            .show()
    }
}
