/*
 * Shows a bottom sheet where the user picks a discount duration in days, either by tapping a
 * suggested value or by typing a number and pressing Save. The allowed range and the suggestions
 * come from the Duration passed in the arguments, and the starting value comes from ARG_SELECTED;
 * both are read in onCreate before the view is built. Either path posts the chosen integer to the
 * fragment result key DISCOUNT_DURATION_DIALOG under RESULT_DURATION and closes the sheet. A typed
 * value outside the range only recolours the helper text.
 */
package ng.jiji.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileInfoResponse.AdvertDiscountInfo.Duration
import ng.jiji.app.databinding.DialogBottomDiscountDurationBinding
import ng.jiji.app.ui.my_ads.discount.ad.SuggestionItem
import ng.jiji.app.ui.my_ads.discount.ad.SuggestionsAdapter
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class DiscountDurationDialog : BottomSheetDialogFragment() {

    /**
     * Days currently entered, kept in step with the text field and checked against the bounds of
     * duration on Save.
     */
    private var selected: Int = 1
    private lateinit var duration: Duration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack this key, getInt yields 0 and replaces the default of 1.
        arguments?.let { selected = it.getInt(ARG_SELECTED) }
        arguments?.getParcelable<Duration>("ARG_DURATION")?.let { duration = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_bottom_discount_duration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = DialogBottomDiscountDurationBinding.bind(view)

        // Fills the range message with min and max as text, for example 3 and 30.
        b.tilDuration.helperText = getString(R.string.discount_duration_between_n_and_n_days, duration.min.toString(), duration.max.toString())

        b.rvSuggestions.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = SuggestionsAdapter(object : SuggestionsAdapter.Listener {
                override fun onClick(id: String) {
                    // Suggestion ids carry the day count as text, so toInt turns "7" into 7; a tap
                    // skips the range check and returns at once.
                    setFragmentResult(DISCOUNT_DURATION_DIALOG, bundleOf(RESULT_DURATION to id.toInt()))
                    dismiss()
                }
            }).apply {
                submitList(
                    duration.values.map { SuggestionItem(it.value.toString(), it.title) }
                )
            }
        }

        b.etDuration.apply {
            setText(selected.toString())
            // Puts the cursor after the prefilled number so typing continues from its end.
            setSelection(length())
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Text that is not an integer, including an empty field, becomes 0, which Save
                    // rejects whenever min is above 0. Each edit also restores the neutral helper
                    // colour after an earlier error.
                    selected = s.toString().toIntOrNull() ?: 0
                    b.tilDuration.setHelperTextColor(this@DiscountDurationDialog.context?.getColorStateListCompat(R.color.text_secondary))
                }
            })
        }

        b.ivClose.setOnClick { dismiss() }
        b.bSave.setOnClick {
            // Bounds are inclusive: with min 3 and max 30, both 3 and 30 are posted, while 31
            // leaves the sheet open with the helper text in the error colour.
            if (selected >= duration.min && selected <= duration.max) {
                setFragmentResult(DISCOUNT_DURATION_DIALOG, bundleOf(RESULT_DURATION to selected))
                dismiss()
            } else {
                b.tilDuration.setHelperTextColor(context?.getColorStateListCompat(R.color.error50))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // Lets the window resize for the soft keyboard so the sheet's content is laid out
            // above it rather than under it.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    companion object {
        const val ARG_SELECTED = "ARG_SELECTED"
        const val DISCOUNT_DURATION_DIALOG = "DISCOUNT_DURATION_DIALOG"
        const val RESULT_DURATION = "RESULT_DURATION"
    }
}
