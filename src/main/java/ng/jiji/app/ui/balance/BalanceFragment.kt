/*
 * Shows the user's balance as a list built from the view model's uiState, and routes list clicks,
 * tab changes, swipe refreshes and support button taps to that view model. The view model answers
 * with events, and onEvent turns each one into a withdraw dialog or a navigation to another page.
 * A recharge amount comes back from the recharge page as a fragment result and is passed to the
 * view model. The view model is held by the activity, not the fragment.
 */
package ng.jiji.app.ui.balance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlin.Lazy
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentBalanceBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.buttons.OnClickListenerLoadingButton
import ng.jiji.utils.json.JSON
import androidx.lifecycle.ViewModelProvider

class BalanceFragment : BaseViewModelFragment<BalanceViewModel>(R.layout.fragment_balance) {

    /**
     * Scoped to the activity and keyed by the request's viewModelTag, or by the class name if
     * there is none. Fragments using the same key therefore share one instance.
     */
    private val viewModelLazy: Lazy<BalanceViewModel> = lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(request?.viewModelTag ?: BalanceViewModel::class.java.canonicalName, BalanceViewModel::class.java)
    }

    /**
     * Resolved on first access, so the fragment must be attached by then, because requireActivity
     * throws otherwise.
     */
    override val viewModel: BalanceViewModel get() = viewModelLazy.value

    val binding: FragmentBalanceBinding by FragmentViewBindingProperty(FragmentBalanceBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // The sender must publish under this same key, or the recharge never reaches the view
        // model.
        setFragmentResultListener("RechargeBalanceViewModel") { _, bundle ->
            val rechargeAmount = bundle.getLong("RESULT_RECHARGE_AMOUNT", 0L).takeIf { it > 0L }
            viewModel.onBalanceRecharged(amount = rechargeAmount)
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        with(binding) {
            vList.layoutManager = LinearLayoutManager(context)
            // Each adapter click is forwarded as an action to viewModel.onAction.
            vList.adapter = BalanceItemListAdapter(viewModel::onAction)
            vList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The support buttons drop to half opacity while the list is dragged or
                    // settling, and return to full opacity when it is idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fabLayout.root.alpha = 1f
                    } else {
                        fabLayout.root.alpha = 0.5f
                    }
                }
            })

            srlSwipe.run {
                setColorSchemeColors(requireContext().getColorCompat(R.color.primary50))
                setOnRefreshListener {
                    viewModel.onRefresh()
                    // The spinner is cleared as soon as the refresh is requested, without waiting
                    // for the reload to finish.
                    isRefreshing = false
                }
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Only the tab at index 1 means history. Every other index, including 0,
                    // selects the current balance.
                    if (tab.position == 1) {
                        viewModel.onHistoryTabClick()
                    } else {
                        viewModel.onCurrentTabClick()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // configFabButtons is an extension from SupportButtonsHelper, called with this
            // fragment as receiver. The value from its callback goes straight to
            // onRequestCallClick.
            with(SupportButtonsHelper) { this@BalanceFragment.configFabButtons(fabLayout, true) {
                viewModel.onRequestCallClick(it)
            } }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each new state replaces the whole list. If the adapter is not a BalanceItemListAdapter,
        // the safe cast makes this do nothing.
        viewModel.uiState.observe(viewLifecycleOwner, { uiState ->
            (binding.vList.adapter as? BalanceItemListAdapter)?.submitList(uiState.items)
        })
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BalanceViewModel.ShowWithdrawBalanceDialog -> {
                // A new dialog is built for each event, so an earlier dialog's state is not
                // reused.
                val withdrawDialog = WithdrawDialog(this.requireContext(), R.style.BottomDialogTheme).apply {
                    withListener(object : OnClickListenerLoadingButton() {
                        override fun onActiveButtonClick() {
                            // The dialog closes right after the request is sent. Any result
                            // appears in the dialog opened by a later event.
                            viewModel.onConfirmWithdrawClick()
                            dismiss()
                        }

                        override fun onLoadedResultClick() {

                        }
                    })
                }

                withdrawDialog.show()

                // A null result only opens the dialog. True shows the success text, and false
                // shows failureMessage or, failing that, the connection error text.
                event.withdrawResult?.let {
                    if (it) {
                        withdrawDialog.showWithdrawResult(
                            message = getString(R.string.withdraw_request_success),
                            isError = false,
                        )
                    } else {
                        withdrawDialog.showWithdrawResult(
                            message = event.failureMessage ?: getString(R.string.connection_error),
                            isError = true,
                        )
                    }
                }
            }
            is BalanceViewModel.OpenRechargeBalanceFragment -> {
                open(RechargeBalanceFragment.makePageRequest(
                    origin = PickerOrigin.RECHARGE_BALANCE,
                    cars45Balance = event.cars45Balance
                ))
            }
            is BalanceViewModel.OpenBalanceHistoryFragment -> {
                // Replaces the current page instead of pushing a new one. If router is null,
                // nothing opens.
                router?.openWithAnim(RequestBuilder.makeBalanceHistory(), NavigationParams.REPLACE())
            }
            is BalanceViewModel.OpenCars45SellerFragment -> {
                open(SellerFragment.makePageRequest(userId = event.userId))
            }
            is BalanceViewModel.OpenPremiumServicesFragment -> {
                open(RequestBuilder.makeWebPremiumServices(event.category).apply {
                    // The boost id is sent as a string under "prev_remaining_packages" in the
                    // request params.
                    params = JSON.obj("prev_remaining_packages", event.upgradeBoostId.toString())
                })
            }
        }
    }

    override val bottomBarAppearance: BarAppearance get() = BarAppearance.VISIBLE

    override val title: CharSequence get() =
        getString(R.string.profile_my_balance)

    override val pageName: String get() = "MySubscription"

    companion object {

        /**
         * The request holds only the layout id, so the page starts without any parameters.
         */
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_balance)
        }
    }
}
