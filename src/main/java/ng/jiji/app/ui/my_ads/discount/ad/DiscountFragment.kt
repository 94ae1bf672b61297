/*
 * Screen for editing one advert's discount, set as either a percentage or a discounted price, plus
 * a start date and a duration, with save, delete and cancel actions. Text edits, clicks and dialog
 * results all go to an activity-scoped DiscountViewModel, and every uiState emission redraws the
 * whole screen from one model. One-shot events from the view model open the start-date dialog or
 * picker, the duration dialog, confirmation, success or error dialogs, or mark required fields.
 * The calling screen gets results through the DISCOUNT_FRAGMENT fragment result, which always
 * carries an advert id and, after a successful save, also the discount and an optional apply-other
 * flag. The view model's arguments are set in onCreate, before any view is built or observed.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Date
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileInfoResponse.AdvertDiscountInfo.Duration
import ng.jiji.app.api.model.response.ProfileInfoResponse.AdvertDiscountInfo.StartDate
import ng.jiji.app.databinding.FragmentDiscountBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.dialog.DiscountDurationDialog
import ng.jiji.app.ui.dialog.DiscountStartDateDialog
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.HighlightRequiredField
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.SetFragmentResult
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.ShowConfirmShortenDurationDialog
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.ShowErrorDialog
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.ShowSelectDurationDialog
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.ShowStartDateDialog
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.ShowStartDatePicker
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel.ShowSuccessDialog
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.strikeThrough
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.formatDate
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.ext.textValue

class DiscountFragment : BaseViewModelFragment<DiscountViewModel>(R.layout.fragment_discount) {

    /**
     * Scoped to the activity, not this fragment, and keyed by the request's viewModelTag when
     * present, else by the class's canonical name, so fragments that ask with the same key share
     * one instance and its state.
     */
    override val viewModel: DiscountViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        )[request?.viewModelTag ?: DiscountViewModel::class.java.canonicalName, DiscountViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentDiscountBinding::bind)

    override val title: CharSequence get() = getText(R.string.discount_details)

    override val bottomBarAppearance: BarAppearance
        get() = BarAppearance.HIDDEN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onInitData starts observing, so the view model already holds the page
        // arguments when the first state is rendered.
        viewModel.arguments = request?.arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setFragmentResultListener replaces any earlier listener for the same key, so registering
        // again when the view is rebuilt does not stack handlers.
        initResults()
    }

    override fun onInitView(view: View) {
        binding.etPercent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // setText in onInitData fires this watcher too, so each render passes the shown
            // percent back into onPercentChanged as well as user typing does.
            override fun afterTextChanged(s: Editable?) {
                binding.tilPercent.error = null
                viewModel.onPercentChanged(s.textValue.trim())
            }
        })
        binding.etPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // The same holds here: the formatted price written by onInitData comes back through
            // onPriceChanged as trimmed text.
            override fun afterTextChanged(s: Editable?) {
                binding.tilPrice.error = null
                viewModel.onPriceChanged(s.textValue.trim())
            }
        })
        binding.llStartDate.setOnClick {
            // The keyboard is hidden before the view model opens a dialog or picker over the form.
            binding.llStartDate.hideKeyboard()
            viewModel.onStartDateClick()
        }
        binding.llDuration.setOnClick {
            binding.llDuration.hideKeyboard()
            viewModel.onDurationClick()
        }
        // The hint is built at runtime to include the currency symbol.
        binding.tilPrice.hint = getString(
            R.string.discounted_price_hint,
            getString(R.string.currency_symbol)
        )
        binding.bSave.setOnClick {
            binding.bSave.hideKeyboard()
            viewModel.onSaveClick()
        }
        // Delete needs a confirmation first, while cancel leaves without sending any fragment
        // result.
        binding.bDelete.setOnClick { showConfirmDeleteDialog() }
        binding.bCancel.setOnClick { back() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Every view is set from the one model on each emission, so the screen never mixes values
        // from two states.
        viewModel.uiState.observe(viewLifecycleOwner) { model ->
            val minPercent = String.format("%d%%", model.minPercent)
            val maxPercent = String.format("%d%%", model.maxPercent)
            binding.tilPercent.helperText = getString(
                R.string.discount_duration_between_n_and_n, minPercent, maxPercent
            )
            // The helper text turns to the error colour only when a percent is entered but the
            // model does not show a discount; otherwise it stays secondary.
            binding.tilPercent.setHelperTextColor(
                if (model.percent != null && !model.showDiscount)
                    requireContext().getColorStateListCompat(R.color.error50)
                else
                    requireContext().getColorStateListCompat(R.color.text_secondary)
            )
            binding.ivPhoto.loadImage(model.advert?.imgUrl ?: model.advert?.images?.firstOrNull()?.url)
            binding.cvVideo.isVisible = model.advert?.video != null
            // With a discount shown, the computed discounted price is displayed; otherwise the
            // original price, taking the existing discount's oldPrice before the advert's current
            // price.
            binding.tvPrice.text =
                if (model.showDiscount) {
                    model.priceWithDiscount.formatPrice(getString(R.string.currency_symbol))
                } else {
                    model.advert?.discount?.oldPrice?.view ?: model.advert?.priceObj?.view
                }
            val pricePeriod = model.advert?.priceObj?.period
            binding.tvPricePeriod.text = pricePeriod
            binding.tvPricePeriod.isVisible = pricePeriod != null
            binding.tvOldPrice.text =
                model.advert?.discount?.oldPrice?.view ?: model.advert?.priceObj?.view
            binding.tvOldPrice.strikeThrough()
            // isInvisible rather than isGone keeps the discount block's space, so the layout does
            // not shift as showDiscount toggles.
            binding.llDiscount.isInvisible = !model.showDiscount
            // For example, a percent of 15 is shown as "-15%".
            binding.tvDiscount.text = String.format("-%d%%", model.percent)
            val timeLeft = model.advert?.discount?.timeLeftFormatted ?: ""
            binding.tvTimeLeft.isVisible = timeLeft.isNotEmpty()
            binding.tvTimeLeft.text = timeLeft
            binding.tvTitle.text = model.advert?.title
            binding.etPercent.setText(model.percent?.toString() ?: "")
            // Resetting the text puts the caret at the start, so it is moved back to the end to
            // keep typing natural.
            binding.etPercent.setSelection(binding.etPercent.length())
            binding.etPrice.setText(model.priceWithDiscount?.formatPrice() ?: "")
            binding.etPrice.setSelection(binding.etPrice.length())
            // The length filter is replaced only for a positive limit; a limit of zero keeps
            // whatever filters the field already has.
            if (model.maxPriceLength > 0) {
                binding.etPrice.filters = arrayOf(InputFilter.LengthFilter(model.maxPriceLength))
            }
            // selectedStartDate is in epoch milliseconds, the same unit the date picker returns.
            binding.tvStartDate.text = Date(model.selectedStartDate).formatDate()
            binding.ivStartDateArrow.isVisible = model.enableStartDate
            binding.llStartDate.isClickable = model.enableStartDate
            binding.tvDuration.text = getString(R.string.n_days, model.selectedDuration)
            binding.tvAdvertAttributes.text = model.advert?.region
            // These two are opposite: with enableDelete true the delete button shows and cancel is
            // gone, and with it false only cancel shows.
            binding.bDelete.isVisible = model.enableDelete
            binding.bCancel.isGone = model.enableDelete
        }
    }

    private fun initResults() {
        // This key must match the tag used in showSelectDurationDialog; a missing value reaches
        // the view model as 0.
        childFragmentManager.setFragmentResultListener("DISCOUNT_DURATION_DIALOG", this) { _, bundle ->
            val duration = bundle.getInt("RESULT_DURATION", 0)
            viewModel.onDurationSelected(duration)
        }
        // This key matches the tag in showStartDateDialog; a missing value arrives as 0L.
        childFragmentManager.setFragmentResultListener("DISCOUNT_START_DATE_DIALOG", this) { _, bundle ->
            val startDate = bundle.getLong("RESULT_START_DATE", 0L)
            viewModel.onStartDateSelected(startDate)
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ShowStartDateDialog -> showStartDateDialog(event.startDate, event.selected)
            is ShowStartDatePicker -> showStartDatePicker(event.startDate, event.selected)
            is ShowSelectDurationDialog -> showSelectDurationDialog(event.duration, event.selected)
            is HighlightRequiredField -> {
                // The percent field is always marked, the price field only when it is empty.
                binding.tilPercent.error = getString(R.string.required_field)
                if (binding.etPrice.length() == 0)
                    binding.tilPrice.error = getString(R.string.required_field)
            }
            is ShowConfirmShortenDurationDialog -> showConfirmShortenDurationDialog()
            is SetFragmentResult -> {
                // This result carries only the advert id, with no discount or apply-other flag.
                setFragmentResult(
                    DISCOUNT_FRAGMENT,
                    bundleOf(RESULT_ADVERT_ID to event.advertId)
                )
            }
            is ShowSuccessDialog -> showSuccessDialog(event)
            is ShowErrorDialog -> showErrorDialog(event.message)
            else -> {
                // do nothing
            }
        }
    }

    private fun showStartDateDialog(startDate: StartDate, selected: Long) {
        DiscountStartDateDialog().apply {
            arguments = bundleOf(
                "ARG_START_DATE" to startDate,
                "ARG_SELECTED" to selected
            )
        }.show(childFragmentManager, "DISCOUNT_START_DATE_DIALOG")
    }

    private fun showStartDatePicker(startDate: StartDate, selected: Long) {
        // StartDate bounds are in seconds and are multiplied by 1000 into the milliseconds the
        // validators expect, so a min of 100 becomes 100000; allOf accepts a day only if both
        // bounds accept it.
        val calendarConstraints: CalendarConstraints? = CalendarConstraints.Builder().setValidator(
            CompositeDateValidator.allOf(
                listOf(
                    DateValidatorPointForward.from(startDate.min * 1000),
                    DateValidatorPointBackward.before(startDate.max * 1000)
                )
            )
        ).build()
        val picker: MaterialDatePicker<Long> = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.start_date)
            .setSelection(selected)
            .setCalendarConstraints(calendarConstraints)
            .build()
        // The picker's millisecond selection goes to the same onStartDateSelected as the
        // start-date dialog's result.
        picker.addOnPositiveButtonClickListener { viewModel.onStartDateSelected(it) }
        picker.show(childFragmentManager, "")
    }

    private fun showSelectDurationDialog(duration: Duration, selected: Int) {
        DiscountDurationDialog().apply {
            arguments = bundleOf(
                "ARG_DURATION" to duration,
                "ARG_SELECTED" to selected
            )
        }.show(childFragmentManager, "DISCOUNT_DURATION_DIALOG")
    }

    private fun showConfirmDeleteDialog() {
        // Only bYes triggers the delete; close and no do nothing further.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_discount_confirm_delete, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.bYes, R.id.bNo)) { button ->
                if (button.id == R.id.bYes) {
                    viewModel.onDeleteClick()
                }
            }
            .show()
    }

    private fun showConfirmShortenDurationDialog() {
        // Confirming lets the view model go on with a save that shortens the discount's duration.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_discount_confirm_shorten_duration, true)
            .withButtons(intArrayOf(R.id.ivClose, R.id.bYes, R.id.bNo)) { button ->
                if (button.id == R.id.bYes) {
                    viewModel.onConfirmShortenDurationClick()
                }
            }
            .show()
    }

    private fun showErrorDialog(massage: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(massage)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    private fun showSuccessDialog(event: ShowSuccessDialog) {
        // The result is sent as soon as the success dialog opens, so the caller gets the first
        // advert id and first discount however the dialog is closed.
        setFragmentResult(
            DISCOUNT_FRAGMENT,
            bundleOf(
                RESULT_ADVERT_ID to event.advertIds.firstOrNull(),
                RESULT_DISCOUNT to event.discounts?.firstOrNull()
            )
        )
        SmallDialogs.Builder(context, R.layout.dialog_bottom_discount_success, true)
            .setupView(R.id.tvTitle, TextView::class.java) {
                it.text = event.title
            }
            .setupView(R.id.tvMessage, TextView::class.java) {
                it.text = event.body
            }
            .setupView(R.id.bApplyOther, MaterialButton::class.java) {
                it.isVisible = event.showApplyOther
            }
            .withOnCancelListener { back() }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bOk, R.id.bApplyOther)) { button ->
                when (button.id) {
                    R.id.ivClose, R.id.bOk -> back()
                    R.id.bApplyOther -> {
                        // The result is sent again with RESULT_APPLY_OTHER added, so the caller
                        // sees the flag set along with the same advert id and discount.
                        setFragmentResult(
                            DISCOUNT_FRAGMENT,
                            bundleOf(
                                RESULT_ADVERT_ID to event.advertIds.firstOrNull(),
                                RESULT_DISCOUNT to event.discounts?.firstOrNull(),
                                RESULT_APPLY_OTHER to true
                            )
                        )
                        back()
                    }
                }
            }
            .show()
    }

    companion object {
        /**
         * Key of the fragment result, with the bundle keys that follow inside it.
         */
        const val DISCOUNT_FRAGMENT = "DISCOUNT_FRAGMENT"
        const val RESULT_ADVERT_ID = "RESULT_ADVERT_ID"
        const val RESULT_DISCOUNT = "RESULT_DISCOUNT"
        const val RESULT_APPLY_OTHER = "RESULT_APPLY_OTHER"

        /**
         * Nullable values are left out, not stored as null, and every value is stored as a string,
         * so the reader must parse the numbers and treat absent keys as unset.
         */
        fun makePageRequest(
            advertStr: String,
            advertDiscountInfoStr: String,
            percent: Int?,
            startDate: Long?,
            duration: Int?
        ) = PageRequest(R.layout.fragment_discount, true).apply {
            addArgument("ARG_ADVERT_ID", advertStr)
            addArgument("ARG_ADVERT_DISCOUNT_INFO", advertDiscountInfoStr)
            percent?.let { addArgument("ARG_PERCENT", it.toString()) }
            startDate?.let { addArgument("ARG_START_DATE", it.toString()) }
            duration?.let { addArgument("ARG_DURATION", it.toString()) }
        }
    }

    override val pageName: String = "DiscountDetails"
}
