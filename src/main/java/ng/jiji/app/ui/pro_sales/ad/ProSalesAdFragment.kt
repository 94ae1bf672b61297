/*
 * Shows one pro-sales advert as a list of blocks, backed by a view model shared through the
 * activity. The RecyclerView adapter passes item actions to the view model, and uiState updates
 * drive the status line and the list. View model events open a disable confirmation, open a period
 * picker, or publish a result to the parent. The period picker answers through a child fragment
 * result listener set up in onViewCreated, under the same key used to show the dialog.
 */
package ng.jiji.app.ui.pro_sales.ad

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesAdvertBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.pro_sales.ProSalesViewModel
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel
import ng.jiji.app.ui.select.SingleSelectDialog
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.windows.SmallDialogs

import androidx.lifecycle.ViewModelProvider

class ProSalesAdFragment: BaseViewModelFragment<ProSalesAdvertViewModel>(R.layout.fragment_pro_sales_advert)
{

    companion object {

        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        const val PRO_SALES_AD_FRAGMENT = "PRO_SALES_AD_FRAGMENT"
        const val RESULT_ADVERT_ID = "RESULT_ADVERT_ID"
        const val RESULT_PROMOTED = "RESULT_PROMOTED"

        /**
         * The advert id travels as a string argument under ARG_ADVERT_ID.
         */
        fun makePageRequest(advertId: Long): PageRequest =
            PageRequest(R.layout.fragment_pro_sales_advert).apply {
                addArgument(ARG_ADVERT_ID, advertId.toString())
            }
    }

    // region ViewModels

    // Activity-scoped, keyed by the request's view model tag when present
    private val viewModelHolder: ProSalesAdvertViewModel by lazy {
        // Without a request tag the class's canonical name is the key, so all untagged instances
        // in one activity get the same view model.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: ProSalesAdvertViewModel::class.java.canonicalName,
                ProSalesAdvertViewModel::class.java
            )
    }

    /**
     * Reading this property first creates the view model through the lazy holder, which needs the
     * fragment attached to an activity.
     */
    override val viewModel: ProSalesAdvertViewModel get() = viewModelHolder

    // region View

    val binding: FragmentProSalesAdvertBinding by FragmentViewBindingProperty(FragmentProSalesAdvertBinding::bind)

    override val title: CharSequence get() =
        getString(R.string.pro_sales_ad_overview)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initResults()

        with(SupportButtonsHelper) { configFabButtons(binding.fabLayout) { phone ->
            viewModel.onRequestCallClick(phone)
        } }
    }

    override fun onInitView(view: View) {
        binding.rvBlocks.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = AdvertItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    viewModel.onAction(action)
                }
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is only touched while the view exists.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->

            binding.tvStatus.apply {
                visibility =
                    if (state.advert?.subtitle.isNullOrEmpty()) View.GONE
                    else View.VISIBLE
                text = state.advert?.subtitle
                // The first match wins, so an alert of type "error" turns a promoted advert's
                // status red rather than primary.
                setTextColor(requireContext().getColorCompat(
                    when {
                        state.alert?.type == "error" -> R.color.error80
                        state.advert?.isPromoted == true -> R.color.primary50
                        else -> R.color.text_secondary
                    }
                ))
            }

            // This cast expects the AdvertItemsAdapter set in onInitView; any other adapter throws
            // ClassCastException here.
            val adapter = binding.rvBlocks.adapter as AdvertItemsAdapter

            adapter.submitList(state.items)
        }
    }

    private fun initResults() {
        // The key must match the request key given to SingleSelectDialog.show. A bundle without
        // RESULT_SELECTED_ID passes an empty string on.
        childFragmentManager.setFragmentResultListener(
            "SELECT_PERIOD_DIALOG",
            this
        ) { _, bundle ->
            val selectedId = bundle.getString("RESULT_SELECTED_ID")?: ""
            viewModel.onPeriodSelected(selectedId)
        }
    }

    /**
     * Events are tested in order, and any event type not listed is ignored here.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        if (event is ProSalesAdsViewModel.ShowConfirmDisableAdvertDialog) {
            showConfirmDisableAdvertDialog()
        }
        else if (event is ProSalesAdvertViewModel.SetResult) {
            // setFragmentResult posts to the parent fragment manager, so the host receives the
            // advert id and promoted flag under PRO_SALES_AD_FRAGMENT.
            setFragmentResult(
                PRO_SALES_AD_FRAGMENT,
                bundleOf(
                    RESULT_ADVERT_ID to event.advertId,
                    RESULT_PROMOTED to event.promoted
                )
            )
        }
        else if (event is ProSalesViewModel.ShowSelectPeriodDialog) {
            // The dialog is shown on the child fragment manager so its result reaches the listener
            // registered in initResults.
            SingleSelectDialog.show(
                childFragmentManager,
                "",
                "",
                event.items,
                "SELECT_PERIOD_DIALOG"
            )
        }
    }

    private fun showConfirmDisableAdvertDialog() {
        // The view model gets exactly one answer per dialog outcome: true for the yes button, and
        // false for the no button or a cancel.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_pro_sales_ads_confirm_disable, true)
            .withButtons(intArrayOf(
                R.id.pro_sales_ads_confirm_disable_b_yes,
                R.id.pro_sales_ads_confirm_disable_b_no
            )) { clickedButton: View ->
                if (clickedButton.id == R.id.pro_sales_ads_confirm_disable_b_yes) {
                    viewModel.onConfirmDisableAdvertResult(true)
                } else {
                    viewModel.onConfirmDisableAdvertResult(false)
                }
            }
            .withOnCancelListener {
                viewModel.onConfirmDisableAdvertResult(false)
            }
            .show()
    }
}
