/*
 * Shows the business loan page and leaves its logic to a view model stored in the activity's view
 * model store. The Apply Now button and the apply choice from the status dialog both call into
 * that view model. Its status-dialog event opens the dialog in the child fragment manager, and the
 * dialog's answer comes back through a result listener registered once the view is created.
 */
package ng.jiji.app.ui.profile.biz_loan

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentBizLoanBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.dialog.BizLoanStatusDialog
import ng.jiji.app.ui.util.ext.setOnClick

class BizLoanFragment :
    BaseViewModelFragment<BizLoanViewModel>(R.layout.fragment_biz_loan) {

    private val lazyViewModel by lazy {
        // Built on first access, which needs an attached activity; the store key is the request's
        // viewModelTag or the class's canonical name, so pages with the same key share one
        // instance for the activity's lifetime.
        ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            JijiApp.app().viewModelFactory as ViewModelProvider.Factory
        ).get(
            request?.viewModelTag ?: BizLoanViewModel::class.java.canonicalName,
            BizLoanViewModel::class.java
        )
    }

    override val viewModel: BizLoanViewModel
        get() = lazyViewModel

    val binding by FragmentViewBindingProperty(FragmentBizLoanBinding::bind)

    override val title: CharSequence get() {
        return getString(R.string.biz_loan_page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // Tied to the view lifecycle, so the listener is dropped when the view is destroyed; only
        // a bundle whose RESULT_APPLY is true triggers the apply, and a missing key reads as
        // false.
        childFragmentManager.setFragmentResultListener(
            "BIZ_LOAN_STATUS_DIALOG",
            viewLifecycleOwner,
        ) { _, bundle ->
            if (bundle.getBoolean("RESULT_APPLY")) {
                viewModel.onBizLoanDialogApplyClick()
            }
        }
    }

    override fun onInitView(view: View) {
        binding.bApplyNow.setOnClick {
            viewModel.onApplyNowClick()
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BizLoanViewModel.ShowBizLoanStatusDialog -> {
                // Shown through the child fragment manager so its result reaches the listener
                // registered in initResults.
                BizLoanStatusDialog.show(childFragmentManager, event.status)
            }
        }
    }

    override val pageName: String get() = "BizLoan"

    companion object {
        /**
         * The page request is identified only by this layout id.
         */
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_biz_loan)
    }
}
