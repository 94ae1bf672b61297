/*
 * The calls a driver of the balance history page makes on its view: show rows, empty or no-results
 * states, and opening a downloaded PDF.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.view

import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.premium.mysubscription.balance_history.model.BalanceHistoryItem

interface IBalanceHistoryPageView : IBasePageView {
    fun showBalanceHistory(balanceHistoryList: List<BalanceHistoryItem>)

    fun showEmptyState()

    fun noTransactionsForThatPeriod()

    fun openDownloadedPdf(path: String)
}
