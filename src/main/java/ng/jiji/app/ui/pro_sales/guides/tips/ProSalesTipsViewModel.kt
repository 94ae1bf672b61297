/*
 * Builds the pager state for one guide's tips from JSON page arguments and moves through it page
 * by page. onCreateViewModel parses the guide list, picks a guide and sets its tips at position 0.
 * onPageSelected follows swipes, and onNextClick either advances or closes. Both keep lastTip in
 * step with the position and the item count, and onNextClick relies on that flag to decide between
 * moving on and closing.
 */
package ng.jiji.app.ui.pro_sales.guides.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.model.response.ProSalesGuidesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider

/**
 * The tips of one guide, page by page. The guides come as JSON in the page arguments (see
 * [ProSalesTipsFragment.makePageRequest]); the one whose title was tapped is shown, the first one
 * when none matches.
 */
class ProSalesTipsViewModel @Inject constructor(
    private val gsonProvider: GsonProvider
) : BaseViewModel() {

    /**
     * lastTip is true when position is on the final item, or when there is at most one item.
     */
    data class UiState(
        val title: String = "",
        val items: List<TipItemsAdapter.TipItem> = emptyList(),
        val position: Int = 0,
        val lastTip: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        /**
         * A missing or empty argument skips parsing and gives an empty list. The TypeToken carries
         * the generic element type that Gson needs to build a List of Guide.
         */
        val guides: List<ProSalesGuidesResponse.Guide> = arguments?.get(ProSalesTipsFragment.ARG_GUIDE)
            ?.takeIf { it.isNotEmpty() }
            ?.let { json ->
                gsonProvider.gson.fromJson<List<ProSalesGuidesResponse.Guide>>(
                    json,
                    object : TypeToken<List<ProSalesGuidesResponse.Guide>>() {}.type
                )
            }
            .orEmpty()
        val selected = arguments?.get(ProSalesTipsFragment.ARG_SELECTED_GUIDE)
        /**
         * If no title was passed, or none matches, the first guide is used. With no guides at all,
         * guide is null, which gives an empty title and no items.
         */
        val guide = guides.firstOrNull { it.title == selected } ?: guides.firstOrNull()
        val items = guide?.tips.orEmpty().map { tip -> TipItemsAdapter.TipItem(tip.title, tip.text, tip.image) }
        _uiState.update {
            // With zero or one tip the only page is already the last. For example, 0 items gives
            // lastTip true, because 0 <= 1.
            UiState(title = guide?.title ?: "", items = items, position = 0, lastTip = items.size <= 1)
        }
    }

    fun onPageSelected(position: Int) {
        // With 3 tips, position 1 gives lastTip false (1 >= 2 fails) and position 2 gives true.
        _uiState.update { it.copy(position = position, lastTip = position >= it.items.size - 1) }
    }

    /**
     * Moves to the next tip; on the last one the guide is done and the page closes.
     */
    fun onNextClick() {
        val state = _uiState.value
        if (state.lastTip) {
            close()
        } else {
            // Advancing goes through onPageSelected, so lastTip is recomputed for the new page
            // before the next click reads it.
            onPageSelected(state.position + 1)
        }
    }
}
