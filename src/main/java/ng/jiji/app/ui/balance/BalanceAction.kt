/*
 * Defines the click actions that the balance list sends to its view model; four carry the balance
 * item they came from.
 */
package ng.jiji.app.ui.balance

import ng.jiji.app.ui.base.adapter.Action

sealed class BalanceAction : Action {
    class RechargeBalanceClick(val item: BalanceItem) : BalanceAction()
    class WithdrawBalanceClick(val item: BalanceItem) : BalanceAction()
    object SubscribeBoostClick : BalanceAction()
    class Cars45Click(val item: BalanceItem.Cars45Balance) : BalanceAction()
    class UpgradeClick(val item: BalanceItem) : BalanceAction()
}
