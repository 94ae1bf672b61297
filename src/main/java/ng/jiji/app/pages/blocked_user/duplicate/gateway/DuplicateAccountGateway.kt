/*
 * Loads the resolutions for a block reason with a GET request to the blocked-user endpoint. The
 * body is parsed into DuplicateAccountApiResponse using the injected Gson.
 */
package ng.jiji.app.pages.blocked_user.duplicate.gateway

import com.google.gson.Gson

import javax.inject.Inject

import ng.jiji.app.api.URL
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.IApiHttpService

class DuplicateAccountGateway @Inject constructor(
    private val httpService: IApiHttpService,
    private val gson: Gson,
) : IDuplicateAccountGateway {

    override fun loadDuplicateResolutions(
        blockReason: String,
        callback: INetworkRequestCallback<DuplicateAccountApiResponse>
    ) {
        // The request is built and started in one chain. The method returns nothing, so the caller
        // gets the outcome only through callback.
        HttpObjectRequest.withGsonResponse(DuplicateAccountApiResponse::class.java, gson)
            .url(URL.USER_BLOCKED_V2(blockReason))
            .get()
            .start(httpService, callback)
    }
}
