/*
 * Builds the loan screen's list by adding two view types to the shared fields adapter: a bottom
 * container holding the submit button and loan summary, and a state view wired to the given click
 * listener. All other types fall through to the parent adapter. Submit clicks reach the same
 * action listener the parent uses, as LoanAction.SubmitClicked.
 */
package ng.jiji.app.ui.loan

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdverLoanButtomContainerBinding
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.StateView

class AdvertLoanListAdapter(
    val listener: OnActionListener,
    private val stateViewListener: StateView.OnClickListener
): FieldsItemsListAdapter(
    listener = listener
) {

    interface LoanAction : Action {
        object SubmitClicked: LoanAction
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The layout resource id doubles as the view type, which is why the branches below match
        // on R.layout values.
        val view = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_adver_loan_buttom_container -> {
                BottomContainerViewHolder(view)
            }
            R.layout.item_state_view -> {
                StateViewViewHolder(view, stateViewListener)
            }
            else -> {
                // Types not matched above are left to the parent adapter, which returns its own
                // holder.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    inner class BottomContainerViewHolder(
        view: View
    ): ItemViewHolder<AdvertLoanViewModel.AdvertLoanItem.BottomContainer>(view) {

        private val binding = ItemAdverLoanButtomContainerBinding.bind(view)

        init {
            binding.run {
                // Registered once per holder rather than per bind, so the click always sends the
                // same action and only the enabled state changes between binds.
                bSave.setOnClick {
                    listener.onAction(LoanAction.SubmitClicked)
                }
            }
        }

        override fun onBind(item: AdvertLoanViewModel.AdvertLoanItem.BottomContainer) {
            binding.run {
                bSave.setEnable(item.submitButtonEnabled)
                bSave.isEnabled = item.submitButtonEnabled

                // A single flag controls the button and these views: when submitButtonEnabled is
                // false, the button is disabled and the down payment, monthly interest and divider
                // are all GONE.
                flDownpayment.visibility = if (item.submitButtonEnabled) {
                    View.VISIBLE
                }else{
                    View.GONE
                }

                flMonthlyInterest.visibility = if (item.submitButtonEnabled) {
                    View.VISIBLE
                }else{
                    View.GONE
                }

                vDivider.visibility = if (item.submitButtonEnabled.not()) {
                    View.GONE
                }else{
                    View.VISIBLE
                }

                tvDownpaymentValue.setText(item.downPayment)
                tvMonthlyInterest.setText(item.monthlyInterest)
            }
        }
    }

}
