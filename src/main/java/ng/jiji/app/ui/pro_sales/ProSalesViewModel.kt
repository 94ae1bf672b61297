/*
 * Drives a paid sales campaign screen. It loads campaign data for a chosen period, caches the
 * latest result in private fields, and turns it into an ordered item list published through a
 * state flow exposed as LiveData. Adapter actions arrive through onAction; they either emit
 * one-off Event objects that make the screen navigate or open dialogs, or call campaign endpoints.
 * Start, pause, ads-enable and period changes clear the cached blocks before reloading, so the
 * reload shows blocking loading. onCreateViewModel resets all state before onShow starts the first
 * load.
 */
package ng.jiji.app.ui.pro_sales

import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.select.SelectItem

class ProSalesViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    /**
     * One-off screen events. The classes carry what a dialog needs, while the objects only name a
     * screen to open.
     */
    class ShowSelectPeriodDialog(val items: List<SelectItem.Single>) : Event
    class ShowNoAdsDialog(val title: String, val body: String) : Event
    class ShowNeedRechargeBalanceDialog(val html: String) : Event
    class ShowNeedEnableFeedbackDialog(val title: String, val body: String) : Event
    class ShowAdsEnablePromotionDialog(val content: ProSalesResponse.Result.Block.Action.Content) : Event
    class ShowRechargeBalanceFragment(val origin: PickerOrigin) : Event
    object ShowProSalesAdsFragment : Event
    object ShowProSalesStepsFragment : Event
    object ShowProSalesDailyBudgetFragment : Event
    object ShowProSalesBidFragment : Event
    object ShowFaqFragment : Event

    /**
     * Snapshot handed to observers; showItems builds items in display order and replaces the whole
     * state at once.
     */
    data class UiState(
        var campaignStatus: ProSalesResponse.Result.CampaignStatus? = null,
        val items: List<ProSalesItem> = emptyList(),
    )

    /**
     * Cache of the last successful load, read later by showItems and onPeriodClick;
     * selectedPeriodId is sent with every load and then replaced by the server's selected period.
     */
    private var campaignStatus: ProSalesResponse.Result.CampaignStatus? = null
    private var blocks = mutableListOf<ProSalesResponse.Result.Block>()
    private var summary: ProSalesResponse.Result.Summary? = null
    private var startButtonLabel: String? = null
    private var selectedPeriodId: String = ""

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    /**
     * Clears every cached field so a reused instance starts like a new one and its first load is
     * blocking.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        selectedPeriodId = ""
        campaignStatus = null
        startButtonLabel = null
        summary = null
        blocks.clear()
        _uiState.update { UiState() }
    }

    override fun onShow() {
        loadProSales()
    }

    private fun loadProSales() {
        // Any running request makes this a no-op, so repeated onShow calls do not stack loads.
        if (loading != Loading.NONE) return
        _viewState.update {
            // An empty block cache means nothing is on screen yet (first load or after an action
            // cleared it), so the load blocks; otherwise the list stays visible during a refresh.
            it.copy(if (blocks.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING, BaseViewModel.Error.NONE)
        }
        api.proSales(selectedPeriodId) { response ->
            _viewState.update { it.copy(Loading.NONE) }
            // When the response check fails, the loading state has already been reset and nothing
            // else changes.
            if (!checkResponseSuccess(response)) return@proSales
            val result = response.result.result
            // Cached fields are replaced only when the call succeeded and carried a result; other
            // outcomes keep the old cache.
            if (response.result.isSuccess && result != null) {
                campaignStatus = result.campaignStatus
                // A null summary, null periods or no period marked selected leaves selectedPeriodId
                // empty.
                val selectedPeriod = result.summary?.periods?.firstOrNull { it.selected }
                selectedPeriodId = selectedPeriod?.id ?: ""
                summary = result.summary
                blocks.clear()
                // A null block list leaves the cache empty, so the next load is blocking again.
                result.blocks?.let { blocks.addAll(it) }
                startButtonLabel = result.startButton?.label
                showItems()
            } else {
                response.result.apply {
                    // Failure without a result: a steps requirement opens the steps screen, a
                    // message is shown before closing, and a null or empty message closes at once.
                    if (type == "actions_required") {
                        event(ShowProSalesStepsFragment)
                    } else message.let { msg ->
                        if (msg.isNullOrEmpty()) {
                            close()
                        } else {
                            event(ShowConfirmMessageCloseDialog(msg))
                        }
                    }
                }
            }
        }
    }

    /**
     * Item order: start button, blocks with error or warning alerts, summary, then the remaining
     * blocks. Example: label "Go" with blocks [performance, balance(warning), bid(no alert)] gives
     * Start, BlockError(balance), Summary(hasBlockPerformance = true), Block(bid).
     */
    private fun showItems() {
        // The list is built off the main thread from a snapshot of the fields; the finished list
        // reaches observers only through the single update at the end.
        val blocks = this.blocks.toList()
        val summary = this.summary
        val startButtonLabel = this.startButtonLabel
        val selectedPeriodId = this.selectedPeriodId
        val campaignStatus = this.campaignStatus
        launch(Dispatchers.Default) {
            val items = ArrayList<ProSalesItem>()
            startButtonLabel?.let { label ->
                items.add(ProSalesItem.Start(label))
            }
            // blocks with an error or warning alert are listed above the summary
            for (block in blocks.filter { it.type != "performance" }) {
                if (block.alert?.type == "error" || block.alert?.type == "warning") {
                    items.add(ProSalesItem.BlockError(block))
                }
            }
            // The performance block is never listed itself; it only makes the summary appear (even
            // with a null summary) and flags it.
            val hasBlockPerformance = blocks.find { it.type == "performance" } != null
            if (summary != null || hasBlockPerformance) {
                // The title is looked up by selectedPeriodId; when no period matches, the summary
                // gets an empty name.
                val periodName = summary?.periods?.firstOrNull { period ->
                    period.id == selectedPeriodId
                }?.title ?: ""
                items.add(ProSalesItem.Summary(summary, periodName, hasBlockPerformance))
            }
            for (block in blocks.filter { it.type != "performance" }) {
                if (block.alert?.type != "error" && block.alert?.type != "warning") {
                    items.add(ProSalesItem.Block(block))
                }
            }
            _uiState.update { UiState(campaignStatus, items) }
        }
    }

    /**
     * Pauses the campaign and, whenever the response check passes, clears the cache and reloads,
     * whatever isSuccess says.
     */
    fun onPauseClick() {
        if (loading != Loading.NONE) return
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.proSalesCampaignPause { response ->
            _viewState.update { it.copy(Loading.NONE) }
            if (!checkResponseSuccess(response)) return@proSalesCampaignPause
            blocks.clear()
            loadProSales()
            // The reload is already started, so the message appears alongside the refreshed list.
            if (!response.result.isSuccess) {
                showMessage(R.string.bad_request)
            }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            is ProSalesItemsAdapter.OnStartClick -> onStartClick()
            is ProSalesItemsAdapter.OnPeriodClick -> onPeriodClick()
            is ProSalesItemsAdapter.OnPerformanceClick -> onPerformanceClick()
            is ProSalesItemsAdapter.OnBlockClick -> onBlockClick(action.block)
        }
    }

    /**
     * Block types not listed here do nothing on click.
     */
    private fun onBlockClick(block: ProSalesResponse.Result.Block) {
        when (block.type) {
            "daily_budget" -> event(ShowProSalesDailyBudgetFragment)
            "bid" -> event(ShowProSalesBidFragment)
            "pro_sales_faq" -> event(ShowFaqFragment)
            "balance" -> event(ShowRechargeBalanceFragment(PickerOrigin.PRO_SALES))
            "ads" -> block.action?.content.let { content ->
                if (content == null) {
                    onAdsClick()
                } else {
                    event(ShowAdsEnablePromotionDialog(content))
                }
            }
        }
    }

    fun onAdsClick() {
        event(ShowProSalesAdsFragment)
    }

    /**
     * activateFeedback is true only when called from onEnableFeedbackClick, after the feedback
     * dialog.
     */
    private fun onStartClick(activateFeedback: Boolean = false) {
        if (loading != Loading.NONE) return
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.proSalesCampaign(activateFeedback) { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@proSalesCampaign
            if (response.result.isSuccess) {
                blocks.clear()
                loadProSales()
            } else {
                // Each known failure type maps to its own dialog or screen, and missing failure
                // fields become empty strings. An unknown type falls back to a generic error.
                if (response.result.type == "not_enough_funds") {
                    val html = response.result.failure?.body ?: ""
                    event(ShowNeedRechargeBalanceDialog(html))
                } else if (response.result.type == "actions_required") {
                    event(ShowProSalesStepsFragment)
                } else if (response.result.type == "no_active_adverts") {
                    event(
                            ShowNoAdsDialog(
                                    title = response.result.failure?.title ?: "",
                                    body = response.result.failure?.body ?: "",
                            )
                    )
                } else if (response.result.type == "activated_feedback_required") {
                    event(
                            ShowNeedEnableFeedbackDialog(
                                    title = response.result.failure?.title ?: "",
                                    body = response.result.failure?.body ?: "",
                            )
                    )
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onRechargeBalanceClick() {
        event(ShowRechargeBalanceFragment(PickerOrigin.PRO_SALES))
    }

    fun onBalanceRecharged(amount: Long?) {}

    fun onEnableFeedbackClick() {
        // Retries the start with feedback activation after the user accepts the feedback dialog.
        onStartClick(true)
    }

    /**
     * The dialog marks periods by the server's selected flag, not by selectedPeriodId; a missing
     * summary or missing periods give an empty dialog.
     */
    private fun onPeriodClick() {
        event(
                ShowSelectPeriodDialog(
                        summary?.periods?.map { period ->
                            SelectItem.Single(period.id, period.title, "", selected = period.selected)
                        }
                                ?: emptyList()
                )
        )
    }

    /**
     * The chosen id is sent with the next load; clearing blocks makes that load blocking, and the
     * server's selected period then overwrites the id.
     */
    fun onPeriodSelected(periodId: String) {
        selectedPeriodId = periodId
        blocks.clear()
        loadProSales()
    }

    private fun onPerformanceClick() {
        event(OpenPage(RequestBuilder.makeChart()))
    }

    fun onStepsResult(success: Boolean) {
        // A failed or cancelled steps flow closes the screen; success keeps it as it is.
        if (!success) close()
    }

    /**
     * Only a successful enable refreshes; any other outcome just ends the loading state.
     */
    fun onAdsEnableClick() {
        if (loading != Loading.NONE) return
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.proSalesAdvertsAllEnable { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    blocks.clear()
                    loadProSales()
                }
            }
        }
    }

    /**
     * Unlike the other calls, this one has no loading guard. On success showItems rebuilds the
     * list from the cached fields without a new load.
     */
    fun onRequestCallClick(phone: String) {
        _viewState.update { it.copy(Loading.BLOCKING) }
        api.requestHelp(null, phone) { response ->
            launch {
                _viewState.update { it.copy(Loading.NONE) }
                if (!checkResponseSuccess(response)) return@launch
                if (response.result.isSuccess) {
                    showItems()
                    event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                } else {
                    val errorMessage = response.result.message ?: ""
                    if (errorMessage.isEmpty()) {
                        event(ShowMessageRes(R.string.bad_request))
                    } else {
                        event(ShowMessage(errorMessage))
                    }
                }
            }
        }
    }
}
