/*
 * Backs a screen that creates, edits or deletes one delivery option of a business profile. On show
 * it loads the server's field definitions once, caches them in `fields` and seeds a UiState from
 * their values; later shows reuse the cache. Input handlers write into the state and re-run local
 * validation against the cached fields to tell the view whether save is enabled. Save sends a
 * request built from the state and finishes with a result bundle or a plain close, while delete
 * needs an existing id. onCreateViewModel must run before onShow, since it resets the id, the
 * state and the cache.
 */
package ng.jiji.app.ui.settings.business_details.delivery_option

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.request.ProfileBusinessDetailsDeliveryRequest
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.regions.entities.Region

/**
 * All server calls go through the injected Api with callbacks, and the shared loading flag stops a
 * second load or save from starting while one is running.
 */
class DeliveryOptionViewModel @Inject constructor(
    private val api: Api
) : BaseViewModel() {

    companion object {
        /**
         * Only this id turns on showFee in onChargeDeliverySelected and makes onSaveClick send a
         * fee range; any other id sends fee as null.
         */
        const val CHARGE_DELIVERY_YES_ID = 1
        const val CHARGE_DELIVERY_NO_ID = 0

        /**
         * Read as an Int in onCreateViewModel; a value of zero or below is treated as no id at
         * all.
         */
        const val ARG_DELIVERY_ID = "ARG_DELIVERY_ID"
        const val ARG_DEFAULT_TITLE = "ARG_DEFAULT_TITLE"

        const val RESULT_CANCELLED = "RESULT_CANCELLED"
        /**
         * RESULT_DELETED_ID carries the deleted id as an Int, and RESULT_DELIVERY carries the
         * saved delivery as a Parcelable.
         */
        const val RESULT_DELETED_ID = "RESULT_DELETED_ID"
        const val RESULT_DELIVERY = "RESULT_DELIVERY"

        const val RESULT_TAG = "DeliveryOptionViewModel"
    }

    data class FinishWithResult(val bundle: Bundle) : Event
    /**
     * Keys are server field names such as "name" or "estimation_days", and values are the messages
     * to show.
     */
    data class ShowErrors(val errors: Map<String, String>) : Event
    data class ShowConfirmDeleteDialog(val title: String) : Event
    data class ShowChargeDeliveryDialog(val title: String) : Event

    /**
     * Text handlers assign these var properties on the current instance rather than setting a new
     * value, so the flow emits nothing for typing; region and charge-delivery changes use copy and
     * do emit.
     */
    data class UiState(
        var name: String = "",
        var regionName: String = "",
        var regionId: Int? = null,
        var estimationDaysFrom: Int? = null,
        var estimationDaysTo: Int? = null,
        var chargeDelivery: Int? = null,
        var chargeDeliveryValue: String = "",
        var showFee: Boolean = false,
        var feeFrom: Int? = null,
        var feeTo: Int? = null,
        val showDelete: Boolean = false
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null for a new option; set only by onCreateViewModel.
     */
    private var id: Int? = null
    private var defaultTitle: String? = null

    /**
     * Null until loadFields succeeds. While null, validation finds no errors and
     * onChargeDeliveryClick does nothing.
     */
    private var fields: List<ProfileBusinessDetailsDeliveryResponse.Field>? = null

    override fun onCreateViewModel(args: HashMap<String, String>?) {
        // For example "5" gives 5, while "0" or "-3" gives null, which also hides delete.
        id = args?.get(ARG_DELIVERY_ID)?.toInt()?.takeIf { it > 0 }
        defaultTitle = args?.get(ARG_DEFAULT_TITLE)

        _uiState.value = UiState(
            showDelete = id != null
        )
        // Clearing the cache makes the next onShow fetch fields again.
        fields = null
    }

    /**
     * With cached fields it re-emits them and the save state without touching UiState; otherwise
     * it loads.
     */
    override fun onShow() {
        fields
            ?.also { fields ->
                event(StoreViewModel.ShowFields(fields))
                showEnableSave()
            }
            ?: loadFields()
    }

    private fun loadFields() {
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        // A new option is requested with id 0.
        api.profileBusinessDetailsDelivery(id ?: 0, INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
            showLoading(Loading.NONE)

            if (checkResponseSuccess(response)) {
                if (response.result!!.isSuccess) {
                    fields = response.result.fields
                    // Shadows the property so a null list from the server is handled as empty.
                    val fields = fields.orEmpty()

                    event(StoreViewModel.ShowFields(fields))
                    showEnableSave()

                    // Fields are matched by server name; any that are missing leave their state
                    // values null or empty.
                    val fieldName = fields.firstOrNull { it.name == "name" }
                    val fieldRegion = fields.firstOrNull { it.name == "region_id" }
                    val fieldEstimation = fields.firstOrNull { it.name == "estimation_days" }
                    val fieldChargeDelivery = fields.firstOrNull { it.name == "charge_delivery" }
                    val fieldFee = fields.firstOrNull { it.name == "fee" }

                    val regionId = fieldRegion?.value?.id
                    val regionName = fieldRegion?.value?.text.orEmpty()

                    // For example [2, 5] gives from 2 and to 5, while [3] gives from 3 and to
                    // null.
                    val range = fieldEstimation?.value?.range

                    val chargeDeliveryId = fieldChargeDelivery?.value?.id
                    // The display text of the possible value whose id matches the current one, or
                    // "" if none matches.
                    val chargeDeliveryValue = fieldChargeDelivery
                        ?.possibleValues
                        ?.firstOrNull { possible -> possible.id == chargeDeliveryId }
                        ?.value
                        .orEmpty()

                    // Fee inputs are shown whenever the server returned a fee range, whatever the
                    // charge id is.
                    val fee = fieldFee?.value?.range.orEmpty()

                    _uiState.update {
                        // The name comes first from the passed default title, then the server's
                        // value, then the field placeholder, else "".
                        it.copy(
                            name = defaultTitle
                                ?: fieldName?.value?.text
                                ?: fieldName?.placeholder.orEmpty(),
                            regionId = regionId,
                            regionName = regionName,
                            estimationDaysFrom = range?.getOrNull(0),
                            estimationDaysTo = range?.getOrNull(1),
                            chargeDelivery = chargeDeliveryId,
                            chargeDeliveryValue = chargeDeliveryValue,
                            showFee = fee.isNotEmpty(),
                            feeFrom = fee.getOrNull(0),
                            feeTo = fee.getOrNull(1)
                        )
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        })
    }

    fun onNameChanged(name: String) {
        // Changes the value in place, so nothing is emitted, but the save state is still
        // re-checked.
        _uiState.value.name = name
        showEnableSave()
    }

    fun onRegionClick() {
        // 0 is sent when no region has been chosen yet.
        event(StoreViewModel.ShowChooseRegion(_uiState.value.regionId ?: 0))
    }

    fun onRegionResult(region: Region) {
        _uiState.update { it.copy(regionId = region.id, regionName = region.name) }
    }

    fun onEstimationDaysFromChanged(value: String) {
        // "abc", "0" and "-1" all become null, while "3" becomes 3.
        _uiState.value.estimationDaysFrom = value.toIntOrNull()?.takeIf { it > 0 }
        showEnableSave()
    }

    fun onEstimationDaysToChanged(value: String) {
        _uiState.value.estimationDaysTo = value.toIntOrNull()?.takeIf { it > 0 }
        showEnableSave()
    }

    /**
     * Uses the server's title for the charge_delivery field; does nothing before fields have
     * loaded.
     */
    fun onChargeDeliveryClick() {
        fields
            ?.firstOrNull { it.name == "charge_delivery" }
            ?.also { field ->
                event(ShowChargeDeliveryDialog(field.title.orEmpty()))
            }
    }

    fun onChargeDeliverySelected(id: Int, value: String) {
        // Any id other than YES hides the fee inputs; the typed fee values stay in the state but
        // are not sent.
        _uiState.update {
            it.copy(
                chargeDelivery = id,
                chargeDeliveryValue = value,
                showFee = id == CHARGE_DELIVERY_YES_ID
            )
        }
    }

    fun onFeeFromChanged(value: String) {
        _uiState.value.feeFrom = value.toIntOrNull()?.takeIf { it > 0 }
        showEnableSave()
    }

    fun onFeeToChanged(value: String) {
        _uiState.value.feeTo = value.toIntOrNull()?.takeIf { it > 0 }
        showEnableSave()
    }

    private fun showEnableSave() {
        val errors = getErrors()
        // Uses the event type shared with BusinessCompanyViewModel; save is enabled only when the
        // error map is empty.
        event(BusinessCompanyViewModel.ShowEnableSave(errors.isEmpty()))
    }

    fun onSaveClick() {
        // Validation runs before the loading check, so invalid input shows its errors even while a
        // request is running.
        val errors = getErrors()
        if (errors.isEmpty()) {
            if (loading != Loading.NONE) return

            showLoading(Loading.BLOCKING)

            // For example from 2 and to null gives [2, 2], and both null gives null.
            val estimationDaysList = getAsList(
                v1 = _uiState.value.estimationDaysFrom,
                v2 = _uiState.value.estimationDaysTo
            )

            val chargeDeliveryValue = _uiState.value.chargeDelivery

            val feeList = if (chargeDeliveryValue == CHARGE_DELIVERY_YES_ID) {
                getAsList(
                    v1 = _uiState.value.feeFrom,
                    v2 = _uiState.value.feeTo
                )
            } else {
                null
            }

            // deliveryId stays null for a new option.
            val request = ProfileBusinessDetailsDeliveryRequest(
                deliveryId = id,
                name = _uiState.value.name,
                regionId = _uiState.value.regionId,
                estimationDays = estimationDaysList,
                chargeDelivery = _uiState.value.chargeDelivery,
                fee = feeList
            )

            api.profileBusinessDetailsDelivery(request, INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
                showLoading(Loading.NONE)

                if (checkResponseSuccess(response)) {
                    if (response.result!!.isSuccess) {
                        event(ShowToastMessage(messageRes = R.string.saved))

                        val delivery = response.result.delivery

                        // With no delivery in the reply the screen closes without a result.
                        if (delivery == null) {
                            event(Close())
                        } else {
                            val bundle = Bundle().apply {
                                putParcelable(RESULT_DELIVERY, delivery)
                            }
                            event(FinishWithResult(bundle))
                        }
                    } else {
                        // Per-field validation errors come first, then the server's message, then
                        // a generic bad-request text.
                        val validationErrors = response.result.errors.orEmpty()
                        val badRequestMessage = response.result.message

                        if (validationErrors.isNotEmpty()) {
                            event(ShowErrors(validationErrors))
                        } else if (badRequestMessage != null) {
                            event(ShowMessage(badRequestMessage))
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            })
        } else {
            event(ShowErrors(errors))
        }
    }

    // A single given bound is used for both ends of the range; no bounds gives null
    private fun getAsList(v1: Int?, v2: Int?): List<Int>? {
        // Order is kept as given: (5, 2) stays [5, 2], and (2, 5) gives [2, 5].
        val list = mutableListOf<Int>()

        if (v1 != null) {
            list.add(v1)
        }
        if (v2 != null) {
            list.add(v2)
        }
        if (list.size == 1) {
            list.add(list.first())
        }

        return list.takeIf { it.isNotEmpty() }?.toList()
    }

    /**
     * Only name and estimation_days are checked locally; region and fee are left to the server.
     */
    private fun getErrors(): Map<String, String> {
        return HashMap<String, String>().apply {
            val estimationDaysList = getAsList(
                v1 = _uiState.value.estimationDaysFrom,
                v2 = _uiState.value.estimationDaysTo
            ).orEmpty()
            // For example [2, 5] becomes "2|5", and no days becomes "".
            val estimationDays = estimationDaysList.joinToString("|")

            putAll(getFirstFieldError("name", _uiState.value.name))
            // Entries with empty messages are dropped below, so an empty map means the input
            // passed.
            putAll(getFirstFieldError("estimation_days", estimationDays))
        }.filterValues { it.isNotEmpty() }
    }

    /**
     * Takes the first message from the matching field's getErrors, or "" when the field is
     * missing, not loaded or reports nothing.
     */
    private fun getFirstFieldError(fieldName: String, value: String): Map<String, String> {
        val fieldErrors = fields
            ?.firstOrNull { it.name == fieldName }
            ?.getErrors(value)
        return mapOf(fieldName to (fieldErrors?.firstOrNull().orEmpty()))
    }

    fun onDeleteClick() {
        // The dialog title is the current name.
        event(ShowConfirmDeleteDialog(_uiState.value.name))
    }

    fun onConfirmDeleteClick() {
        // Runs only for an existing option; the same id is returned in the result bundle so the
        // caller can drop that entry.
        id?.also { id ->
            showLoading(Loading.BLOCKING)
            api.deleteProfileBusinessDetailsDelivery(id, INetworkRequestCallback<BaseResponse> { response ->
                showLoading(Loading.NONE)

                if (checkResponseSuccess(response)) {
                    if (response.result!!.isSuccess) {
                        event(ShowToastMessage(messageRes = R.string.deleted))

                        val bundle = Bundle().apply {
                            putInt(RESULT_DELETED_ID, id)
                        }
                        event(FinishWithResult(bundle))
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            })
        }
    }
}
