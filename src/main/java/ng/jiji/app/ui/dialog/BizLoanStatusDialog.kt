/*
 * Shows a bottom sheet that explains the current state of a business loan, driven entirely by a
 * status string. `show` puts the status into the arguments and shows the sheet under the
 * `BIZ_LOAN_STATUS_DIALOG` tag. `onCreate` reads the status back, and `onViewCreated` uses it to
 * pick button labels and click handlers, then fills the icon, title and description from three
 * lookups that return 0 for unknown statuses. For "declined" and "closed", one button posts a
 * fragment result with `RESULT_APPLY` set to true before dismissing, so a caller that wants to
 * start a new application must listen on the `BIZ_LOAN_STATUS_DIALOG` key.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomBizLoanStatusBinding
import ng.jiji.app.ui.util.ext.setOnClick

class BizLoanStatusDialog : BottomSheetDialogFragment() {

    companion object {

        const val ARG_STATUS = "ARG_STATUS"

        /**
         * Used both as the fragment tag in `show` and as the request key of the fragment result,
         * so a listener must register with this same string.
         */
        const val BIZ_LOAN_STATUS_DIALOG = "BIZ_LOAN_STATUS_DIALOG"
        const val RESULT_APPLY = "RESULT_APPLY"

        fun show(fragmentManager: FragmentManager, status: String) {
            BizLoanStatusDialog().apply {
                arguments = bundleOf(
                    ARG_STATUS to status
                )
            }.show(fragmentManager, BIZ_LOAN_STATUS_DIALOG)
        }
    }

    /**
     * Stays empty when the argument is missing, which sends `onViewCreated` to its else branch and
     * closes the sheet at once.
     */
    private var status: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString(ARG_STATUS)?.let {
            status = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.dialog_bottom_biz_loan_status,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogBottomBizLoanStatusBinding.bind(view)

        // Default label and handler for the main button; the status branches below set them again
        // only for the statuses that need different ones.
        binding.bAction.text = getString(R.string.okay_thanks)
        binding.bAction.setOnClick {
            dismiss()
        }

        // The four waiting or approved states keep the default "okay" button, and any status not
        // listed here dismisses the sheet immediately.
        when(status) {
            "applied",
            "under_review",
            "approved",
            "awaiting_disbursal" -> Unit
            "active" -> {
                binding.bAction.text = getString(R.string.biz_loan_yay_thanks)
            }
            "overdue" -> {
                binding.bAction.text = getString(R.string.biz_loan_thanks_will_do)
            }
            "declined" -> {
                binding.bAction.text = getString(R.string.biz_loan_let_me_try_again)
                // For a declined loan, the main button asks the caller to start a fresh
                // application instead of only closing.
                binding.bAction.setOnClick {
                    // The result is set before `dismiss` so the listener registered under
                    // `BIZ_LOAN_STATUS_DIALOG` receives `RESULT_APPLY` = true.
                    setFragmentResult(
                        BIZ_LOAN_STATUS_DIALOG,
                        bundleOf(RESULT_APPLY to true)
                    )
                    dismiss()
                }

                // The second button is made visible only in the "declined" and "closed" branches.
                binding.bSecondAction.visibility = View.VISIBLE
                binding.bSecondAction.text = getString(R.string.okay_got_it)
                binding.bSecondAction.setOnClick {
                    dismiss()
                }
            }
            "closed" -> {
                binding.bAction.text = getString(R.string.biz_loan_thanks_i_am_good)
                // Here the roles are reversed compared with "declined": the main button only
                // closes, while the second button requests another loan through the same fragment
                // result.
                binding.bSecondAction.visibility = View.VISIBLE
                binding.bSecondAction.text = getString(R.string.biz_loan_another)
                binding.bSecondAction.setOnClick {
                    setFragmentResult(
                        BIZ_LOAN_STATUS_DIALOG,
                        bundleOf(RESULT_APPLY to true)
                    )
                    dismiss()
                }
            }
            else -> dismiss()
        }

        binding.ivClose.setOnClick {
            dismiss()
        }

        val imageResId = getIconResId(status)
        // A zero id means the status is unknown, so the image from the layout is left unchanged.
        if (imageResId > 0) {
            binding.ivImage.setImageResource(imageResId)
        }

        // The same zero rule applies to the title and description, so unknown statuses keep the
        // layout's text.
        getTitleResId(status).takeIf { it != 0 }?.let {
            binding.tvTitle.text = getString(it)
        }

        getDescriptionResId(status).takeIf { it != 0 }?.let {
            binding.tvDescription.text = getString(it)
        }
    }

    /**
     * Several statuses share one drawable: for example, "approved", "active" and "closed" all map
     * to the success image.
     */
    private fun getIconResId(status: String): Int {
        return when(status) {
            "applied",
            "under_review",
            "awaiting_disbursal" -> R.drawable.im_biz_loan_waiting
            "approved" -> R.drawable.im_biz_loan_success
            "active" -> R.drawable.im_biz_loan_success
            "overdue" -> R.drawable.im_biz_loan_money
            "declined" -> R.drawable.im_biz_loan_declined
            "closed" -> R.drawable.im_biz_loan_success
            else -> 0
        }
    }

    private fun getTitleResId(status: String): Int {
        return when(status) {
            "applied" -> R.string.biz_loan_applied_title
            "under_review" -> R.string.biz_loan_under_review_title
            "approved" -> R.string.biz_loan_approved_title
            "awaiting_disbursal" -> R.string.biz_loan_awaiting_disbursal_title
            "active" -> R.string.biz_loan_active_title
            "overdue" -> R.string.biz_loan_overdue_title
            "declined" -> R.string.biz_loan_declined_title
            "closed" -> R.string.biz_loan_closed_title
            else -> 0
        }
    }

    private fun getDescriptionResId(status: String): Int {
        return when(status) {
            "applied" -> R.string.biz_loan_applied_message
            "under_review" -> R.string.biz_loan_under_review_message
            "approved" -> R.string.biz_loan_approved_message
            "awaiting_disbursal" -> R.string.biz_loan_awaiting_disbursal_message
            "active" -> R.string.biz_loan_active_message
            "overdue" -> R.string.biz_loan_overdue_message
            "declined" -> R.string.biz_loan_declined_message
            "closed" -> R.string.biz_loan_closed_message
            else -> 0
        }
    }
}
