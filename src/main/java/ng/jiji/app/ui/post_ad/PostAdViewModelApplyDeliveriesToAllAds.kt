/*
 * Sends the given advert ids to the server to apply deliveries to all of them, then turns the
 * network result into events on the post-ad view model.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.api.model.request.ApplyDeliveriesRequest
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel

/**
 * On no connection the apply dialog is shown again with the same ids so the user can retry; the
 * success page opens only on success, and other results do nothing.
 */
internal suspend fun PostAdViewModel.applyDeliveriesToAllAds(myAdvertIds: List<Int>) {
    // The same list is passed to the retry dialog, so a retry resends exactly these ids.
    val request = ApplyDeliveriesRequest(myAdvertIds = myAdvertIds)
    val result = api.applyDeliveriesToAds(request)

    if (result is NetworkResult.NoConnection) {
        this.event(
            PostAdViewModel.ShowApplyDeliveriesToAdsDialog(
                myAdvertIds
            )
        )
        // The message is queued after the dialog event, so the two are sent in that order.
        this.event(
            BaseViewModel.ShowMessageRes(
                R.string.no_connection_short,
                -1
            )
        )
    }
    if (result is NetworkResult.Success) {
        this.openSuccessPage()
    }
}
