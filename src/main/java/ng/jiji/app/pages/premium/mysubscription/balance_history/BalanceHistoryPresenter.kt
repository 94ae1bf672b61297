/*
 * Drives a paged balance-history screen. A full load resets the page counter and the accumulated
 * list, while later loads append the next page, and the view always receives the whole list
 * gathered so far. The selected date range is turned into strings once and reused by the load,
 * load-more and PDF download calls, so dates must be set before those calls for them to be
 * filtered. The PDF download builds a file name from the same bounds, has the repository fill that
 * file, and passes the returned path to the view.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history

import java.io.File

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.premium.mysubscription.balance_history.model.BalanceHistoryItem
import ng.jiji.app.pages.premium.mysubscription.balance_history.repository.IBalanceHistoryRepository
import ng.jiji.app.pages.premium.mysubscription.balance_history.view.IBalanceHistoryPageView
import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils

import org.json.JSONException

class BalanceHistoryPresenter @Inject constructor(
    view: IBalanceHistoryPageView,
    private val fileUtils: FileUtils,
    private val balanceHistoryRepository: IBalanceHistoryRepository
) : BasePresenter<IBalanceHistoryPageView>(view) {

    /**
     * Accumulates items across pages; only getBalanceHistory clears it, so load-more results
     * extend what the view already shows.
     */
    private val historyItemsList = ArrayList<BalanceHistoryItem>()
    /**
     * Page to request next. It is reset to 1 on a full load, so after a reload and two
     * loadMoreHistory calls it is 3.
     */
    private var page = 1
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Kept as picked so getSelectedDates can hand back the raw range, while startDate and endDate
     * hold the formatted strings sent to the repository.
     */
    private var userSelectedDates: androidx.core.util.Pair<Long, Long>? = null

    fun getBalanceHistory() {

        view.callbacks()?.progressShow(R.string.loading)
        page = 1
        when {
            historyItemsList.size > 0 -> {
                historyItemsList.clear()
            }
        }

        balanceHistoryRepository.getBalanceHistory(startDate, endDate, page) { result ->
            if (!isFinishing) {
                view.callbacks()?.progressHide()
            }

            // On an error the list stays cleared and neither the history nor an empty state is
            // shown.
            if (handleError(result.status, result.errorBody)) return@getBalanceHistory

            if (result.result != null && result.result!!.balanceHistoryItems.isNotEmpty()) {

                historyItemsList.addAll(result.result!!.balanceHistoryItems)
                view.showBalanceHistory(historyItemsList)
            } else {
                // no dates selected means the account has no history at all
                when {
                    startDate.isNullOrEmpty() && endDate.isNullOrEmpty() -> {
                        view.showEmptyState()
                    }
                    else -> {
                        view.noTransactionsForThatPeriod()
                    }
                }
            }
        }
    }

    fun loadMoreHistory() {

        // The counter is raised before the request and is not rolled back on an error or an empty
        // result, so the next call asks for the page after.
        page++

        balanceHistoryRepository.getBalanceHistory(startDate, endDate, page) { result ->

            if (handleError(result.status, result.errorBody)) return@getBalanceHistory

            // An empty page adds nothing and leaves the view untouched, unlike the first load,
            // which shows an empty state.
            if (result.result != null && result.result!!.balanceHistoryItems.isNotEmpty()) {

                historyItemsList.addAll(result.result!!.balanceHistoryItems)
                view.showBalanceHistory(historyItemsList)
            }
        }
    }

    fun setUserSelectedDatesAndReloadHistory(userSelectedDates: androidx.core.util.Pair<Long, Long>?) {

        this.userSelectedDates = userSelectedDates

        when {
            userSelectedDates != null -> {
                // A null first or second throws here because of the non-null assertion; both ends
                // are formatted with DateUtils.yyyymmdd.
                startDate = DateUtils.yyyymmdd(userSelectedDates.first!!)
                endDate = DateUtils.yyyymmdd(userSelectedDates.second!!)
            }
            else -> {
                startDate = null
                endDate = null
            }
        }

        getBalanceHistory()
    }

    fun getSelectedDates(): androidx.core.util.Pair<Long, Long>? {
        return userSelectedDates
    }

    fun downloadBalanceHistoryPdf() {

        view.callbacks()?.progressShow(R.string.loading)

        // Example: with both bounds set the name is balance_history_<start>-<end>.pdf; with
        // neither it is balance_history.pdf.
        val fName = "balance_history" +
                when {
                    startDate != null && endDate != null -> {
                        "_${startDate}-${endDate}"
                    }
                    else -> {
                        ""
                    }
                }.plus(".pdf")

        val file: File = fileUtils.createFileForDownload(fName)
        balanceHistoryRepository.getPdfFile(startDate, endDate, FileDestination(file)) { result, status ->

            if (!isFinishing) {
                view.callbacks()?.progressHide()
            }

            // Unlike the list calls, errors here go to the view's own handleError with the status
            // and the JSON result.
            if (view.handleError(status, result)) return@getPdfFile

            try {
                // A result without a path string throws JSONException, which is only logged, so
                // the view opens nothing.
                view.openDownloadedPdf(result.getString("path"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
