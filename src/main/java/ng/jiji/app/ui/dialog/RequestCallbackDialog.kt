/*
 * Bottom sheet with name and phone fields, prefilled from its arguments. It posts both trimmed
 * values under its request key and closes only when neither is empty. Each tap on the button
 * rechecks both fields and sets or clears their errors together.
 */
package ng.jiji.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomRequestCallbackBinding

/**
 * Asks the seller to call the user back: the name and phone (ARG_NAME, ARG_PHONE, prefilled from
 * the profile) go back under REQUEST_CALLBACK_DIALOG as RESULT_NAME and RESULT_PHONE once both
 * are filled in.
 */
class RequestCallbackDialog : BottomSheetDialogFragment() {

    companion object {
        const val ARG_NAME = "ARG_NAME"
        const val ARG_PHONE = "ARG_PHONE"
        const val RESULT_NAME = "RESULT_NAME"
        const val RESULT_PHONE = "RESULT_PHONE"

        const val REQUEST_CALLBACK_DIALOG = "REQUEST_CALLBACK_DIALOG"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Resize mode lets the keyboard shrink the window, so the fields and the button stay
            // above it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    override fun onPause() {
        super.onPause()
        // Closing on pause drops whatever was typed and sends no result.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogBottomRequestCallbackBinding.inflate(inflater, container, false)
        // Missing arguments leave the fields empty.
        binding.etName.setText(arguments?.getString(ARG_NAME).orEmpty())
        binding.etPhone.setText(arguments?.getString(ARG_PHONE).orEmpty())
        binding.bRequest.setOnClickListener {
            val name = binding.etName.text?.toString()?.trim().orEmpty()
            val phone = binding.etPhone.text?.toString()?.trim().orEmpty()
            // Both errors are set on every tap, so a field filled since the last tap loses its
            // error. For example, a name of only spaces trims to empty and is refused.
            binding.tilName.error = if (name.isEmpty()) getString(R.string.request_callback_enter_name) else null
            binding.tilPhone.error = if (phone.isEmpty()) getString(R.string.request_callback_enter_phone) else null
            // With either field empty the sheet stays open and nothing is posted.
            if (name.isNotEmpty() && phone.isNotEmpty()) {
                setFragmentResult(REQUEST_CALLBACK_DIALOG, bundleOf(RESULT_NAME to name, RESULT_PHONE to phone))
                dismiss()
            }
        }
        return binding.root
    }
}
