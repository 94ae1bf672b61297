/*
 * Bottom sheet with one number field for a daily budget, set up from its arguments: the starting
 * value, note, tip, hint, server validation rules and save-button text. Save trims the text,
 * checks it with validate, then parses it as a Long. Only a value passing both steps is posted
 * under the dialog's request key before the sheet closes. validate sits in the companion and needs
 * no dialog instance.
 */
package ng.jiji.app.ui.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.databinding.DialogBottomSelectDailyBudgetBinding

/**
 * Asks for a daily budget of the user's own choice. The entered amount must keep every rule the
 * server gave (required, min/max value...); the first broken rule shows its message on the field.
 * A valid amount is returned under [RESULT_DAILY_BUDGET] to the [SELECT_DAILY_BUDGET_DIALOG]
 * listener of the fragment manager it was shown on.
 */
class SelectDailyBudgetDialog : BottomSheetDialogFragment() {

    companion object {

        const val SELECT_DAILY_BUDGET_DIALOG = "SELECT_DAILY_BUDGET_DIALOG"
        const val RESULT_DAILY_BUDGET = "RESULT_DAILY_BUDGET"

        private const val ARG_VALUE = "ARG_VALUE"
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_TIP = "ARG_TIP"
        private const val ARG_HINT = "ARG_HINT"
        private const val ARG_VALIDATIONS = "ARG_VALIDATIONS"
        private const val ARG_SAVE_TEXT = "ARG_SAVE_TEXT"

        /**
         * The rules go in as a new ArrayList and are read back by the validations getter.
         */
        fun show(
            fragmentManager: FragmentManager,
            value: Long,
            note: String,
            tip: String,
            hint: String,
            validations: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>,
            saveButtonText: String,
        ) = SelectDailyBudgetDialog().apply {
            arguments = bundleOf(
                ARG_VALUE to value,
                ARG_NOTE to note,
                ARG_TIP to tip,
                ARG_HINT to hint,
                ARG_VALIDATIONS to ArrayList(validations),
                ARG_SAVE_TEXT to saveButtonText,
            )
        }.show(fragmentManager, SELECT_DAILY_BUDGET_DIALOG)

        /**
         * The message of the first rule the text breaks, or null when it keeps them all; an empty
         * text is always refused.
         */
        fun validate(
            text: String,
            validations: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>,
            requiredMessage: String,
        ): String? {
            if (text.isBlank()) {
                // A blank text takes the message of the first DataRequired rule. If there is no
                // such rule, or it has no message, the given fallback is used.
                return validations.firstOrNull { it.type == "DataRequired" }?.errorMessage ?: requiredMessage
            }
            // Rules are tried in list order and the first one that refuses the text wins. A
            // refusing rule without a message falls back to requiredMessage.
            return validations.firstOrNull { !it.accepts(text) }?.let { it.errorMessage ?: requiredMessage }
        }
    }

    private lateinit var binding: DialogBottomSelectDailyBudgetBinding

    /**
     * Read from the arguments on each access. Missing arguments or a missing list give no rules,
     * so only the blank check applies.
     */
    private val validations: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>
        get() {
            val args = arguments ?: return emptyList()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(ARG_VALIDATIONS, ProfileBusinessDetailsDeliveryResponse.Field.Validation::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList(ARG_VALIDATIONS)
            }.orEmpty()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBottomSelectDailyBudgetBinding.inflate(inflater, container, false)
        val args = requireArguments()
        val note = args.getString(ARG_NOTE).orEmpty()
        val tip = args.getString(ARG_TIP).orEmpty()
        binding.tvNote.text = note
        binding.tvNote.isVisible = note.isNotEmpty()
        binding.tvTip.text = tip
        binding.tvTip.isVisible = tip.isNotEmpty()
        binding.tilValue.hint = args.getString(ARG_HINT)
        // An empty or missing save text falls back to the app's own save string.
        binding.bSave.text = args.getString(ARG_SAVE_TEXT).takeIf { !it.isNullOrEmpty() } ?: getString(R.string.save)
        // The start value is set only on first creation, so text restored after recreation is not
        // overwritten. A value of 0 or below, which is also the default when missing, leaves the
        // field empty.
        if (savedInstanceState == null) {
            args.getLong(ARG_VALUE).takeIf { it > 0 }?.let { binding.etValue.setText(it.toString()) }
        }
        binding.bSave.setOnClickListener { onSaveClick() }
        return binding.root
    }

    private fun onSaveClick() {
        val text = binding.etValue.text?.toString()?.trim().orEmpty()
        // validate knows nothing about numbers, so the parse below is checked on its own.
        val error = validate(text, validations, getString(R.string.field_required))
        val value = text.toLongOrNull()
        // Text that passes every rule but is not a whole number that fits a Long, such as "12.5"
        // or twenty nines, still shows the required-field message.
        if (error != null || value == null) {
            binding.tilValue.error = error ?: getString(R.string.field_required)
            return
        }
        binding.tilValue.error = null
        setFragmentResult(SELECT_DAILY_BUDGET_DIALOG, bundleOf(RESULT_DAILY_BUDGET to value))
        dismiss()
    }
}
