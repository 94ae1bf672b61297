/*
 * Fetches balance history over the injected HTTP API service. One call requests a single page of
 * history and parses it with Gson. The other downloads the PDF for a date range into a
 * caller-supplied destination. Both calls pass the optional start and end dates straight into the
 * URL builders and report results only through their callbacks.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.repository

import com.google.gson.Gson

import javax.inject.Inject

import ng.jiji.app.api.URL
import ng.jiji.app.pages.premium.mysubscription.balance_history.model.BalanceHistoryResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.OnFinish
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.HttpRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.files.IFileDestination
import ng.jiji.utils.interfaces.ICancellable

class BalanceHistoryRepository @Inject constructor(
    private val httpService: IApiHttpService,
    private val gson: Gson
) : IBalanceHistoryRepository {
    override fun getBalanceHistory(
        startDate: String?,
        endDate: String?,
        page: Int,
        size: Int,
        callback: INetworkRequestCallback<BalanceHistoryResponse>,
    ): ICancellable {
        // Builds a request that parses the body into BalanceHistoryResponse, sends it as a GET,
        // and starts it on the shared service. The returned handle is handed back to the caller.
        return HttpObjectRequest.withGsonResponse(
            BalanceHistoryResponse::class.java, gson
        ).url(
            URL.BALANCE_HISTORY(
                startDate,
                endDate,
                page,
                size
            )
        ).get().start(
            httpService, callback
        )
    }

    override fun getPdfFile(
        startDate: String?,
        endDate: String?,
        destFile: IFileDestination,
        onFinish: OnFinish,
    ) {
        // This call returns nothing, so the caller gets no handle to it from here, and completion
        // is reported only through onFinish.
        HttpRequest.getFile(URL.BALANCE_HISTORY_PDF(startDate, endDate), destFile)
            .start(httpService, onFinish)
    }
}
