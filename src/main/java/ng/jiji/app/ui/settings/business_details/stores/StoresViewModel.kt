/*
 * Fetches the user's stores from the API when the screen is shown and publishes them as LiveData.
 * Alongside the list it publishes whether the add button is visible. Store and add clicks become
 * ShowStoreFragment events, carrying the store id or no id.
 */
package ng.jiji.app.ui.settings.business_details.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.pages.base.BaseViewModel

class StoresViewModel @Inject constructor(
    private val api: Api
) : BaseViewModel() {

    /**
     * A null id stands for adding a new store rather than opening an existing one.
     */
    class ShowStoreFragment(
        val id: Int? = null
    ): BaseViewModel.Event

    data class UiState(
        var storesItems: List<StoresItem> = mutableListOf(),
        var showAdd: Boolean = true
    )

    /**
     * The StateFlow keeps the latest state, and asLiveData hands it to each new observer.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() = loadData()

    private fun loadData() {
        /**
         * Returns while a load is still running, so repeated onShow calls never start parallel
         * requests.
         */
        if (loading != Loading.NONE) {
            return
        }

        /**
         * The blocking loader is used only while the list is empty, so a refresh over existing
         * items keeps them on screen.
         */
        showLoading(if (_uiState.value.storesItems.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING)

        api.profileBusinessDetailsStores { response ->
            showLoading(Loading.NONE)

            // Returns early when checkResponseSuccess rejects the response; the loader has already
            // been cleared.
            if (!checkResponseSuccess(response)) return@profileBusinessDetailsStores

            if (response.result.isSuccess) {
                val stores = response.result.stores
                val limit = response.result.limit
                // Adding stays open while below the limit: 3 stores with limit 5 shows the button,
                // and 5 of 5 hides it.
                val show = stores.size < limit
                _uiState.update {
                    it.copy(
                        storesItems = stores.map { store ->
                            StoresItem(store)
                        },
                        showAdd = show
                    )
                }
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    fun onStoreClick(id: Int) {
        event(ShowStoreFragment(id))
    }

    fun onAddClick() {
        event(ShowStoreFragment())
    }

}
