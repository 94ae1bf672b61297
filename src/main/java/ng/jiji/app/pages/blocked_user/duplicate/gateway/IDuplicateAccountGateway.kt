/*
 * Contract for fetching the resolutions for a block reason, with the result delivered through the
 * callback rather than returned.
 */
package ng.jiji.app.pages.blocked_user.duplicate.gateway

import ng.jiji.networking.base.INetworkRequestCallback

interface IDuplicateAccountGateway {

    fun loadDuplicateResolutions(
        blockReason: String,
        callback: INetworkRequestCallback<DuplicateAccountApiResponse>,
    )
}
