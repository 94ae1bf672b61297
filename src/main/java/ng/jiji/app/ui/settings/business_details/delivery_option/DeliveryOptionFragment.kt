/*
 * Edits one delivery option of the business details: every edit in the form is forwarded to
 * DeliveryOptionViewModel, which holds the state, and the fragment only redraws from its uiState
 * and reacts to its one-off events. Data flows from the views' listeners to view-model callbacks,
 * then back through the uiState LiveData or onEvent to the bindings, dialogs and navigation.
 * Picking a region is delegated to RegionFragment, whose answer returns through the
 * "RegionFragment" fragment result. The outcome is published to the caller under the
 * "DeliveryOptionViewModel" key, which reads as cancelled until a FinishWithResult event
 * overwrites it.
 */
package ng.jiji.app.ui.settings.business_details.delivery_option

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.databinding.FragmentSettingsDeliveryOptionBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.textValue

class DeliveryOptionFragment :
    BaseViewModelFragment<DeliveryOptionViewModel>(R.layout.fragment_settings_delivery_option) {

    companion object {
        /**
         * Arguments are stored as strings and a null argument is left out entirely, so
         * makePageRequest(42) adds ARG_DELIVERY_ID "42" and no ARG_DEFAULT_TITLE entry.
         */
        fun makePageRequest(deliveryId: Int? = null, defaultTitle: String? = null): PageRequest =
            PageRequest(R.layout.fragment_settings_delivery_option)
                .also { pageRequest ->
                    deliveryId?.let { pageRequest.addArgument("ARG_DELIVERY_ID", it.toString()) }
                    defaultTitle?.let { pageRequest.addArgument("ARG_DEFAULT_TITLE", it) }
                }
    }

    /**
     * Scoped to the activity rather than the fragment and keyed by the request's viewModelTag,
     * falling back to the class's canonical name; pages opened without a tag therefore share one
     * instance. Being lazy, the first access must happen while the fragment is attached, because
     * requireActivity throws otherwise.
     */
    override val viewModel: DeliveryOptionViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
            .get(
                request?.viewModelTag ?: DeliveryOptionViewModel::class.java.canonicalName,
                DeliveryOptionViewModel::class.java
            )
    }

    protected override val title: CharSequence
        get() = getText(R.string.business_details_delivety_option)

    val binding: FragmentSettingsDeliveryOptionBinding by FragmentViewBindingProperty(
        FragmentSettingsDeliveryOptionBinding::bind
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Report cancellation by default; replaced when a result is delivered
        setFragmentResult("DeliveryOptionViewModel", bundleOf("RESULT_CANCELLED" to true))
        // Reads the chosen Region from "FIELD_REGION" using the typed getParcelable on API 33 and
        // later and the untyped call with a safe cast below that; a missing or wrongly typed value
        // returns early and the view model is never told.
        setFragmentResultListener("RegionFragment") { _, bundle ->
            val region: Region =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(
                    "FIELD_REGION",
                    Region::class.java
                )
                else bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region)
                    ?: return@setFragmentResultListener

            viewModel.onRegionResult(region)
        }
    }

    override fun onInitView(view: View) {
        // Every edit clears the field's shown error so a stale validation message disappears as
        // soon as the user types, and the view model receives the trimmed text.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.tilName.error = null
                viewModel.onNameChanged(s.textValue.trim())
            }

        })

        binding.vRegion.setOnClickListener {
            viewModel.onRegionClick()
        }

        // The from and to inputs share one "estimation_days" error: editing either resets the
        // shared header colour but clears only its own layout's error, so the other input keeps
        // its message until it is edited too.
        binding.etEstimationDaysFrom.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.tvEstimationDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilEstimationDaysFrom.error = null
                viewModel.onEstimationDaysFromChanged(s.textValue.trim())
            }

        })
        binding.etToEstimationDays.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.tvEstimationDays.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilEstimationDaysTo.error = null
                viewModel.onEstimationDaysToChanged(s.textValue.trim())
            }

        })

        binding.vChargeDelivery.setOnClickListener {
            viewModel.onChargeDeliveryClick()
        }

        // Same scheme as the estimation inputs, sharing the "fee" error and the tvFee header
        // colour between the two range inputs.
        binding.etFeeFrom.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.tvFee.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilFeeFrom.error = null
                viewModel.onFeeFromChanged(s.textValue.trim())
            }

        })
        binding.etFeeTo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.tvFee.setTextColor(requireContext().getColorCompat(R.color.text_primary))
                binding.tilFeeTo.error = null
                viewModel.onFeeToChanged(s.textValue.trim())
            }

        })

        binding.bSave.setOnClickListener {
            viewModel.onSaveClick()
        }
        binding.bDelete.setOnClickListener {
            viewModel.onDeleteClick()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Each emission rewrites every field; setText fires the TextWatchers above, so each value
        // is reported back to the view model and that field's error is cleared, and setSelection
        // moves the cursor to the end so it does not jump to the start while typing. A null number
        // becomes an empty field.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState: DeliveryOptionViewModel.UiState ->
            binding.etName.setText(uiState.name)
            binding.etName.setSelection(binding.etName.length())
            binding.vRegion.value = uiState.regionName
            binding.etEstimationDaysFrom.setText(uiState.estimationDaysFrom?.toString())
            binding.etEstimationDaysFrom.setSelection(binding.etEstimationDaysFrom.length())
            binding.etToEstimationDays.setText(uiState.estimationDaysTo?.toString())
            binding.etToEstimationDays.setSelection(binding.etToEstimationDays.length())
            binding.vChargeDelivery.value = uiState.chargeDeliveryValue
            // The fee header and the row holding both fee inputs are shown or hidden together,
            // following showFee.
            binding.tvFee.isVisible = uiState.showFee
            binding.llFee.isVisible = uiState.showFee
            binding.etFeeFrom.setText(uiState.feeFrom?.toString())
            binding.etFeeFrom.setSelection(binding.etFeeFrom.length())
            binding.etFeeTo.setText(uiState.feeTo?.toString())
            binding.etFeeTo.setSelection(binding.etFeeTo.length())
            binding.bDelete.isVisible = uiState.showDelete
        }
    }

    /**
     * Events defined in BusinessCompanyViewModel and StoreViewModel are handled here as well; any
     * event type not listed is ignored.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave -> binding.bSave.setEnable(event.enable)
            is StoreViewModel.ShowFields -> showFields(event.fields)
            is DeliveryOptionViewModel.ShowErrors -> showErrors(event.errors)
            is DeliveryOptionViewModel.ShowConfirmDeleteDialog -> showConfirmDeleteDialog(event.title)
            is DeliveryOptionViewModel.ShowChargeDeliveryDialog -> showChargeDeliveryDialog(event.title)
            is StoreViewModel.ShowChooseRegion -> showChooseRegion(event.regionId)
            is DeliveryOptionViewModel.FinishWithResult -> {
                // The result is set before back(), so the caller receives this bundle in place of
                // the cancelled default set in onCreate.
                setFragmentResult("DeliveryOptionViewModel", event.bundle)
                back()
            }
        }
    }

    /**
     * Maps server field keys to views and ignores unknown keys. Range keys mark both inputs:
     * {"fee": "Required"} puts "Required" on tilFeeFrom and tilFeeTo and turns the tvFee header to
     * the error colour.
     */
    private fun showErrors(errors: Map<String, String>) {
        errors.forEach { (fieldName, error) ->
            when (fieldName) {
                "name" -> binding.tilName.error = error
                "region_id" -> binding.vRegion.showError(error)

                "estimation_days" -> {
                    binding.tvEstimationDays.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.tilEstimationDaysFrom.error = error
                    binding.tilEstimationDaysTo.error = error
                }

                "charge_delivery" -> binding.vChargeDelivery.showError(
                    error
                )

                "fee" -> {
                    binding.tvFee.setTextColor(requireContext().getColorCompat(R.color.error50))
                    binding.tilFeeFrom.error = error
                    binding.tilFeeTo.error = error
                }
            }
        }
    }

    /**
     * Uses the server-supplied titles as labels; "name" becomes the input hint, names not listed
     * are ignored and fields absent from the list keep the layout's own text.
     */
    private fun showFields(fields: List<ProfileBusinessDetailsDeliveryResponse.Field>) {
        fields.forEach { field ->
            when (field.name) {
                "name" -> binding.tilName.hint = field.titleFormatted
                "region_id" -> binding.vRegion.label = field.titleFormatted

                "estimation_days" -> binding.tvEstimationDays.text =
                    field.titleFormatted

                "charge_delivery" -> binding.vChargeDelivery.label =
                    field.titleFormatted

                "fee" -> binding.tvFee.text = field.titleFormatted
            }
        }
    }

    /**
     * Yes reports 1 with the localized "yes" text and no reports 0 with "no", so the view model
     * gets both the code and the label to show; the close icon triggers no view-model call.
     */
    private fun showChargeDeliveryDialog(title: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_delivery_charge_fee, true)
            .setupView(R.id.delivery_charge_fee_tv_title, TextView::class.java) {
                it.text = title
            }
            .withButtons(
                intArrayOf(
                    R.id.delivery_charge_fee_iv_close,
                    R.id.delivery_charge_fee_b_yes,
                    R.id.delivery_charge_fee_b_no
                )
            ) { view ->
                if (view.id == R.id.delivery_charge_fee_b_yes) {
                    viewModel.onChargeDeliverySelected(1, getString(R.string.yes))
                } else if (view.id == R.id.delivery_charge_fee_b_no) {
                    viewModel.onChargeDeliverySelected(0, getString(R.string.no))
                }
            }
            .show()
    }

    /**
     * The description embeds the delivery's title through a format argument; only the delete
     * button reaches the view model, while close and cancel call nothing here.
     */
    private fun showConfirmDeleteDialog(deliveryTitle: String) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_business_details_delete, true)
            .setupView(R.id.tvTitle, TextView::class.java) {
                it.text = getString(R.string.business_details_delete_delivery)
            }
            .setupView(R.id.tvDescription, TextView::class.java) {
                it.text = getString(R.string.business_details_delete_message, deliveryTitle)
            }
            .withButtons(
                intArrayOf(
                    R.id.ivClose,
                    R.id.bDelete,
                    R.id.bCancel,
                )
            ) { view ->
                when (view.id) {
                    R.id.bDelete -> viewModel.onConfirmDeleteClick()
                }
            }
            .show()
    }

    /**
     * Opens the region picker starting from the current regionId; the selection comes back through
     * the listener registered in onCreate rather than through a return value.
     */
    private fun showChooseRegion(regionId: Int) {
        val pageRequest = RegionFragment.makeRegionSelection(
            RegionViewModel.Input(regionId, 0, true)
        )
        open(pageRequest)
    }

    protected override val pageName: String
        get() = "SettingsDeliveryOption"
}
