/*
 * Shows a bottom sheet for choosing when a discount starts. It offers preset suggestions from the
 * StartDate in the arguments and a field showing the current selection as a formatted date.
 * Tapping a suggestion posts its time in milliseconds to DISCOUNT_START_DATE_DIALOG under
 * RESULT_START_DATE, while focusing the field posts SHOW_DATE_PICKER instead. Both paths dismiss
 * the sheet, so the caller tells them apart by the value.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileInfoResponse.AdvertDiscountInfo.StartDate
import ng.jiji.app.databinding.DialogBottomDiscountStartDateBinding
import ng.jiji.app.ui.my_ads.discount.ad.SuggestionItem
import ng.jiji.app.ui.my_ads.discount.ad.SuggestionsAdapter
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.formatDate

class DiscountStartDateDialog : BottomSheetDialogFragment() {

    /**
     * Milliseconds since the epoch; starts at the current time but is replaced in onCreate
     * whenever arguments are present, becoming 0 if ARG_SELECTED is missing.
     */
    private var selected: Long = Date().time
    private lateinit var startDate: StartDate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { selected = it.getLong(ARG_SELECTED) }
        arguments?.getParcelable<StartDate>(ARG_START_DATE)?.let { startDate = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_bottom_discount_start_date, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = DialogBottomDiscountStartDateBinding.bind(view)

        b.rvSuggestions.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = SuggestionsAdapter(object : SuggestionsAdapter.Listener {
                override fun onClick(id: String) {
                    // Suggestion ids hold seconds and are scaled to milliseconds, so an id of
                    // "86400" is posted as 86400000.
                    setFragmentResult(DISCOUNT_START_DATE_DIALOG, bundleOf(RESULT_START_DATE to id.toLong() * 1000))
                    dismiss()
                }
            }).apply {
                submitList(
                    startDate.values.map { SuggestionItem(it.value.toString(), it.title) }
                )
            }
        }

        val currentTime = Date(selected).formatDate()
        b.etStartDate.setText(currentTime)
        // The field is not edited here: gaining focus hands the choice to the caller's picker and
        // closes this sheet.
        b.etStartDate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setFragmentResult(DISCOUNT_START_DATE_DIALOG, bundleOf(RESULT_START_DATE to SHOW_DATE_PICKER))
                dismiss()
            }
        }

        b.ivClose.setOnClick { dismiss() }
        // Save only closes the sheet and posts no result.
        b.bSave.setOnClick { dismiss() }
    }

    companion object {
        // Result value telling the caller to open a date picker instead of using a date
        const val SHOW_DATE_PICKER = Long.MAX_VALUE
        const val ARG_SELECTED = "ARG_SELECTED"
        const val ARG_START_DATE = "ARG_START_DATE"
        const val DISCOUNT_START_DATE_DIALOG = "DISCOUNT_START_DATE_DIALOG"
        const val RESULT_START_DATE = "RESULT_START_DATE"
    }
}
