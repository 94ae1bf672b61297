/*
 * Fetches a pro-sales step list from the API, keeps the parts of the response in private fields,
 * and turns them into display items published through uiState. onShow starts the load, and
 * showItems rebuilds the item list from the stored fields. The two button handlers choose between
 * buying a boost, requesting a call and following the first required action, depending on which
 * buttons the response supplied. The result callbacks for pages opened from here either emit
 * Success or open the next page.
 */
package ng.jiji.app.ui.pro_sales.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment

class ProSalesStepsViewModel @Inject constructor(
    private val jijiApi: JijiApi
) : BaseViewModel() {

    /**
     * Backing flow for uiState; every change goes through update with copy, so LiveData observers
     * get a new UiState value.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var title: String = ""
    private val steps: ArrayList<ProSalesStepsResponse.Content.Step> = arrayListOf()
    private var requiredActions: ArrayList<ProSalesStepsResponse.Action> = arrayListOf()
    private var buyBoostButton: ProSalesStepsResponse.BuyBoostButton? = null
    private var requestCallButton: ProSalesStepsResponse.BuyBoostButton? = null
    private var videoId: String? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        title = ""
        steps.clear()
        requiredActions.clear()
        buyBoostButton = null
        requestCallButton = null
    }

    override fun onShow() = loadSteps()

    private fun loadSteps() {
        // Skips the request while any loading is in progress, so repeated onShow calls do not
        // start overlapping fetches.
        if (_viewState.value.loading != Loading.NONE) return
        _viewState.update {
            it.copy(loading = Loading.BLOCKING, error = Error.NONE)
        }
        launch {
            val result = jijiApi.proSalesSteps()

            // Loading is cleared before the result is checked, so it also ends on errors and on
            // unsuccessful responses.
            showLoading(Loading.NONE)

            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                val response = success.result
                if (response.isSuccess) {
                    title = response.content.header
                    steps.clear()
                    steps += response.content.steps
                    requiredActions.clear()
                    // Only supported actions are kept, so onTryClick and onBidResult index into
                    // this filtered list rather than the raw response.
                    requiredActions += response.actionsRequired.filter { it.isSupported }
                    buyBoostButton = response.buyBoostButton
                    requestCallButton = response.requestCallButton
                    // The video is taken only from the first response that has one, so later
                    // reloads never restore a preview that onTryClick cleared.
                    if (videoId == null) {
                        response.video?.let { video ->
                            videoId = video.id
                            _uiState.update {
                                it.copy(videoPreviewUrl = video.imgUrl.orEmpty())
                            }
                        }
                    }
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                    close()
                }
            }
        }
    }

    private fun showItems() {
        // Builds the list on the Default dispatcher from the fields last written by loadSteps,
        // then publishes it in a single update.
        launch(Dispatchers.Default) {
            val items = ArrayList<StepsItem>()

            if (title.isNotEmpty()) {
                items += StepsItem.Title(title)
            }

            // An unfinished step whose predecessor is completed gets prevStepCompleted true; for
            // completed flags [true, false, false] the results are [false, true, false], and index
            // 0 yields false because getOrNull(-1) is null.
            steps.forEachIndexed { index, step ->
                val prevStepCompleted = if (!step.completed) {
                    steps.getOrNull(index - 1)?.completed == true
                } else {
                    false
                }
                items += StepsItem.Step(
                    step.title,
                    step.subtitle.orEmpty(),
                    step.emoji,
                    step.completed,
                    index == 0,
                    prevStepCompleted,
                    index == steps.size - 1,  // last
                )
            }

            // With a request call button the arguments are (buyBoost, requestCall, 0); without one
            // they are (null, buyBoost, pro_sales_try), so the main slot falls back to the boost
            // button.
            items += StepsItem.Buttons(
                if (requestCallButton != null) buyBoostButton else null,
                requestCallButton ?: buyBoostButton,
                // the try label is only used when there is no request call button
                if (requestCallButton == null) R.string.pro_sales_try else 0,
            )

            _uiState.update {
                it.copy(items = items.toList())
            }
        }
    }

    /**
     * A boost purchase is chosen only when both buttons exist; if either is missing, the try flow
     * runs instead.
     */
    fun onMainClick() {
        if (requestCallButton != null && buyBoostButton != null) {
            onBuyBoostClick()
        } else {
            onTryClick()
        }
    }

    /**
     * Mirrors the second slot built in showItems: the call request when that button exists,
     * otherwise a boost purchase.
     */
    fun onSecondClick() {
        if (requestCallButton != null) {
            onRequestCallClick()
        } else {
            onBuyBoostClick()
        }
    }

    private fun onTryClick() {
        _uiState.update {
            // The video preview is hidden once the user starts the flow and is not shown again for
            // this instance.
            it.copy(videoPreviewUrl = "")
        }
        if (requiredActions.isEmpty()) {
            event(Success)
        } else {
            val action = requiredActions.first()
            // Only the first remaining required action is handled; any unrecognised type closes
            // the screen.
            when (action.type) {
                "daily_budget" -> {
                    event(OpenPage(ProSalesDailyBudgetFragment.makePageRequest()))
                }
                "buy_boost_package" -> onBuyBoostClick()
                "post_ad" -> {
                    event(OpenPage(PostAdFragment.makePageRequest()))
                }
                "bid_amount" -> {
                    event(OpenPage(ProSalesBidFragment.makePageRequest()))
                }
                else -> {
                    close()
                }
            }
        }
    }

    private fun onBuyBoostClick() {
        event(
            OpenPage(RequestBuilder.makeWebPremiumServices(null).apply {
                // Tags the premium services page request with the PRO_SALES picker origin, passed
                // as its ordinal.
                setFetchRegion(PickerOrigin.PRO_SALES.ordinal)
            })
        )
    }

    private fun onRequestCallClick() {
        _viewState.update {
            it.copy(loading = Loading.BLOCKING)
        }
        launch {
            val result = jijiApi.requestHelp(null, "6")
            _viewState.update {
                it.copy(loading = Loading.NONE)
            }
            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                val response = success.result
                if (response.isSuccess) {
                    // Rebuilds the items from the stored fields without fetching the steps again.
                    showItems()
                    event(
                        ShowMessageRes(
                            messageRes = R.string.request_sent_message,
                            iconRes = R.drawable.ic_ok,
                        )
                    )
                } else {
                    // Uses the server message when it is present and not empty; otherwise the
                    // generic bad request string is shown.
                    response.message.orEmpty().also { mes ->
                        if (mes.isEmpty()) {
                            event(ShowMessageRes(R.string.bad_request))
                        } else {
                            event(ShowMessage(mes))
                        }
                    }
                }
            }
        }
    }

    fun onVideoClick() {
        videoId?.let { id ->
            event(ShowYouTubeActivity(id))
        }
    }

    fun onBidResult(success: Boolean) {
        if (!success) return

        // Reads the second filtered required action. A daily_budget type opens that page, a
        // missing or empty type closes and emits Success, and any other type does nothing.
        val action = requiredActions.getOrNull(1)
        val actionType = action?.type

        when {
            actionType == "daily_budget" -> {
                event(OpenPage(ProSalesDailyBudgetFragment.makePageRequest()))
            }
            actionType.isNullOrEmpty() -> {
                close()
                event(Success)
            }
        }
    }

    fun onDailyBudgetResult(success: Boolean) {
        if (success) {
            event(Success)
        }
    }

    fun onBuyPremiumResult(success: Boolean) {
        if (success) {
            event(Success)
        }
    }

    /**
     * Fields are var, but the code shown only changes them through copy inside update.
     */
    data class UiState(
        var items: List<StepsItem> = emptyList(),
        var videoPreviewUrl: String = "",
    )

    /**
     * Event sent when the pro-sales flow is finished.
     */
    object Success : Event
}
