/*
 * Runs a screen for one advert's promotion, showing its status, a summary and content blocks.
 * onCreateViewModel clears all state for the advert id argument, and onShow fetches details for
 * the selected period. Each successful response is stored in private fields, and showData then
 * copies those fields and builds the list items on a background dispatcher before publishing
 * uiState. onAction sends adapter clicks to navigation events, the period dialog or the promote
 * toggle. Turning promotion off waits for onConfirmDisableAdvertResult, and each enable or disable
 * request reloads the details and emits SetResult.
 */
package ng.jiji.app.ui.pro_sales.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.faq.FaqFragment
import ng.jiji.app.ui.pro_sales.ProSalesItem
import ng.jiji.app.ui.pro_sales.ProSalesItemsAdapter
import ng.jiji.app.ui.pro_sales.ProSalesViewModel
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment
import ng.jiji.app.ui.select.SelectItem

class ProSalesAdvertViewModel @Inject constructor(private val api: Api) :
    BaseViewModel() {

    /**
     * Stays 0 when the arguments or the ARG_ADVERT_ID key are missing, and that value is sent to
     * every request.
     */
    private var advertId: Long = 0
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var advert: ProSalesAdvertsResponse.Advert? = null
    /**
     * Changed by the toggle before the server answers, and then set from each loaded advert or
     * reverted after a failed action.
     */
    private var promoted: Boolean = false
    private var summary: ProSalesResponse.Result.Summary? = null
    private var editButton: ProSalesResponse.Result.Button? = null
    private var alert: ProSalesResponse.Result.Block.Alert? = null

    /**
     * An empty string means no period has been chosen yet, and it is passed to the details request
     * unchanged.
     */
    private var selectedPeriodId: String = ""
    private var periods: List<ProSalesResponse.Period> = emptyList()

    /**
     * Replaced as a whole on every successful load.
     */
    private var blocks: ArrayList<ProSalesResponse.Result.Block> = arrayListOf()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // toLong throws NumberFormatException on a value that is not a number.
        advertId = arguments?.get("ARG_ADVERT_ID")?.toLong() ?: 0

        advert = null
        alert = null
        summary = null
        editButton = null

        blocks.clear()
        selectedPeriodId = ""

        _uiState.value = UiState()
    }

    override fun onShow() {
        loadAdvertDetails()
    }

    private fun loadAdvertDetails() {
        // Callers that clear advert first, such as a period change or a promote action, get a
        // blocking spinner, while a plain refresh of a loaded advert gets a non-blocking one.
        showLoading(if (advert == null) Loading.BLOCKING else Loading.NON_BLOCKING, BaseViewModel.Error.NONE)
        api.proSalesAdvertDetails(
            advertId,
            selectedPeriodId
        ) { response ->
            launch {
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response)) {
                    // A response that arrives but reports failure shows bad_request and keeps
                    // every previously stored field, so the old list stays visible.
                    if (!response.result.isSuccess) {
                        showMessage(R.string.bad_request)
                        return@launch
                    }
                    advert = response.result.advert
                    promoted = response.result.advert.isPromoted

                    alert = response.result.alert
                    summary = response.result.summary

                    // SELECT PERIOD
                    periods = response.result.summary?.periods ?: emptyList()
                    // Example: periods [week, month(selected)] gives month, periods with no
                    // selected flag give week, and an empty list gives "".
                    val period = periods.firstOrNull { it.selected }
                    selectedPeriodId = period?.id ?: periods.firstOrNull()?.id ?: ""

                    // EDIT BUTTON
                    editButton = response.result.editButton

                    // BLOCKS
                    blocks.clear()
                    // A null blocks list from the server clears the stored blocks.
                    blocks.addAll(response.result.blocks ?: emptyList())
                    showData()
                }
            }
        }
    }

    private fun showData() {
        // The list is built off the main thread from a snapshot of the fields.
        val advert = advert
        val alert = alert
        val promoted = promoted
        val summary = summary
        val editButton = editButton
        val selectedPeriodId = selectedPeriodId
        val blocks = blocks.toList()
        launch(Dispatchers.Default) {
            val items = arrayListOf<Item>()
            // Without an advert, items stays empty but the state is still published.
            advert?.let { advert ->
                items += AdvertItem.Advert(advert, alert, promoted)
                if (editButton != null) {
                    items += AdvertItem.Edit()
                }

                // The performance block is never shown as a block of its own and only marks that
                // the summary has stats.
                val hasStats = blocks.find { it.type == "performance" } != null

                if (summary != null || hasStats) {
                    // The title is "" when the summary has no periods or none matches the selected
                    // id.
                    val periodTitle = summary?.periods?.find { it.id == selectedPeriodId}?.title ?: ""
                    items += ProSalesItem.Summary(summary, periodTitle, hasStats)
                }

                items += blocks
                    .filter {
                        it.type != "performance"
                    }.map {
                        ProSalesItem.Block(it)
                    }
            }
            // The copy arguments are positional: advert, items, alert.
            _uiState.value = _uiState.value.copy(advert, items, alert)
        }
    }

    /**
     * Actions of any other type match no branch and are ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is AdvertItemsAdapter.OnPromoteChecked ->
                onPromoteChecked(action.isChecked)

            is AdvertItemsAdapter.OnEditClick ->
                onEditClick()
            is ProSalesItemsAdapter.OnPeriodClick -> {
                // Preselection comes from the selected flags of the last response, not from
                // selectedPeriodId.
                val periodItems = periods.map {
                    SelectItem.Single(
                        it.id, it.title, selected = it.selected
                    )
                }
                event(ProSalesViewModel.ShowSelectPeriodDialog(periodItems))
            }

            is ProSalesItemsAdapter.OnPerformanceClick ->
                onPerformanceClick()

            is ProSalesItemsAdapter.OnBlockClick ->
                onBlockClick(action.block)
        }
    }

    /**
     * Block types other than these three do nothing when clicked.
     */
    private fun onBlockClick(block: ProSalesResponse.Result.Block) {
        when (block.type) {
            "my_clients" ->
                event(OpenPage(RequestBuilder.makeLeads()))
            "tips" ->
                event(OpenPage(ProSalesGuidesFragment.makePageRequest()))
            "pro_sales_faq" -> event(OpenPage(
                FaqFragment.makePageRequest(112))
            )
        }
    }

    private fun onEditClick() {
        event(OpenPage(AdvertFragment.makePageRequest(advertId)))
    }

    /**
     * Enabling is sent at once, while disabling first asks for confirmation through a dialog, and
     * the answer comes back through onConfirmDisableAdvertResult.
     */
    private fun onPromoteChecked(checked: Boolean) {
        promoted = checked
        if (promoted) {
            proSalesCampaignAdvert("enable")
        } else {
            // confirm disable promotion
            event(ProSalesAdsViewModel.ShowConfirmDisableAdvertDialog(advertId))
        }
    }

    /**
     * On cancel, promoted goes back to true and the list is rebuilt so the toggle shows on again.
     */
    fun onConfirmDisableAdvertResult(disable: Boolean) {
        if (disable) {
            proSalesCampaignAdvert("disable")
        } else {
            // undo
            promoted = true
            showData()
        }
    }

    /**
     * The action is "enable" or "disable". On success promoted matches the action, and on failure
     * it flips back, for example a failed "disable" leaves promoted true. Either way advert is
     * cleared so the reload blocks, and SetResult reports the final flag.
     */
    private fun proSalesCampaignAdvert(action: String) {
        showLoading(Loading.BLOCKING, BaseViewModel.Error.NONE)
        api.proSalesAdvertAction(advertId, action)
        { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    promoted = action == "enable"
                } else {
                    // undo
                    promoted = action != "enable"
                    showMessage(R.string.bad_request)
                }
                advert = null
                loadAdvertDetails()

                event(SetResult(advertId, promoted))
            }
        }
    }

    /**
     * Clearing advert makes the reload for the new period use a blocking spinner.
     */
    fun onPeriodSelected(periodId: String) {
        selectedPeriodId = periodId

        advert = null
        loadAdvertDetails()
    }

    private fun onPerformanceClick() {
        event(OpenPage(RequestBuilder.makeChart(advertId.toInt())))
    }

    /**
     * Sends a help request for the phone number without an advert id. A rejected request shows the
     * server message, or bad_request when that message is null or empty.
     */
    fun onRequestCallClick(phone: String) {
        _viewState.value = _viewState.value
            .copy(loading = Loading.BLOCKING)
        api.requestHelp(null, phone) { response ->
            launch {
                _viewState.value = _viewState.value
                    .copy(loading = Loading.NONE)
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                    } else {
                        val message = response.result.message ?: ""
                        if (message.isEmpty()) {
                            event(ShowMessageRes(R.string.bad_request))
                        } else {
                            event(ShowMessage(message))
                        }
                    }
                }
            }
        }
    }

    /**
     * Published through uiState, where items is the flat list built by showData.
     */
    data class UiState(
        val advert: ProSalesAdvertsResponse.Advert? = null,
        val items: List<Item> = emptyList(),
        val alert: ProSalesResponse.Result.Block.Alert? = null
    )

    /**
     * Emitted after each enable or disable response with the promotion state that ended up stored.
     */
    data class SetResult(val advertId: Long, val promoted: Boolean) : Event
}
