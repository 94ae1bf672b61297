/*
 * Drives a balance screen. It fetches the user's balance from the API and turns the response into
 * a list of display items, which is pushed through a state flow exposed as LiveData. User actions
 * become one-off navigation or dialog events. Loading starts on show and on refresh, and a stored
 * response lets later shows reload without the blocking indicator. The request-call and withdraw
 * actions each show a blocking indicator, call the API, then emit a message or dialog event with
 * the outcome.
 */
package ng.jiji.app.ui.balance

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.BalanceResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Item

class BalanceViewModel @Inject constructor(
        val api: JijiApi,
): BaseViewModel() {


data class UiState(
        val items: List<Item> = listOf()
)

private val _uiState = MutableStateFlow( UiState())
val uiState: LiveData<UiState> = _uiState.asLiveData()




/**
 * Last successful response. It stays null until the first load succeeds, and while it is null
 * showItems returns without doing anything.
 */
private var balance:BalanceResponse? = null

override fun onShow() {
    super.onShow()
    // The first show loads behind the blocking indicator. Once a response is stored, later shows
    // refresh in the background and keep the current items visible.
    loadBalance(balance != null)
}


fun onRefresh(){
    loadBalance()
}

private fun loadBalance(refreshInBg:Boolean = false) {
    // Returns early while loading is anything but NONE, so no second request starts during a
    // blocking load. Background refreshes never set the indicator, so they do not trip this guard.
    if(loading != Loading.NONE) return

    if(!refreshInBg)
    showLoading(Loading.BLOCKING)

    launch(Dispatchers.Default) {

        val result = api.balance()
        // The indicator is cleared before the result is checked, so it is reset on failure too. A
        // failure leaves the previous items on screen.
        showLoading(Loading.NONE)
        val data = result.handleErrors()

        when(data) {
            is NetworkResult.Success -> {
                balance = data.result
                showItems()
            }
            else -> {

            }
        }

    }
}


fun showItems() {
    val balance = balance ?: return

    launch(Dispatchers.Default) {
        val items = mutableListOf<Item>()

        // jiji balance
        balance.balance?.takeIf { it.hidden != true }?.let { b->
            items.add(BalanceItem.JijiBalance(b))
        }
        // Each wallet is listed only when present and not flagged hidden. A null hidden flag
        // counts as visible.
        balance.balanceCars45?.takeIf { it.hidden != true }?.let { b->
            items.add(BalanceItem.Cars45Balance(b))
        }

        // active packages
        items.addAll(balance.boosts?.map { BalanceItem.ActiveBoostPackage(it)} ?: listOf())
        items.addAll(balance.whatsapp?.map { BalanceItem.ActiveWhatsappPackage(it)} ?: listOf())
        items.addAll(balance.tops?.map { BalanceItem.ActiveTopPackage(it)} ?: listOf())

        // add button to sell faster
        if(balance.boosts.isNullOrEmpty()){
            items.add(BalanceItem.SellFaster)
        }
        // The whole list is replaced in one update rather than merged with the old one.
        _uiState.update { it.copy(items = items) }
    }
}




fun onAction(action: BalanceAction) {
    when(action){
        is BalanceAction.Cars45Click -> event(OpenCars45SellerFragment(CARS45_SELLER_ID))

        BalanceAction.SubscribeBoostClick -> {
            event(OpenPremiumServicesFragment())
        }
        is BalanceAction.RechargeBalanceClick -> {
            // The recharge screen opens in Cars45 mode only when the clicked item is the Cars45
            // wallet.
            val showCars45Balance = action.item is BalanceItem.Cars45Balance
            event(OpenRechargeBalanceFragment(showCars45Balance))
        }
        is BalanceAction.WithdrawBalanceClick -> {
            event(ShowWithdrawBalanceDialog())
        }
        is BalanceAction.UpgradeClick -> {
            // A boost upgrade passes its category and id, a top upgrade passes only its category,
            // and any other item opens the services screen with no preselection.
            when(action.item){
                is BalanceItem.ActiveBoostPackage ->
                    event(OpenPremiumServicesFragment(action.item.boost.category, action.item.boost.id))
                is BalanceItem.ActiveTopPackage ->
                    event(OpenPremiumServicesFragment(action.item.top.category))
                else ->
                    event(OpenPremiumServicesFragment())
            }
        }
        else -> {

        }
    }
}

companion object {
    const val CARS45_SELLER_ID = 8001322
}

class OpenCars45SellerFragment(val userId: Int): Event
class OpenPremiumServicesFragment(val category:String? = null,
                                  val upgradeBoostId: Int?  = null): Event
class OpenRechargeBalanceFragment(val cars45Balance:Boolean): Event
class ShowWithdrawBalanceDialog(val withdrawResult: Boolean? = null,
                                val failureMessage: String? = null): Event
object OpenBalanceHistoryFragment: Event

fun onRequestCallClick(phone: String) {
    showLoading(Loading.BLOCKING)
    launch {
        val result = api.requestHelp(phone, null)
        showLoading(Loading.NONE)

        // With no connection a connection_error message is shown. Other failures emit nothing
        // here.
        val data =
                result.handleErrors(onNoConnection = {showMessage(R.string.connection_error)})

        when(data) {
            is NetworkResult.Success -> {
                val res = data.result
                if(res.isSuccess){
                    showItems()
                    event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                }
                else {
                    // A failed response with a null or empty message falls back to the bad_request
                    // string.
                    val message = res.message ?: ""
                    if(message.isEmpty()){
                        event(ShowMessageRes(R.string.bad_request))
                    }
                    else {
                        event(ShowMessage(message))
                    }
                }
            }
            else -> {}
        }
    }
}

fun onConfirmWithdrawClick() {
    showLoading(Loading.BLOCKING)
    launch {
        val result = api.withdrawBalance()
        showLoading(Loading.NONE)

        // The result is not passed through handleErrors here. Any non-success outcome opens the
        // withdraw dialog as failed with no message, and a rejected withdraw prefers text over
        // message.
        when(result){
            is NetworkResult.Success -> {
                val res = result.result
                if(res.isSuccess){
                    event(ShowWithdrawBalanceDialog(withdrawResult = true))
                }
                else {
                    event(ShowWithdrawBalanceDialog(withdrawResult = false, failureMessage = res.text ?: res.message))
                }
            }
            else -> event(ShowWithdrawBalanceDialog(withdrawResult = false))

        }
    }
}

fun onBalanceRecharged(amount: Long?) {
    // Reloads in the background so the screen keeps its current items while the new balance
    // arrives.
    loadBalance(refreshInBg = true)
}


fun onHistoryTabClick() {
    event(OpenBalanceHistoryFragment)
}

fun onCurrentTabClick() {
    // Behaves like a pull-to-refresh: a blocking reload, unless a load is already showing an
    // indicator.
    onRefresh()
}


}
