/*
 * Bottom sheet that asks whether a list of delivery ids should be applied and returns the answer
 * as a fragment result under REQUEST_KEY. show puts the ids in the arguments, and onCreate reads
 * them back. Each button goes through finishWithResult, which sends the save flag with the same
 * ids and then dismisses. Any other dismissal reaches onDismiss, which sends save=false if no
 * result was sent yet.
 */
package ng.jiji.app.ui.post_ad_delivery

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ng.jiji.app.databinding.DialogBottomApplyDeliveriesBinding
import ng.jiji.app.ui.util.ext.setOnClick

class ApplyDeliveriesToAdsDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Also used as the fragment tag in show.
         */
        const val REQUEST_KEY = "SaveDeliveriesDialogFragment"
        const val RESULT_DELIVERIES = "RESULT_DELIVERIES"
        const val RESULT_SAVE = "RESULT_SAVE"

        private const val ARG_DELIVERIES = "ARG_DELIVERIES"

        fun show(
            fragmentManager: FragmentManager,
            deliveryIds: List<Int>,
        ) {
            val fragment = ApplyDeliveriesToAdsDialogFragment()
            fragment.arguments = Bundle().apply {
                // Bundle only stores integer lists as ArrayList, so the list is copied into one.
                putIntegerArrayList(ARG_DELIVERIES, ArrayList(deliveryIds))
            }
            fragment.show(fragmentManager, REQUEST_KEY)
        }
    }

    lateinit var binding: DialogBottomApplyDeliveriesBinding

    var resultIsSet: Boolean = false

    var deliveries: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, which is then returned unchanged in the result.
        deliveries = arguments?.getIntegerArrayList(ARG_DELIVERIES) ?: listOf()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // dismiss() in finishWithResult also ends here, so the flag stops the save=false result
        // from replacing the user's answer.
        if (!resultIsSet) {
            resultIsSet = true
            setFragmentResult(REQUEST_KEY, Bundle().apply {
                putBoolean(RESULT_SAVE, false)
                putIntegerArrayList(RESULT_DELIVERIES, ArrayList(deliveries))
            })
        }
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBottomApplyDeliveriesBinding.inflate(inflater, container, false)

        binding.bYes.setOnClick {
            finishWithResult(true)
        }
        binding.bNo.setOnClick {
            finishWithResult(false)
        }
        // Closing with the icon reports the same as choosing No.
        binding.ivClose.setOnClick {
            finishWithResult(false)
        }

        return binding.root
    }

    private fun finishWithResult(save: Boolean) {
        // Set before dismiss() so the onDismiss that follows sends nothing more.
        resultIsSet = true
        setFragmentResult(REQUEST_KEY, Bundle().apply {
            putBoolean(RESULT_SAVE, save)
            putIntegerArrayList(RESULT_DELIVERIES, ArrayList(deliveries))
        })
        dismiss()
    }
}
