/*
 * Loads the business's delivery options from the Api each time the page is shown, maps them into
 * UiState and exposes that as LiveData to the fragment. Tapping an option, or tapping add, becomes
 * an OpenPage event for DeliveryOptionFragment. A load is ignored while another is still running.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment
import ng.jiji.networking.base.INetworkRequestCallback

class DeliveryOptionsViewModel @Inject constructor(
    private val api: Api
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        // Repeated onShow calls while a request is running start no second request.
        if (loading != Loading.NONE) return

        // The first load, with no items yet, blocks the screen; later reloads refresh the list
        // while it stays usable.
        showLoading(if (_uiState.value.deliveriesItems.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING)

        api.profileBusinessDetailsDeliveries(
            INetworkRequestCallback<ProfileBusinessDetailsDeliveriesResponse> { response ->
                showLoading(Loading.NONE)
                // When this check fails, uiState is left unchanged.
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        val deliveries = response.result.deliveries
                        val limit = response.result.limit
                        // For example, 3 deliveries with a limit of 5 keep add visible; 5 with a
                        // limit of 5 hide it.
                        _uiState.update {
                            // Adding is offered only while below the server's limit
                            val showAdd = deliveries.size < limit
                            it.copy(
                                deliveriesItems = deliveries.map { delivery -> DeliveryOptionItem(delivery) },
                                showAdd = showAdd
                            )
                        }
                    } else {
                        // A server-side failure keeps the previously shown list.
                        showMessage(R.string.bad_request)
                    }
                }
            })
    }

    fun onDeliveryOptionClick(id: Int) {
        // Passes the tapped option's id, so the opened page refers to that option.
        DeliveryOptionFragment.makePageRequest(id).also {
            event(OpenPage(it))
        }
    }

    fun onAddClick() {
        // No id is passed, which is what separates this request from the one made for an existing
        // option.
        DeliveryOptionFragment.makePageRequest().also {
            event(OpenPage(it))
        }
    }

    /**
     * The defaults give an empty list and a visible add card, which is also why the first load is
     * blocking.
     */
    data class UiState(
        val deliveriesItems: List<DeliveryOptionItem> = ArrayList(),
        var showAdd: Boolean = true
    )
}
