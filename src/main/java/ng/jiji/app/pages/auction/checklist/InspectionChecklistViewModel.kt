/*
 * Loads the inspection checklist from the API, keeps the docs of the menu entry whose id matches
 * the condition id from the arguments, and publishes them as adapter items. onCreateViewModel must
 * run before onShow so that conditionId is set before the load starts. The request callback fills
 * docs, then showItems builds the list on a background dispatcher and writes it into the state
 * flow that the LiveData mirrors.
 */
package ng.jiji.app.pages.auction.checklist

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.pages.auction.booking.gateway.InspectionCheckListApiResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Item

class InspectionChecklistViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    data class UiState(val items: List<Item> = listOf())

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var conditionId: String? = null
    private val docs = ArrayList<InspectionCheckListApiResponse.Doc>()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // Null arguments or a missing key give an empty string here, not null.
        conditionId = arguments?.get(ARG_CONDITION_ID) ?: ""
    }

    override fun onShow() {
        // Docs persist across shows, so the request repeats only while nothing is stored; a
        // condition that has no docs, or no matching menu entry, leaves the list empty and is
        // requested again on the next show.
        if (docs.isEmpty()) {
            loadVehicleConditions()
        }
    }

    private fun loadVehicleConditions() {
        if (loading != Loading.NONE) return
        api.loadInspectionCheckList(InspectionCheckListApiResponse::class.java) { response ->
            if (checkResponseSuccess(response)) {
                if (response.isSuccess) {
                    val condition = (response.result as InspectionCheckListApiResponse).menu
                        .find { it.id == conditionId }
                    docs.addAll(condition?.docs ?: emptyList())
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun showItems() {
        launch(Dispatchers.Default) {
            val items = buildList<Item> {
                add(InspectionChecklistItem.Title())
                docs.map { InspectionChecklistItem.Doc(it) }.let { addAll(it) }
            }
            _uiState.update { it.copy(items = items) }
        }
    }

    companion object {
        const val ARG_CONDITION_ID = "ARG_CONDITION_ID"
    }
}
