/*
 * Bottom sheet shown after a report is sent. Each of its two buttons posts one boolean flag under
 * the dialog's request key and closes the sheet. The listener tells the choice apart by which key
 * the bundle holds. OK, or any pause, closes the sheet with no result.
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
import ng.jiji.app.databinding.DialogBottomReportAbuseSentBinding

/**
 * Thanks the user for a report and offers to stop seeing the seller: the choice goes back under
 * REPORT_ABUSE_SENT_DIALOG as ARG_HIDE_SELLER_CLICKED (hide the seller's ads) or
 * ARG_BLOCK_SELLER_CLICKED (block the seller); OK closes it with neither.
 */
class ReportAbuseSentDialog : BottomSheetDialogFragment() {

    companion object {

        const val ARG_HIDE_SELLER_CLICKED = "ARG_HIDE_SELLER_CLICKED"
        const val ARG_BLOCK_SELLER_CLICKED = "ARG_BLOCK_SELLER_CLICKED"

        const val REPORT_ABUSE_SENT_DIALOG = "REPORT_ABUSE_SENT_DIALOG"

        /**
         * Shown with its request key as the tag, the same key its result is posted under.
         */
        fun show(fm: FragmentManager) =
            ReportAbuseSentDialog().show(fm, REPORT_ABUSE_SENT_DIALOG)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the sheet without a choice, just as OK does.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogBottomReportAbuseSentBinding.inflate(inflater, container, false)
        binding.bHideSeller.setOnClickListener {
            // Each bundle holds only one flag, so a listener reading the other key with getBoolean
            // gets its false default.
            setFragmentResult(REPORT_ABUSE_SENT_DIALOG, bundleOf(ARG_HIDE_SELLER_CLICKED to true))
            dismiss()
        }
        binding.bBlockSeller.setOnClickListener {
            setFragmentResult(REPORT_ABUSE_SENT_DIALOG, bundleOf(ARG_BLOCK_SELLER_CLICKED to true))
            dismiss()
        }
        binding.bOk.setOnClickListener { dismiss() }
        return binding.root
    }
}
