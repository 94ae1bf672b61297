/*
 * Drives a screen for choosing delivery options: it reads its arguments, fetches the option list
 * through the api, and tracks which option ids the user has checked. The fetched response is
 * cached in a field, and selectedIds is kept separately. Both feed UiState and ButtonState, which
 * are MutableStateFlows exposed as LiveData, while navigation and results leave as events.
 * onCreateViewModel must run first to parse the arguments; onShow then loads data once, until a
 * response is cached. Click handlers change the selection, and callbacks from the option editor
 * either patch the cached data or reload it.
 */
package ng.jiji.app.ui.post_ad_delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment
import ng.jiji.networking.base.INetworkRequestCallback
import timber.log.Timber

class SelectDeliveryOptionsViewModel @Inject constructor(
    private val api: Api,
    private val gson: GsonProvider,
) : BaseViewModel() {

    /**
     * Argument keys are looked up in the string map passed to onCreateViewModel; numeric and list
     * values arrive as text and are parsed there.
     */
    companion object {
        const val ARG_SELECTED_IDS = "ARG_SELECTED_IDS"
        const val ARG_NAME = "ARG_NAME"
        const val ARG_MAX_OPTIONS = "ARG_MAX_OPTIONS"
        const val ARG_NEW_OPTION_DEFAULT_TITLE = "ARG_NEW_OPTION_DEFAULT_TITLE"
        const val ARG_MAX_OPTIONS_ERROR = "ARG_MAX_OPTIONS_ERROR"

        const val RESULT_NAME = "RESULT_NAME"
        const val RESULT_SELECTED_DELIVERIES = "RESULT_SELECTED_DELIVERIES"
    }

    /**
     * showAdd turns false once the option count reaches the response limit, and showClear mirrors
     * whether any id is selected.
     */
    data class UiState(
        val deliveriesItems: List<SelectDeliveryOptionItem> = emptyList(),
        val showAdd: Boolean = true,
        val showClear: Boolean = false,
    )

    data class ButtonState(
        val title: Text,
    )

    private var name: String? = null
    private var defaultTitle: String? = null
    /**
     * Last successful result; null means nothing is loaded yet, which onShow and
     * onDeliveryOptionDeleted use to decide whether to fetch.
     */
    private var response: ProfileBusinessDetailsDeliveriesResponse? = null
    private var maxOptions: Int? = null
    private var maxOptionsExceededError: String? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private val _buttonState = MutableStateFlow(
        ButtonState(title = Text(R.string.select_button))
    )
    val buttonState: LiveData<ButtonState> = _buttonState.asLiveData()

    /**
     * The selection is held here rather than in the items; items get their checked flags only when
     * showItems rebuilds them or onClearClick resets them.
     */
    private var selectedIds: Set<Int> = emptySet()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        name = arguments?.get(ARG_NAME)
        defaultTitle = arguments?.get(ARG_NEW_OPTION_DEFAULT_TITLE)
        maxOptions = arguments?.get(ARG_MAX_OPTIONS)?.toIntOrNull()
        maxOptionsExceededError = arguments?.get(ARG_MAX_OPTIONS_ERROR)

        // Expects a JSON int array, e.g. "[3,7,7]" becomes {3,7}; malformed JSON is logged and
        // gives an empty set.
        selectedIds = arguments?.get(ARG_SELECTED_IDS)?.let {
            val intListType = object : TypeToken<List<Int>>() {}.type
            try {
                gson.gson.fromJson<List<Int>>(it, intListType)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }?.toSet()
        } ?: emptySet()

        // Title shows the count, e.g. two ids give select_options with "2", and an empty set gives
        // select_button.
        _buttonState.update { current ->
            current.copy(
                title = if (selectedIds.isEmpty()) {
                    Text(R.string.select_button)
                } else {
                    Text(R.string.select_options, listOf(selectedIds.size.toString()))
                }
            )
        }
    }

    override fun onShow() {
        if (response == null) {
            loadData()
        }
    }

    private fun loadData() {
        // A request already in flight makes this a no-op, so repeated onShow or onDeliveryAdded
        // calls don't start parallel loads.
        if (loading != Loading.NONE) {
            return
        }

        // Snapshot taken before the request, so toggles made while it is in flight are replaced
        // when the callback writes the intersection.
        val selectedIds = this.selectedIds

        // Blocks the screen only when nothing is displayed yet; a reload over an existing list
        // uses the non-blocking indicator.
        showLoading(if (_uiState.value.deliveriesItems.isNotEmpty()) Loading.NON_BLOCKING else Loading.BLOCKING)

        api.profileBusinessDetailsDeliveries(INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) {
                return@INetworkRequestCallback
            }

            if (!response.result.isSuccess) {
                showMessage(R.string.bad_request)
                return@INetworkRequestCallback
            }

            this.response = response.result
            // Drops ids the server no longer returns, e.g. selected {3,7} with deliveries [3,5]
            // leaves {3}.
            this.selectedIds = selectedIds.intersect(response.result.deliveries.map { it.id }.toSet())

            // With no options at all, the editor opens to create the first one instead of showing
            // an empty list.
            if (response.result.deliveries.isEmpty()) {
                event(OpenPage(DeliveryOptionFragment.makePageRequest(defaultTitle = this.defaultTitle)))
            } else {
                showItems()
            }
        })
    }

    private fun showItems() {
        val deliveries = response?.deliveries ?: return
        // A missing limit becomes Int.MAX_VALUE, so showAdd stays true.
        val limit = response?.limit ?: Int.MAX_VALUE

        launch(Dispatchers.Default) {
            // selectedIds is read when this block runs on Dispatchers.Default, not when showItems
            // is called.
            val items = deliveries.map { SelectDeliveryOptionItem(it, selectedIds.contains(it.id)) }
            _uiState.update { current ->
                current.copy(
                    deliveriesItems = items,
                    showAdd = deliveries.size < limit,
                    showClear = selectedIds.isNotEmpty(),
                )
            }
        }
    }

    fun onDeliveryOptionClick(id: Int) {
        event(OpenPage(DeliveryOptionFragment.makePageRequest(deliveryId = id)))
    }

    fun onClearClick() {
        selectedIds = emptySet()

        _uiState.update { current ->
            current.copy(
                deliveriesItems = current.deliveriesItems.map { it.copy(checked = false) },
                showClear = false,
            )
        }
        _buttonState.update { current ->
            current.copy(
                title = if (selectedIds.isEmpty()) {
                    Text(R.string.select_button)
                } else {
                    Text(R.string.select_options, listOf(selectedIds.size.toString()))
                }
            )
        }
    }

    fun onDeliveryOptionSelect(id: Int, selected: Boolean) {
        // The local copy shadows the field; a new set replaces the old one rather than being
        // mutated, and the item list is not rebuilt here.
        val selectedIds = selectedIds.toMutableSet()

        if (selected) {
            selectedIds.add(id)
        } else {
            selectedIds.remove(id)
        }

        this.selectedIds = selectedIds

        _uiState.update { current ->
            current.copy(
                showClear = this.selectedIds.isNotEmpty(),
            )
        }
        _buttonState.update { current ->
            current.copy(
                title = if (selectedIds.isEmpty()) {
                    Text(R.string.select_button)
                } else {
                    Text(R.string.select_options, listOf(selectedIds.size.toString()))
                }
            )
        }
    }

    fun onAddClick() {
        event(OpenPage(DeliveryOptionFragment.makePageRequest(defaultTitle = defaultTitle)))
    }

    fun onSelectClick() {
        val selectedIds = this.selectedIds
        val items = _uiState.value.deliveriesItems
        // Ids with no displayed item are ignored, so the result holds only deliveries actually on
        // screen.
        val selectedItems = items.filter { selectedIds.contains(it.delivery.id) }

        // E.g. maxOptions 2 with three items selected emits the error and sends no result.
        if (maxOptions != null && selectedItems.size > maxOptions!!) {
            event(ShowMaximumOptionsExceededError(maxOptions!!, maxOptionsExceededError))
            return
        }

        // Ids are selected but none are on screen, e.g. before the list loads; nothing happens
        // rather than finishing with an empty list.
        if (selectedItems.isEmpty() && selectedIds.isNotEmpty()) {
            return
        }

        event(FinishWithResult(name, selectedItems.map { it.delivery }))
    }

    fun onDeliveryOptionDeleted(id: Int) {
        // If the deleted option was selected, the shrunken selection is published via SetResult,
        // and the screen stays open.
        if (selectedIds.contains(id)) {
            val selectedIds = selectedIds.toMutableSet()
            selectedIds.remove(id)
            this.selectedIds = selectedIds

            val items = _uiState.value.deliveriesItems
            val selectedItems = items.filter { selectedIds.contains(it.delivery.id) }

            event(SetResult(name, selectedItems.map { it.delivery }))
        }

        // Without a cached response it reloads; otherwise it removes the id from both the cache
        // and the displayed list with no network call.
        if (response == null) {
            loadData()
        } else {
            this.response = response?.let { res ->
                res.copy(
                    deliveries = res.deliveries.filter { it.id != id }
                )
            }

            _uiState.update { current ->
                current.copy(
                    deliveriesItems = _uiState.value.deliveriesItems.filter { it.delivery.id != id }
                )
            }
        }
    }

    fun onDeliveryCancelled() {
        val deliveries = response?.deliveries
        // Cancelling the editor when there are still no options, as in the first-option flow from
        // loadData, closes this screen.
        if (deliveries.isNullOrEmpty()) {
            event(Close())
        }
    }

    fun onDeliveryAdded(delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption) {
        // The first option made from an empty list with nothing selected is returned at once;
        // otherwise its id is preselected and loadData's intersection keeps it if the server lists
        // it.
        if (response?.deliveries?.isEmpty() == true && selectedIds.isEmpty()) {
            event(FinishWithResult(name, listOf(delivery)))
        } else {
            selectedIds = selectedIds + delivery.id
            loadData()
        }
    }

    /**
     * Carries the limit and the optional message taken from ARG_MAX_OPTIONS_ERROR.
     */
    data class ShowMaximumOptionsExceededError(
        val maxOptions: Int,
        val maxOptionsExceededError: String?,
    ) : Event

    data class FinishWithResult(
        val name: String?,
        val selectedDeliveries: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>,
    ) : Event

    data class SetResult(
        val name: String?,
        val selectedDeliveries: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>,
    ) : Event

}
