/*
 * A settings screen for editing one store's business details: name, region, address, tips, working
 * hours and working days. Every edit and click is forwarded to a StoreViewModel held at activity
 * scope. The screen is redrawn in full from that view model's uiState LiveData. One-off
 * instructions come back through onEvent: server-supplied field labels, the region and time
 * pickers, delete confirmation, enabling the save button, and per-field errors. The chosen region
 * comes back as a fragment result keyed "RegionFragment". Errors are cleared on screen as soon as
 * the user touches a field, before the view model is told about the change.
 */
package ng.jiji.app.ui.settings.business_details.store

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.databinding.FragmentSettingsStoreBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.regions.entities.Region

class StoreFragment : BaseViewModelFragment<StoreViewModel>(R.layout.fragment_settings_store) {

    override val pageName
        get() = "SettingsStore"

    override val title
        get() = getText(R.string.business_details_store)

    companion object {
        // With a null storeId no argument is added at all. A non-null id travels as its decimal
        // string under ARG_STORE_ID, so 42 becomes "42".
        fun makePageRequest(storeId: Int?) =
            PageRequest(R.layout.fragment_settings_store).apply {
                if (storeId != null) {
                    addArgument("ARG_STORE_ID", storeId.toString())
                }
            }
    }

    /**
     * The provider is the activity's, so this view model outlives the fragment. It is keyed by the
     * request's viewModelTag, or by the class's canonical name when the request or its tag is
     * null. Two untagged StoreFragments in one activity therefore get the same instance.
     */
    override val viewModel: StoreViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(request?.viewModelTag ?: StoreViewModel::class.java.canonicalName, StoreViewModel::class.java)
    }

    val binding by FragmentViewBindingProperty(FragmentSettingsStoreBinding::bind)
    /**
     * These colours are lateinit and filled in onCreate, so setWorkingDay must not run before
     * onCreate has completed.
     */
    private lateinit var colorWhite: ColorStateList
    private lateinit var colorGreen5: ColorStateList
    private lateinit var colorGreen90: ColorStateList
    private lateinit var colorGrey50: ColorStateList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if getColorStateListCompat returns null for any of these four colour
        // resources.
        colorWhite = requireContext().getColorStateListCompat(R.color.white_or_black)!!
        colorGrey50 = requireContext().getColorStateListCompat(R.color.neutral50)!!
        colorGreen5 = requireContext().getColorStateListCompat(R.color.primary5)!!
        colorGreen90 = requireContext().getColorStateListCompat(R.color.primary90)!!

        // The listener is registered in onCreate, so it is already in place when the region screen
        // posts its result. A missing value, or one that is not a Region, yields null and the view
        // model is not called.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            })
                ?.let {
                    viewModel.onRegionResult(it)
                }
        }
    }

    override fun onInitView(view: View) {
        with(binding) {
            etName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Any change clears this field's error and sends the trimmed text, so "  Shop "
                // arrives as "Shop" and null arrives as "". Calls to setText in onInitData also
                // fire this watcher, so every redraw sends the current text back to onNameChanged.
                // The address and tips watchers below behave the same way.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    tilName.error = null
                    viewModel.onNameChanged(s?.toString().orEmpty().trim())
                }
            })
            // Clicking clears only the region error. The actual picker opens later, when the view
            // model answers with ShowChooseRegion.
            vRegion.setOnClickListener {
                vRegion.showError(null)
                viewModel.onRegionClick()
            }
            etAddress.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    tilAddress.error = null
                    viewModel.onAddressChanged(s?.toString().orEmpty().trim())
                }
            })
            etTips.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    tilTips.error = null
                    viewModel.onTipsChanged(s?.toString().orEmpty().trim())
                }
            })
            // Clicking resets the shared working-time title from its error colour and clears the
            // error on this field only. The picker itself arrives later through a ShowsTimePicker
            // event.
            vWorkingTimeFrom.setOnClickListener {
                tvWorkingTime.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                vWorkingTimeFrom.showError(null)
                viewModel.onWorkingTimeFromClick()
            }
            vWorkingTimeTo.setOnClickListener {
                tvWorkingTime.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                vWorkingTimeTo.showError(null)
                viewModel.onWorkingTimeToClick()
            }
            // The seven day buttons map in order, from bWorkingDay0 to bWorkingDay6, onto Monday
            // through Sunday. Each click hides the shared working-days error before reporting its
            // day.
            bWorkingDay0.setOnClickListener {
                tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                tvWorkingDaysError.visibility = View.GONE
                viewModel.onWorkingDayClick(StoreViewModel.DAY_MON)
            }
            bWorkingDay1.setOnClickListener {
                tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                tvWorkingDaysError.visibility = View.GONE
                viewModel.onWorkingDayClick(StoreViewModel.DAY_TUE)
            }
            bWorkingDay2.setOnClickListener {
                tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                tvWorkingDaysError.visibility = View.GONE
                viewModel.onWorkingDayClick(StoreViewModel.DAY_WED)
            }
            bWorkingDay3.setOnClickListener {
                tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                tvWorkingDaysError.visibility = View.GONE
                viewModel.onWorkingDayClick(StoreViewModel.DAY_THU)
            }
            bWorkingDay4.setOnClickListener {
                tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                tvWorkingDaysError.visibility = View.GONE
                viewModel.onWorkingDayClick(StoreViewModel.DAY_FRI)
            }
            bWorkingDay5.setOnClickListener {
                tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                tvWorkingDaysError.visibility = View.GONE
                viewModel.onWorkingDayClick(StoreViewModel.DAY_SAT)
            }
            bWorkingDay6.setOnClickListener {
                tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                tvWorkingDaysError.visibility = View.GONE
                viewModel.onWorkingDayClick(StoreViewModel.DAY_SUN)
            }
            // Save and delete only notify the view model. Validation errors and the delete
            // confirmation come back later as events.
            bSave.setOnClickListener {
                viewModel.onSaveClick()
            }
            bDelete.setOnClickListener {
                viewModel.onDeleteClick()
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission rewrites every field from the state, not just the one that changed.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            with(binding) {
                etName.setText(state.name)
                // setText leaves the cursor at position 0, so it is moved back to the end after
                // every redraw. Typing then continues where the user left off.
                etName.setSelection(etName.length())

                vRegion.value = state.regionName
                etAddress.setText(state.address)
                etAddress.setSelection(etAddress.length())
                // Only the exact strings "approved", "declined" and "reviewing" show the status
                // row, each with its own icon, tint and label. Any other value, null included,
                // hides the row.
                when (state.addressStatus) {
                    "approved" -> {
                        llAddressStatus.visibility = View.VISIBLE
                        ivAddressStatus.backgroundTintList = requireContext().getColorStateListCompat(R.color.primary50)
                        ivAddressStatus.setBackgroundResource(R.drawable.ic_active)
                        tvAddressStatus.setTextColor(requireContext().getColorCompat(R.color.primary50))
                        tvAddressStatus.setText(R.string.approved)
                    }
                    "declined" -> {
                        llAddressStatus.visibility = View.VISIBLE
                        ivAddressStatus.backgroundTintList = requireContext().getColorStateListCompat(R.color.error50)
                        ivAddressStatus.setBackgroundResource(R.drawable.ic_declined)
                        tvAddressStatus.setTextColor(requireContext().getColorCompat(R.color.error50))
                        tvAddressStatus.setText(R.string.declined)
                    }
                    "reviewing" -> {
                        llAddressStatus.visibility = View.VISIBLE
                        ivAddressStatus.setBackgroundResource(R.drawable.ic_reviewing)
                        ivAddressStatus.backgroundTintList = requireContext().getColorStateListCompat(R.color.secondary50)
                        tvAddressStatus.setText(R.string.reviewing)
                        tvAddressStatus.setTextColor(requireContext().getColorCompat(R.color.secondary50))
                    }
                    else -> {
                        llAddressStatus.visibility = View.GONE
                    }
                }

                etTips.setText(state.tips)
                etTips.setSelection(etTips.length())
                vWorkingTimeFrom.value = state.workingTimeFrom
                vWorkingTimeTo.value = state.workingTimeTo
                // Each button is styled by whether its day constant is present in
                // state.workingDays. The order follows the same Monday-to-Sunday mapping as the
                // click listeners.
                setWorkingDay(bWorkingDay0, state.workingDays.contains(StoreViewModel.DAY_MON))
                setWorkingDay(bWorkingDay1, state.workingDays.contains(StoreViewModel.DAY_TUE))
                setWorkingDay(bWorkingDay2, state.workingDays.contains(StoreViewModel.DAY_WED))
                setWorkingDay(bWorkingDay3, state.workingDays.contains(StoreViewModel.DAY_THU))
                setWorkingDay(bWorkingDay4, state.workingDays.contains(StoreViewModel.DAY_FRI))
                setWorkingDay(bWorkingDay5, state.workingDays.contains(StoreViewModel.DAY_SAT))
                setWorkingDay(bWorkingDay6, state.workingDays.contains(StoreViewModel.DAY_SUN))
                // The delete button is shown only when state.showDelete is true; otherwise it is
                // GONE and takes no space.
                bDelete.visibility = if (state.showDelete) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * A selected day gets a primary90 stroke and text on a primary5 fill. An unselected day gets a
     * neutral50 stroke and text on a white_or_black fill.
     */
    private fun setWorkingDay(button: MaterialButton, selected: Boolean) {
        button.strokeColor = if (selected) colorGreen90 else colorGrey50
        button.backgroundTintList = if (selected) colorGreen5 else colorWhite
        button.setTextColor(if (selected) colorGreen90 else colorGrey50)
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Event types that belong to BusinessCompanyViewModel and DeliveryOptionViewModel are
        // matched here as well. Because the when has no else branch, any other event is silently
        // ignored.
        when (event) {

            is BusinessCompanyViewModel.ShowEnableSave -> {
                binding.bSave.setEnable(event.enable)
            }
            is StoreViewModel.ShowFields -> {
                showFields(event.fields)
            }
            is StoreViewModel.ShowChooseRegion -> {
                showChooseRegion(event.regionId)
            }
            is StoreViewModel.ShowsTimePicker -> {
                showTimePicker(event.index, event.from)
            }

            is DeliveryOptionViewModel.ShowConfirmDeleteDialog -> {
                showConfirmDeleteDialog(event.title)
            }
            is DeliveryOptionViewModel.ShowErrors -> {
                showErrors(event.errors)
            }
        }
    }

    /**
     * Fields are matched by name. A null name skips only that field through return@forEach, and
     * unknown names are ignored. When possibleValues is present for "working_days", it must hold
     * at least seven entries. Its first seven label the Monday-to-Sunday buttons in order, and a
     * null possibleValues sets each button's text to null.
     */
    private fun showFields(fields: List<ProfileBusinessDetailsDeliveryResponse.Field>) {
        fields.forEach { field ->
            when (field.name ?: return@forEach) {
                "address" -> {
                    binding.tilAddress.hint = field.titleFormatted
                }
                "working_days" -> {
                    binding.tvWorkingDays.text = field.titleFormatted
                    binding.bWorkingDay0.text = field.possibleValues?.get(0)?.value
                    binding.bWorkingDay1.text = field.possibleValues?.get(1)?.value
                    binding.bWorkingDay2.text = field.possibleValues?.get(2)?.value
                    binding.bWorkingDay3.text = field.possibleValues?.get(3)?.value
                    binding.bWorkingDay4.text = field.possibleValues?.get(4)?.value
                    binding.bWorkingDay5.text = field.possibleValues?.get(5)?.value
                    binding.bWorkingDay6.text = field.possibleValues?.get(6)?.value
                }
                "working_time" -> {
                    binding.tvWorkingTime.text = field.titleFormatted
                }
                "name" -> {
                    binding.tilName.hint = field.titleFormatted
                }
                "tips" -> {
                    binding.tilTips.hint = field.titleFormatted
                }
                "region_id" -> {
                    binding.vRegion.label = field.titleFormatted
                }
            }
        }
    }

    private fun showChooseRegion(regionId: Int) {
        // The current regionId is handed to the region screen. Its answer returns through the
        // "RegionFragment" result listener set up in onCreate.
        open(RegionFragment.makeRegionSelection(RegionViewModel.Input(regionId, 0, true)))
    }

    private fun showTimePicker(index: Int, time: String?) {
        // Only HOURS_FROM_INDEX gets the "from" title. Any other index is treated as the end time.
        val title = if (index == StoreViewModel.HOURS_FROM_INDEX) R.string.from else R.string.to
        val builder = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setTitleText(title)

        // Falls back to 09:00 for the start and 18:00 for the end when no valid time is given
        var hour = if (index == StoreViewModel.HOURS_FROM_INDEX) StoreViewModel.DEFAULT_WORKING_TIME_FROM else StoreViewModel.DEFAULT_WORKING_TIME_TO
        var minute = 0
        // The hour and minute are taken from an "HH:MM" string part by part, and each part that
        // fails to parse keeps its default. For example, "08:30" gives 8 and 30, "7" gives 7 and
        // 0, and "abc" keeps the default hour and 0 minutes.
        time?.let {
            val split = time.split(":")
            split.getOrNull(0)?.let { hour = it.toIntOrNull() ?: hour }
            split.getOrNull(1)?.let { minute = it.toIntOrNull() ?: minute }
        }
        builder.setHour(hour)
        builder.setMinute(minute)

        val picker = builder.build()
        picker.addOnPositiveButtonClickListener {
            // This inner time shadows the parameter. The picker's 24-hour values are zero-padded,
            // so hour 9 and minute 5 become "09:05".
            val time = "%02d:%02d".format(picker.hour, picker.minute)
            viewModel.onWorkingTime(index, time)
        }
        picker.addOnNegativeButtonClickListener {
            // Cancelling reports an empty string for this index rather than leaving the previous
            // time untouched.
            viewModel.onWorkingTime(index, "")
        }
        picker.show(childFragmentManager, "tag")
    }

    private fun showConfirmDeleteDialog(title: String) {
        // The store's title is inserted into the delete message.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_business_details_delete, true)
            .setupView(R.id.tvTitle, TextView::class.java) {
                it.text = getString(R.string.business_details_delete_store)
            }
            .setupView(R.id.tvDescription, TextView::class.java) {
                it.text = getString(R.string.business_details_delete_message, title)
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bDelete, R.id.bCancel)) { dialog ->
                when (dialog.id) {
                    R.id.bDelete -> viewModel.onConfirmDeleteClick()
                }
            }
            .show()
    }

    private fun showErrors(errors: Map<String, String>) {
        // Each error key is routed to its field, and unknown keys are ignored. The errors stay
        // visible until the user touches the matching field, because the listeners in onInitView
        // clear them.
        errors.forEach {
            when (it.key) {
                "address" -> {
                    binding.tilAddress.error = it.value
                }
                "working_days" -> {
                    // A working-days error is shown twice: as a brief message and in the inline
                    // error text under the day buttons. The title also turns to the error colour.
                    showInstantMessage(2000, it.value)

                    binding.tvWorkingDays.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.tvWorkingDaysError.text = it.value
                    binding.tvWorkingDaysError.visibility = View.VISIBLE
                }
                "working_time" -> {
                    // One "working_time" message is shown on both the start and end fields, and
                    // the shared title turns to the error colour.
                    binding.tvWorkingTime.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.vWorkingTimeFrom.showError(it.value)
                    binding.vWorkingTimeTo.showError(it.value)
                }
                "WORKING_TIME_FROM" -> {
                    // The upper-case keys ignore the supplied text and always show the generic
                    // required-field string on their single field.
                    binding.vWorkingTimeFrom.showError(getString(R.string.required_field))
                }
                "WORKING_TIME_TO" -> {
                    binding.vWorkingTimeTo.showError(getString(R.string.required_field))
                }
                "name" -> {
                    binding.tilName.error = it.value
                }
                "tips" -> {
                    binding.tilTips.error = it.value
                }
                "region_id" -> {
                    binding.vRegion.showError(it.value)
                }
            }
        }
    }

}
