/*
 * A bottom-sheet step of an abuse report that collects a free-text description for a chosen abuse
 * type. show() packs the type, the reportAdvert flag, a prefilled message and an error into
 * arguments, and onCreate reads them back into fields. Next posts the type, the flag and the typed
 * text as a fragment result under REPORT_ABUSE_DESCRIPTION_DIALOG, then dismisses. The sheet also
 * dismisses itself on pause or cancel, so it does not linger after the screen loses focus.
 */
package ng.jiji.app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.databinding.DialogBottomReportAbuseMessageBinding
import ng.jiji.app.ui.util.ext.setEnable

class ReportAbuseDescriptionDialog : BottomSheetDialogFragment() {

    companion object {

        const val ARG_ABUSE_TYPE = "ARG_ABUSE_TYPE"
        const val ARG_REPORT_ADVERT = "ARG_REPORT_ADVERT"
        const val ARG_MESSAGE = "ARG_MESSAGE"
        const val ARG_ERROR = "ARG_ERROR"

        const val REPORT_ABUSE_DESCRIPTION_DIALOG = "REPORT_ABUSE_DESCRIPTION_DIALOG"

        /**
         * abuseType is required because onCreate fails without it. A null message or error leaves
         * the field empty or without an error. The fragment tag is the same string as the result
         * key.
         */
        fun show(
            fragmentManager: FragmentManager,
            abuseType: AbuseTypesResponse.AbuseType,
            reportAdvert: Boolean = false,
            message: String? = null,
            error: String? = null
        ) =
            ReportAbuseDescriptionDialog().apply {
                arguments = bundleOf(
                    ARG_ABUSE_TYPE to abuseType,
                    ARG_REPORT_ADVERT to reportAdvert,
                    ARG_MESSAGE to message,
                    ARG_ERROR to error
                )

            }.show(fragmentManager, REPORT_ABUSE_DESCRIPTION_DIALOG)
    }

    private lateinit var binding: DialogBottomReportAbuseMessageBinding

    private lateinit var abuseType: AbuseTypesResponse.AbuseType
    private var message: String? = null
    private var error: String? = null
    private var reportAdvert: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getParcelable, while older versions cast the untyped
        // result. The !! throws if the arguments are missing or hold no AbuseType, so the dialog
        // must be created through show().
        abuseType = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_ABUSE_TYPE, AbuseTypesResponse.AbuseType::class.java)
            } else {
                @Suppress("DEPRECATION")
                (getParcelable<Parcelable>(ARG_ABUSE_TYPE) as? AbuseTypesResponse.AbuseType)
            }
        }!!
        // Missing arguments fall back to false, which is also show()'s default.
        reportAdvert = arguments?.getBoolean(ARG_REPORT_ADVERT, false) ?: false
        message = arguments?.getString(ARG_MESSAGE)
        error = arguments?.getString(ARG_ERROR)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

    /**
     * Dismissing whenever the fragment pauses, for example when the app goes to the background,
     * means the sheet is not shown again on return.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    /**
     * A back press or a tap outside the sheet also ends it through an explicit dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomReportAbuseMessageBinding.inflate(inflater, container, false)
        // The counter shows progress against a 1000-character limit.
        binding.tilMessage.setCounterMaxLength(1000)
        binding.etMessage.setText(message, null)
        // An error from an earlier attempt is shown under the field, and null leaves it clear.
        binding.tilMessage.error = error
        // Next is enabled even for empty text, so an empty description can be submitted. A null
        // editable is sent as an empty string.
        binding.bNext.setEnable(true)
        binding.bNext.setOnClickListener {
            val result = Bundle()
            result.putBoolean(ARG_REPORT_ADVERT, reportAdvert)
            // The result reuses the ARG_ key names, so the receiver reads the same keys that
            // show() writes.
            result.putParcelable(ARG_ABUSE_TYPE, abuseType)
            result.putString(ARG_MESSAGE, binding.etMessage.text?.toString() ?: "")
            setFragmentResult(REPORT_ABUSE_DESCRIPTION_DIALOG, result)

            dismiss()
        }
        return binding.root
    }
}
