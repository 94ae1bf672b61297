/*
 * Declares the balance history data contract: a paged history fetch and a PDF download for an
 * optional date range, both asynchronous through callbacks.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.repository

import ng.jiji.app.pages.premium.mysubscription.balance_history.model.BalanceHistoryResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.files.IFileDestination
import ng.jiji.utils.interfaces.ICancellable

interface IBalanceHistoryRepository {
    /**
     * Callers may leave out size and get pages of 10. Because the default is declared here, an
     * override cannot redeclare it.
     */
    fun getBalanceHistory(
        startDate: String?,
        endDate: String?,
        page: Int,
        size: Int = 10,
        callback: INetworkRequestCallback<BalanceHistoryResponse>
    ): ICancellable

    fun getPdfFile(
        startDate: String?,
        endDate: String?,
        destFile: IFileDestination,
        onFinish: OnFinish,
    )
}
