/*
 * Bottom sheet offering a choice between posting an auction and learning what an auction is,
 * reported to the caller as fragment results. show() adds it under a fixed tag. Each choice posts
 * a result under that same key with one boolean flag naming it, then dismisses. The close and
 * post-advert buttons dismiss without a result.
 */
package ng.jiji.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomAuctionOrPostAdBinding
import ng.jiji.app.ui.util.ext.setOnClick

class AuctionOrPostAdDialog : BottomSheetDialogFragment() {

    /**
     * The first constant serves as both the fragment tag and the result key; the other two are the
     * bundle keys the caller checks.
     */
    companion object {
        const val AUCTION_OR_POST_AD_DIALOG = "AUCTION_OR_POST_AD_DIALOG"
        const val RESULT_POST_AUCTION = "RESULT_POST_AUCTION"
        const val RESULT_WHAT_IS_AUCTION = "RESULT_WHAT_IS_AUCTION"

        fun show(fragmentManager: FragmentManager) {
            AuctionOrPostAdDialog().show(
                fragmentManager,
                AUCTION_OR_POST_AD_DIALOG
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_bottom_auction_or_post_ad,
            container,
            false
        )
    }

    /**
     * Applied on each resume: a 2000 px tall screen gives a 1600 px peek height, so the collapsed
     * sheet shows that much.
     */
    override fun onResume() {
        super.onResume()

        (dialog as? BottomSheetDialog)?.behavior?.peekHeight =
            requireContext().resources.displayMetrics.heightPixels * 4 / 5
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DialogBottomAuctionOrPostAdBinding.bind(view)

        with(binding) {


            // The result is set before dismiss, while the fragment is still attached.
            bPostAuction.setOnClick {
                setFragmentResult(
                    AUCTION_OR_POST_AD_DIALOG,
                    bundleOf(RESULT_POST_AUCTION to true)
                )
                dismiss()
            }

            ivClose.setOnClick { dismiss() }

            cvWhatIsAuction.setOnClick {
                setFragmentResult(
                    AUCTION_OR_POST_AD_DIALOG,
                    bundleOf(RESULT_WHAT_IS_AUCTION to true)
                )
                dismiss()
            }

            // Post advert only closes the sheet; no result is delivered.
            bPostAdvert.setOnClick {
                dismiss()
            }

        }
    }


}
