/*
 * Shows the pro sales daily budget screen: a list of budget options whose value clicks and save
 * clicks go to the view model, while the view model's uiState redraws the toolbar, background and
 * list. A custom value is entered in SelectDailyBudgetDialog, which opens on the view model's
 * event and returns its result through a child fragment result listener. On the Success event the
 * fragment posts a result under PRO_SALES_DAILY_BUDGET_FRAGMENT and navigates back.
 */
package ng.jiji.app.ui.pro_sales.daily_budget

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentProSalesDailyBudgetBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.dialog.SelectDailyBudgetDialog
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.app.ui.util.ext.getColorCompat

class ProSalesDailyBudgetFragment :
    BaseViewModelFragment<ProSalesDailyBudgetViewModel>(R.layout.fragment_pro_sales_daily_budget) {

    companion object {

        const val PRO_SALES_DAILY_BUDGET_FRAGMENT = "PRO_SALES_DAILY_BUDGET_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        fun makePageRequest(
            showMore: Boolean = true
        ) = PageRequest(R.layout.fragment_pro_sales_daily_budget).apply {
            // The flag travels as a string argument, so the default gives "true".
            addArgument("ARG_SHOW_MORE", showMore.toString())
        }
    }

    /**
     * The view model is stored in the activity's ViewModelStore under the request's viewModelTag,
     * or the class name if there is none, so it outlives this fragment and is shared by any
     * fragment using the same key.
     */
    override val viewModel: ProSalesDailyBudgetViewModel by lazy {
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: ProSalesDailyBudgetViewModel::class.java.canonicalName!!,
            ProSalesDailyBudgetViewModel::class.java
        )
    }
    val binding by FragmentViewBindingProperty(FragmentProSalesDailyBudgetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is on childFragmentManager because the dialog is shown there, and a bundle
        // without RESULT_DAILY_BUDGET passes 0 to the view model.
        childFragmentManager.setFragmentResultListener(
            "SELECT_DAILY_BUDGET_DIALOG",
            this
        ) { _, bundle ->
            viewModel.onSelectDailyBudgetResult(
                bundle.getLong(
                    "RESULT_DAILY_BUDGET",
                    0
                )
            )
        }
    }

    override fun onInitView(view: View) {
        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = DailyBudgetItemsAdapter(object : DailyBudgetItemsAdapter.OnClickListener {
                override fun onValueClick(value: Long) {
                    viewModel.onOptionValueClick(value)
                }

                override fun onSaveClick() {
                    viewModel.onSaveClick()
                }
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // With showMore true the toolbar reads profile_pro_sales over pro_sales_new_promo_feature
        // on white_or_black, and with false it reads pro_sales_maximum_daily_budget over
        // profile_pro_sales on background.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.toolbarTvTitle.text =
                if (uiState.showMore) getString(R.string.profile_pro_sales)
                else getText(R.string.pro_sales_maximum_daily_budget)
            binding.toolbarTvSubtitle.text =
                if (uiState.showMore) getString(R.string.pro_sales_new_promo_feature)
                else getText(R.string.profile_pro_sales)

            binding.svBackground.setBackgroundColor(
                if (uiState.showMore) requireContext().getColorCompat(R.color.white_or_black)
                else requireContext().getColorCompat(R.color.background)
            )

            (binding.rvOptions.adapter as DailyBudgetItemsAdapter)
                .submitList(uiState.items)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ProSalesDailyBudgetViewModel.ShowSelectDailyBudgetDialog ->
                SelectDailyBudgetDialog.show(
                    childFragmentManager,
                    event.value,
                    event.note,
                    event.tip,
                    event.hint,
                    event.validations,
                    event.saveButtonText
                )

            is ProSalesStepsViewModel.Success -> {
                // The result is set before back() leaves this screen, and it carries only
                // RESULT_SUCCESS = true.
                setFragmentResult(PRO_SALES_DAILY_BUDGET_FRAGMENT, bundleOf(
                    RESULT_SUCCESS to true
                ))
                back()
            }
        }
    }
}
