/*
 * Loads the discount guide from the API once and flattens the tips of all its guides into one
 * paged list. It publishes that list as a single UiState together with the guide's title and
 * description. The pager reports the shown page through onPageSelected. That method keeps the
 * position in range, marks the last tip and exposes the buttons of the current tip. onNextClick
 * moves forward until the last tip and then emits the navigation event. The tips are held both in
 * a private list and as adapter items in the same order, so one page index is valid for both.
 */
package ng.jiji.app.ui.my_ads.discount.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.ProSalesGuidesResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.pro_sales.guides.tips.TipItemsAdapter

/**
 * The seller guide to discounts: its tips one a page; the tip that carries buttons shows
 * them as a call to action on its page. Done on the last tip, or the action, takes the user to
 * their ads filtered to those a discount suits; an action pointing at the paywall opens the steps
 * to discounts instead.
 */
class DiscountTipsViewModel @Inject constructor(
    private val jijiApi: JijiApi,
) : BaseViewModel() {

    /** A tip with calls to action; body may hold simple HTML. */
    data class TipWithButtons(
        val title: String?,
        val body: String,
        val buttons: List<ProSalesGuidesResponse.Button>?,
    )

    data class UiState(
        val title: String = "",
        val subtitle: String = "",
        val items: List<Item> = emptyList(),
        val position: Int = 0,
        val lastTip: Boolean = false,
        val tipWithButtons: TipWithButtons? = null,
    )

    class ShowMyAdsFragment(val applyFilter: Boolean) : Event
    object ShowDiscountStepsFragment : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var tips: List<ProSalesGuidesResponse.Tip> = emptyList()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // The tips are cleared so that a fresh page always loads again in onShow instead of
        // showing an earlier guide.
        tips = emptyList()
        _uiState.update { UiState() }
    }

    override fun onShow() {
        // This guard stops a second request while one is running. After a failed load the tips
        // stay empty, so showing the page again retries.
        if (tips.isEmpty() && loading == Loading.NONE) load()
    }

    private fun load() {
        launch {
            loading = Loading.BLOCKING
            val result = jijiApi.discountTips()
            loading = Loading.NONE
            val response = (handleErrors(result) as? NetworkResult.Success)?.result ?: return@launch
            // With two guides of 3 and 2 tips, the pager gets 5 pages, in guide order.
            tips = response.guides.flatMap { it.tips }
            _uiState.update {
                it.copy(
                    title = response.title.orEmpty(),
                    subtitle = response.description.orEmpty(),
                    items = tips.map { tip -> TipItemsAdapter.TipItem(tip.title, tip.text, tip.image) },
                )
            }
            onPageSelected(0)
        }
    }

    fun onPageSelected(position: Int) {
        if (tips.isEmpty()) return
        // An out-of-range position is clamped. With 5 tips, position 7 becomes page 4, which is
        // also the last tip; a negative position becomes page 0.
        val page = position.coerceIn(0, tips.size - 1)
        val tip = tips[page]
        _uiState.update {
            it.copy(
                position = page,
                lastTip = page == tips.size - 1,
                tipWithButtons = tip.buttons?.takeIf { buttons -> buttons.isNotEmpty() }
                    ?.let { buttons -> TipWithButtons(tip.title, tip.text.orEmpty(), buttons) },
            )
        }
    }

    fun onNextClick() {
        val state = _uiState.value
        if (state.lastTip || tips.isEmpty()) {
            event(ShowMyAdsFragment(applyFilter = true))
        } else {
            onPageSelected(state.position + 1)
        }
    }

    fun onLastTipActionClick(url: String) {
        // Any url that contains the substring counts, wherever it occurs.
        if (url.contains(PAYWALL)) event(ShowDiscountStepsFragment)
        else event(ShowMyAdsFragment(applyFilter = true))
    }

    companion object {
        private const val PAYWALL = "paywall"
    }
}
