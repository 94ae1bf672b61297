/*
 * Shows auction help text for either the buyer or the seller page and lets the user flip between
 * them. Each page's text is fetched from the API only when needed and kept in its own cache field,
 * so flipping back to a page already loaded shows it again without a network call.
 * onCreateViewModel stores the close-button text, onShow loads the current page, and
 * onChangeInfoClick flips the page and then either loads or republishes. Every change goes into
 * one MutableStateFlow, which the view reads as LiveData.
 */
package ng.jiji.app.ui.auction.info

import androidx.annotation.StringRes
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class AuctionInfoViewModel @Inject constructor(
    private val jijiApi: JijiApi
): BaseViewModel() {

    companion object {
        const val ARG_CLOSE_TEXT = "ARG_CLOSE_TEXT"
        const val PAGE_BUYER = 0
        const val PAGE_SELLER = 1
    }

    data class UiState(
        val page: Int = PAGE_BUYER,
        val info: String = "",
        val closeText: String = "",
        @StringRes val changeResId: Int = 0
    )

    private var page: Int = PAGE_BUYER
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()
    private var buyerInfo: String = ""
    private var sellerInfo: String = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        val closeText = arguments?.get(ARG_CLOSE_TEXT) ?: ""

        _uiState.update { it.copy(closeText = closeText) }
    }

    override fun onShow() {
        loadInfo()
    }

    private fun loadInfo() {
        // If a load is already running, nothing is started, so repeated onShow calls or fast
        // toggles do not stack requests.
        if (loading != Loading.NONE) {
            return
        }

        launch {
            showLoading(Loading.BLOCKING)
            // The `also` clears the blocking spinner as soon as the call returns, before error
            // handling, so it is cleared on failure as well as on success.
            val result = jijiApi.auctionLanding(page).also {
                showLoading(Loading.NONE)
            }.handleErrors()

            if (result is NetworkResult.Success) {
                if (page == PAGE_BUYER) {
                    // A null text is cached as empty, so the next toggle back to this page fetches
                    // it again.
                    buyerInfo = result.result.text ?: ""
                } else {
                    sellerInfo = result.result.text ?: ""
                }

                showData()
            }
        }
    }

    private fun showData() {
        val info = if (page == PAGE_BUYER) buyerInfo else sellerInfo
        // The label names the other audience because it is the caption of the switch control: on
        // the buyer page it offers the seller text.
        val changeResId = if (page == PAGE_BUYER) R.string.what_is_auction_for_seller else R.string.what_is_auction_for_buyers

        _uiState.update { it.copy(page = page, info = info, changeResId = changeResId) }
    }

    fun onChangeInfoClick() {
        page = if (page == PAGE_BUYER) PAGE_SELLER else PAGE_BUYER

        // An empty cache means the page was never loaded or came back empty, so a fetch is made;
        // otherwise the cached text is shown at once.
        if ((page == PAGE_BUYER && buyerInfo.isEmpty()) || (page == PAGE_SELLER && sellerInfo.isEmpty())) {
            loadInfo()
        } else {
            showData()
        }
    }
}
