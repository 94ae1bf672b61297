/*
 * First step of a report: a bottom sheet listing the reasons passed in its arguments, titled for
 * an advert or for a seller. onCreate reads the arguments once into fields. onCreateView then uses
 * those fields for the title, the optional advert subtitle and the rows. Tapping a reason posts it
 * with the advert flag under the dialog's request key and closes the sheet, so one bundle says
 * both the reason and what was reported.
 */
package ng.jiji.app.ui.dialog

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.databinding.DialogBottomReportAbuseTypesBinding

/**
 * The first step of a report: the user picks a reason. The chosen reason goes back under
 * REPORT_ABUSE_TYPES_DIALOG as RESULT_SELECTED_ABUSE_TYPE, with ARG_REPORT_ADVERT telling whether
 * the advert (true) or its seller (false) is reported.
 */
class ReportAbuseTypesDialog : BottomSheetDialogFragment() {

    companion object {

        const val ARG_ABUSE_TYPES = "ARG_ABUSE_TYPES"
        const val ARG_REPORT_ADVERT = "ARG_REPORT_ADVERT"
        const val ARG_ADVERT_TITLE = "ARG_ADVERT_TITLE"
        const val RESULT_SELECTED_ABUSE_TYPE = "RESULT_SELECTED_ABUSE_TYPE"

        const val REPORT_ABUSE_TYPES_DIALOG = "REPORT_ABUSE_TYPES_DIALOG"

        /**
         * By default a seller is reported with no subtitle. The reasons go in as a new ArrayList,
         * and the dialog's tag is its request key.
         */
        fun show(
            fm: FragmentManager,
            abuseTypes: List<AbuseTypesResponse.AbuseType>,
            reportAdvert: Boolean = false,
            advertTitle: String? = null
        ) =
            ReportAbuseTypesDialog().apply {
                arguments = bundleOf(
                    ARG_ABUSE_TYPES to ArrayList(abuseTypes),
                    ARG_REPORT_ADVERT to reportAdvert,
                    ARG_ADVERT_TITLE to advertTitle
                )
            }.show(fm, REPORT_ABUSE_TYPES_DIALOG)
    }

    private lateinit var binding: DialogBottomReportAbuseTypesBinding

    private var abuseTypes: List<AbuseTypesResponse.AbuseType> = emptyList()
    private var reportAdvert: Boolean = false
    private var advertTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing list give no reasons and an empty sheet. On older systems
        // any entry of another type is dropped.
        abuseTypes = arguments?.run {
            // From Android 13 the typed getter is used; older systems use the deprecated untyped
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList(ARG_ABUSE_TYPES, AbuseTypesResponse.AbuseType::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<Parcelable>(ARG_ABUSE_TYPES)?.filterIsInstance<AbuseTypesResponse.AbuseType>()
            }
        }.orEmpty()
        // A missing flag means the seller is reported.
        reportAdvert = arguments?.getBoolean(ARG_REPORT_ADVERT, false) ?: false
        advertTitle = arguments?.getString(ARG_ADVERT_TITLE)
    }

    /**
     * Leaving the screen closes the dialog, as the other report dialogs do.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomReportAbuseTypesBinding.inflate(inflater, container, false)
        binding.tvTitle.setText(if (reportAdvert) R.string.report_this_ad else R.string.report_this_seller)
        binding.tvSubtitle.text = advertTitle
        // A null or empty title hides the subtitle line rather than leaving a blank gap.
        binding.tvSubtitle.isVisible = !advertTitle.isNullOrEmpty()

        val adapter = AbuseTypesAdapter(object : AbuseTypesAdapter.OnClickListener {
            override fun onClick(abuseType: AbuseTypesResponse.AbuseType) {
                // The flag goes back with the reason, so the result alone says whether the advert
                // or the seller was reported.
                setFragmentResult(
                    REPORT_ABUSE_TYPES_DIALOG,
                    bundleOf(
                        RESULT_SELECTED_ABUSE_TYPE to abuseType,
                        ARG_REPORT_ADVERT to reportAdvert
                    )
                )
                dismiss()
            }
        })
        binding.rvAbuseTypes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAbuseTypes.adapter = adapter
        // Each reason becomes one row, in the order given.
        adapter.submitList(abuseTypes.map { AbuseTypeItem(it) })
        return binding.root
    }
}
