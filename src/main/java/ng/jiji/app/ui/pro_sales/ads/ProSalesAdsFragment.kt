/*
 * Shows a searchable, paged list of pro-sales ads and passes clicks, search text, paging and
 * dialog results to a ViewModel held at activity scope. onInitView wires the list, adapter
 * callbacks and search field, onInitData redraws the query, items and empty label from the
 * observed ui state, and initResults registers listeners for results from child dialogs. The
 * ViewModel sends events back through onEvent, which opens single-select dialogs or a
 * disable-confirmation dialog. Those choices return either through fragment result keys or through
 * direct ViewModel calls. The scroll position is saved to the ViewModel on pause, and back
 * handling is decided by the ViewModel.
 */
package ng.jiji.app.ui.pro_sales.ads

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesAdsBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.ui.base.adapter.BottomDividerItemDecoration
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.firstVisiblePosition

class ProSalesAdsFragment : BaseViewModelFragment<ProSalesAdsViewModel>(
    R.layout.fragment_pro_sales_ads
), ILeavePageHandler {

    // Shared with the activity; keyed by the page request's tag when present
    override val viewModel: ProSalesAdsViewModel by lazy {
        // Because the owner is the activity, the ViewModel and its state outlive this fragment's
        // view. A request with its own viewModelTag gets a separate instance, and a null request
        // or tag falls back to the class name.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: ProSalesAdsViewModel::class.java.canonicalName,
                ProSalesAdsViewModel::class.java
            )
    }

    override val statusBarColorRes: Int
        get() = R.color.toolbar_primary

    val binding by FragmentViewBindingProperty(FragmentProSalesAdsBinding::bind)

    /**
     * Valid only after onInitView has assigned the adapter, because the cast fails on a missing
     * adapter.
     */
    private val adapter: ProSalesAdsItemsAdapter
        get() = binding.rvList.adapter as ProSalesAdsItemsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners use this fragment as lifecycle owner, so results delivered after the view is
        // rebuilt still reach the ViewModel.
        initResults()
        with(SupportButtonsHelper) {
            configFabButtons(binding.fabLayout) {
                viewModel.onRequestCallClick(it)
            }
        }
    }

    override fun onPause() {
        // Read before super.onPause while the binding is still usable, and stored in the ViewModel
        // so it survives recreation of the view.
        val first = binding.rvList.firstVisiblePosition
        viewModel.setFirstVisiblePosition(first)
        super.onPause()
    }

    override fun onInitView(view: View) {
        with(binding) {
            rvList.layoutManager = LinearLayoutManager(rvList.context)
            rvList.setHasFixedSize(true)
            rvList.adapter = ProSalesAdsItemsAdapter(
                object : ProSalesAdsItemsAdapter.OnClickListener {
                    override fun onOrderClick() = viewModel.onOrderClick()
                    override fun onPromotionClick() = viewModel.onPromotionClick()
                    override fun onAdvertClick(id: Long) = viewModel.onAdvertClick(id)
                    override fun onAdvertPromoteChecked(id: Long, checked: Boolean) = viewModel.onAdvertPromoteChecked(id, checked)
                    override fun onCategoryClick(state: Int) = viewModel.onCategoryClick(state)
                    override fun onPerformanceClick(id: String) = viewModel.onPerformanceSelected(id)
                }
            )
            // Each time the listener decides the end is near, the ViewModel is asked for the next
            // page.
            rvList.addOnScrollListener(object : LoadMoreScrollListener() {
                override fun onLoadMore() {
                    viewModel.onLoadMore()
                }
            })
            rvList.addItemDecoration(BottomDividerItemDecoration(requireContext()))

            etSearch.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // A null text becomes empty and the rest is trimmed. For example, "  shoe "
                    // sends "shoe" and shows the clear icon, while "   " sends "" and hides it.
                    val query = s?.toString()?.trim() ?: ""
                    ivClear.isGone = query.isEmpty()
                    viewModel.onSearchTextChanged(query)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            ivClear.setOnClick {
                // Setting empty text fires onTextChanged, which hides ivClear and sends "" to the
                // ViewModel, so no separate reset call is needed.
                etSearch.setText("")
                etSearch.hideKeyboard()
            }

        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            with(binding) {
                // The field is rewritten only when its trimmed text differs from the state.
                // Otherwise setText would fire onTextChanged again and jump the cursor while
                // typing. A field of "shoe " against query "shoe" is left alone, so the trailing
                // space survives.
                if (etSearch.text.toString().trim() != uiState.query) {
                    etSearch.setText(uiState.query)
                    // Puts the cursor at the end after text has been replaced programmatically.
                    etSearch.setSelection(etSearch.length())
                }
                adapter.submitList(uiState.items)
                tvEmpty.isVisible = uiState.showEmpty
            }
        }
    }

    private fun initResults() {
        childFragmentManager.setFragmentResultListener(
            "PRO_SALES_AD_FRAGMENT",
            this
        ) { _: String?, bundle: Bundle ->
            val advertId: Long = bundle.getLong("RESULT_ADVERT_ID")
            val promoted = bundle.getBoolean("RESULT_PROMOTED")
            viewModel.onProSalesAdResult(advertId, promoted)
        }
        childFragmentManager.setFragmentResultListener(
            SELECT_ORDER_DIALOG,
            this
        ) { _: String?, result: Bundle ->
            val selectedId = result.getString("RESULT_SELECTED_ID") ?: ""
            viewModel.onOrderSelected(selectedId)
        }
        childFragmentManager.setFragmentResultListener(
            SELECT_PROMOTION_DIALOG,
            this
        ) { _: String?, result: Bundle ->
            val selectedId = result.getString("RESULT_SELECTED_ID") ?: ""
            // An empty id here means the "All" entry prepended in onEvent was picked.
            viewModel.onPromotionSelected(selectedId)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ProSalesAdsViewModel.ShowConfirmDisableAdvertDialog -> showConfirmDisableAdvertDialog(event.id)
            is BaseViewModel.ScrollToPosition -> binding.rvList.scrollToPosition(event.position)

            is ProSalesAdsViewModel.ShowSelectOrderDialog ->
                SingleSelectDialog.show(
                    childFragmentManager,
                    "",
                    event.title,
                    event.items,
                    SELECT_ORDER_DIALOG
                )

            is ProSalesAdsViewModel.ShowSelectPromotionDialog -> {
                // Works on a copy so the event's list is not changed. The "All" entry uses id ""
                // and is marked selected when event.selected is empty, so choosing it returns ""
                // to onPromotionSelected.
                val items = event.items.toMutableList()
                items.add(
                    0,
                    SelectItem.Single(
                        id = "",
                        title = getString(R.string.all),
                        selected = event.selected.isEmpty()
                    )
                )
                SingleSelectDialog.show(
                    childFragmentManager,
                    "",
                    event.title,
                    items,
                    SELECT_PROMOTION_DIALOG
                )
            }
        }
    }

    private fun showConfirmDisableAdvertDialog(id: Long) {
        // The yes button sends true, while the other button and cancelling send false, so the
        // ViewModel learns the outcome for the disable request with this id.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_ads_confirm_disable, true)
            .withButtons(intArrayOf(R.id.pro_sales_ads_confirm_disable_b_yes, R.id.pro_sales_ads_confirm_disable_b_no)
            ) { btn ->
                if (btn.id == R.id.pro_sales_ads_confirm_disable_b_yes) {
                    viewModel.onConfirmDisableAdvertResult(id, true)
                } else {
                    viewModel.onConfirmDisableAdvertResult(id, false)
                }
            }
            .withOnCancelListener {
                viewModel.onConfirmDisableAdvertResult(id, false)
            }
            .show()
    }

    /**
     * The ViewModel's Boolean is returned unchanged as this fragment's answer to the leave
     * request.
     */
    override fun requestLeavePage(): Boolean {
        return viewModel.onBackClick()
    }

    companion object {

        /**
         * Used both as the dialog request key and the result listener key, so both uses must stay
         * identical for results to arrive.
         */
        const val SELECT_ORDER_DIALOG = "SELECT_ORDER_DIALOG"

        const val SELECT_PROMOTION_DIALOG = "SELECT_PROMOTION_DIALOG"

        /**
         * The request is identified only by this fragment's layout id.
         */
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_pro_sales_ads)
        }
    }

}
