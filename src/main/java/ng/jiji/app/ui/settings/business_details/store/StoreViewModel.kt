/*
 * Keeps the editable state of one store in a business profile: its name, region, address, tips,
 * working hours and working days. The store id from the arguments drives the first load, which
 * fetches the server's field list and fills UiState from it. Each edit updates UiState and sends a
 * ShowEnableSave event, which runs the same validation that later gates saving. Validation relies
 * on the loaded fields, whose per-field getErrors supply the messages. Saving and deleting both
 * block with a loading state and close the screen when the server reports success.
 */
package ng.jiji.app.ui.settings.business_details.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.TreeSet
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.request.ProfileBusinessDetailsStoreRequest
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.regions.entities.Region

/**
 * Api is the only dependency; every network call goes through it with an INetworkRequestCallback
 * that first clears the loading state.
 */
class StoreViewModel @Inject constructor(
    private val api: Api
) : BaseViewModel() {

    companion object {

        // Arguments
        const val ARG_STORE_ID = "ARG_STORE_ID"

        // Constants
        const val HOURS_FROM_INDEX = 0
        const val HOURS_TO_INDEX = 1
        const val DEFAULT_WORKING_TIME_FROM = 9
        const val DEFAULT_WORKING_TIME_TO = 18

        // Days
        const val DAY_MON = 0
        const val DAY_TUE = 1
        const val DAY_WED = 2
        const val DAY_THU = 3
        const val DAY_FRI = 4
        const val DAY_SAT = 5
        const val DAY_SUN = 6

        // Fields
        const val WORKING_TIME_FROM = "WORKING_TIME_FROM"
        const val WORKING_TIME_TO = "WORKING_TIME_TO"
    }

    /**
     * Private mutable source; the UI observes uiState, a LiveData adapter over the same flow.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null means a new store; set only in onCreateViewModel.
     */
    private var id: Int? = null
    /**
     * Server field descriptions; they both render the form and validate it, so validation finds no
     * rules until they have loaded.
     */
    private var fields: List<ProfileBusinessDetailsDeliveryResponse.Field>? = null

    data class UiState(
        var name: String = "",
        var regionId: Int? = null,
        var regionName: String = "",
        var address: String = "",
        var addressStatus: String = "",
        var tips: String = "",
        var workingTimeFrom: String = "",
        var workingTimeTo: String = "",
        var workingDays: Set<Int> = setOf(),
        var showDelete: Boolean = false,
    )

    /* Overrides */

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        /**
         * "12" gives 12, while "0" or a negative value gives null, which is treated as a new
         * store; a non-numeric argument makes toInt throw.
         */
        val id = arguments?.get(ARG_STORE_ID)?.toInt()?.takeIf { it > 0 }
        this.id = id
        _uiState.value = UiState(
            showDelete = id != null,
        )
        /**
         * Cleared so that the next onShow fetches the fields again for this store.
         */
        fields = null
    }

    override fun onShow() {
        val fields = fields
        // The first show loads from the server; later shows reuse the cached fields and only
        // re-emit them and the save state.
        if (fields.isNullOrEmpty()) {
            loadFields()
        } else {
            event(ShowFields(fields))
            showEnableSave()
        }
    }

    /* Events */

    data class ShowFields(
        val fields: List<ProfileBusinessDetailsDeliveryResponse.Field>
    ) : Event

    data class ShowChooseRegion(
        val regionId: Int
    ) : Event

    data class ShowsTimePicker(
        val index: Int,
        val from: String?
    ) : Event

    /* Loader */

    private fun loadFields() {
        // Skips the request while any loading is active, so repeated shows don't start duplicate
        // requests.
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)

        // A new store is requested with id 0.
        api.profileBusinessDetailsStore(
            id ?: 0,
            INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        fields = response.result.fields
                        event(ShowFields(fields ?: listOf()))
                        showEnableSave()

                        // Each value is found by the field's name; a missing field leaves null or
                        // an empty string instead of failing.
                        val name = fields?.firstOrNull { it.name == "name" }
                        val regionId = fields?.firstOrNull { it.name == "region_id" }?.value?.id
                        val regionName = fields?.firstOrNull { it.name == "region_id" }?.value?.text ?: ""
                        val address = fields?.firstOrNull { it.name == "address" }?.value?.text ?: ""
                        val addressStatus = fields?.firstOrNull { it.name == "address" }?.value?.status ?: ""
                        val tips = fields?.firstOrNull { it.name == "tips" }?.value?.text ?: ""
                        val workingTime = fields?.firstOrNull { it.name == "working_time" }?.value?.workingTime
                        val workingDays = fields?.firstOrNull { it.name == "working_days" }?.value?.workingDays?.toSet() ?: setOf()

                        // The name falls back to the field's placeholder when it has no value
                        // text.
                        val nameValue = name?.value?.text ?: name?.placeholder ?: ""
                        // working_time holds [from, to]; a list with only one entry leaves "to"
                        // empty.
                        val from = workingTime?.getOrNull(HOURS_FROM_INDEX) ?: ""
                        val to = workingTime?.getOrNull(HOURS_TO_INDEX) ?: ""

                        _uiState.update {
                            it.copy(
                                name = nameValue,
                                regionId = regionId,
                                regionName = regionName,
                                address = address,
                                addressStatus = addressStatus,
                                tips = tips,
                                workingTimeFrom = from,
                                workingTimeTo = to,
                                workingDays = workingDays,
                            )
                        }
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            }
        )
    }

    /* UI actions */

    fun onNameChanged(value: String) {
        // Changes the current state object in place rather than copying it, so the flow holds the
        // same instance; showEnableSave reads the new value straight away.
        _uiState.value.name = value
        showEnableSave()
    }

    fun onRegionClick() {
        // 0 is passed when no region is chosen yet.
        event(ShowChooseRegion(_uiState.value.regionId ?: 0))
    }

    fun onRegionResult(region: Region) {
        _uiState.update {
            it.copy(
                regionId = region.id,
                regionName = region.name,
            )
        }
        showEnableSave()
    }

    fun onAddressChanged(value: String) {
        _uiState.value.address = value
        showEnableSave()
    }

    fun onTipsChanged(value: String) {
        _uiState.value.tips = value
        showEnableSave()
    }

    fun onWorkingTimeFromClick() {
        event(ShowsTimePicker(HOURS_FROM_INDEX, _uiState.value.workingTimeFrom))
    }

    fun onWorkingTimeToClick() {
        event(ShowsTimePicker(HOURS_TO_INDEX, _uiState.value.workingTimeTo))
    }

    /**
     * Any index other than HOURS_FROM_INDEX is treated as the "to" time.
     */
    fun onWorkingTime(index: Int, value: String) {
        if (index == HOURS_FROM_INDEX) {
            _uiState.update { it.copy(workingTimeFrom = value) }
        } else {
            _uiState.update { it.copy(workingTimeTo = value) }
        }
        showEnableSave()
    }

    fun onWorkingDayClick(day: Int) {
        // Copies the days into a TreeSet, so a new set goes to update and the days stay sorted.
        val days = TreeSet<Int>().apply { addAll(_uiState.value.workingDays) }
        // A toggle: if the day is already present, add returns false and the day is removed. With
        // {0, 4}, clicking 4 gives {0} and clicking 2 gives {0, 2, 4}. This method sends no
        // ShowEnableSave.
        if (!days.add(day)) {
            days.remove(day)
        }
        _uiState.update { it.copy(workingDays = days) }
    }

    /* Actions */

    private fun showEnableSave() {
        // The save button is enabled only when the same check onSaveClick uses finds no errors.
        val errors = getErrors()
        event(BusinessCompanyViewModel.ShowEnableSave(errors.isEmpty()))
    }

    fun onSaveClick() {
        val errors = getErrors()
        if (errors.isEmpty()) {
            // Checked after validation, so a save clicked during a request does nothing, while
            // invalid input still shows its errors.
            if (loading != Loading.NONE) return
            showLoading(Loading.BLOCKING)

            // ["", ""] becomes null and nothing is sent. Because getErrors rejects a one-sided
            // pair, a save that gets this far has either both times or neither.
            val workingTime = arrayListOf(
                _uiState.value.workingTimeFrom,
                _uiState.value.workingTimeTo,
            )
                .takeIf { it.any { it.isNotEmpty() } }

            val request = ProfileBusinessDetailsStoreRequest(
                id = id,
                name = _uiState.value.name,
                regionId = _uiState.value.regionId,
                address = _uiState.value.address,
                tips = _uiState.value.tips.takeIf { it.isNotEmpty() },
                workingTime = workingTime,
                workingDays = _uiState.value.workingDays.takeIf { it.isNotEmpty() },
            )

            api.profileBusinessDetailsStore(
                request,
                INetworkRequestCallback { response ->
                    showLoading(Loading.NONE)
                    if (checkResponseSuccess(response)) {
                        if (response.result.isSuccess) {
                            event(ShowToastMessage(messageRes = R.string.saved))
                            close()
                        } else {
                            // Field errors from the server come first, then its message, then a
                            // generic bad-request text.
                            val errors = response.result.errors ?: mapOf()
                            val message = response.result.message
                            if (errors.isNotEmpty()) {
                                event(DeliveryOptionViewModel.ShowErrors(errors))
                            } else if (message != null) {
                                event(ShowMessage(message))
                            } else {
                                event(ShowMessageRes(R.string.bad_request))
                            }
                        }
                    }
                }
            )
        } else {
            event(DeliveryOptionViewModel.ShowErrors(errors))
        }
    }

    /**
     * Collects one message per field, keyed by field name, and returns only the non-empty ones.
     */
    private fun getErrors(): Map<String, String> {
        val errors = HashMap<String, String>()
        val regionId = _uiState.value.regionId?.toString() ?: ""
        errors.putAll(getFirstFieldError("name", _uiState.value.name))
        errors.putAll(getFirstFieldError("region_id", regionId))
        errors.putAll(getFirstFieldError("address", _uiState.value.address))
        errors.putAll(getFirstFieldError("tips", _uiState.value.tips))
        // Only one end of the working hours set is an error on the missing end; the key itself is
        // used as the value, so the entry survives the empty-value filter.
        if (_uiState.value.workingTimeFrom.isNotEmpty() && _uiState.value.workingTimeTo.isEmpty()) {
            errors.putAll(mapOf(WORKING_TIME_TO to WORKING_TIME_TO))
        }
        if (_uiState.value.workingTimeFrom.isEmpty() && _uiState.value.workingTimeTo.isNotEmpty()) {
            errors.putAll(mapOf(WORKING_TIME_FROM to WORKING_TIME_FROM))
        }

        // Fields without an error map to "" in getFirstFieldError and are dropped here. With every
        // field valid, the result is empty.
        return errors.filterValues { it.isNotEmpty() }
    }

    private fun getFirstFieldError(fieldName: String, value: String): Map<String, String> {
        // Without loaded fields or a matching field name, the result is an empty message and the
        // field counts as valid.
        val fieldErrors = fields?.firstOrNull { it.name == fieldName }?.getErrors(value)
        return mapOf(
            fieldName to (fieldErrors?.firstOrNull() ?: "")
        )
    }

    fun onDeleteClick() {
        event(DeliveryOptionViewModel.ShowConfirmDeleteDialog(_uiState.value.name))
    }

    fun onConfirmDeleteClick() {
        // Only a store that already exists has an id, the same condition that sets showDelete;
        // otherwise the click does nothing.
        val id = id ?: return

        showLoading(Loading.BLOCKING)
        api.deleteProfileBusinessDetailsStore(
            id,
            INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        event(ShowToastMessage(messageRes = R.string.deleted))
                        close()
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            }
        )
    }
}
