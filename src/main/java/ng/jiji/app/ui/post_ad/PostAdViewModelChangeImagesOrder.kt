/*
 * Sends a new image order for one advert to the server and, once the server accepts it, replaces
 * the view model's image list with the ordered list.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.api.model.request.ReorderImagesRequest
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.bl_entities.ad.image.AdImageInfo

/**
 * Ids of zero or below are dropped from the request, while the local order keeps every image and
 * is stored only after the server accepts it.
 */
internal suspend fun PostAdViewModel.changeImagesOrder(
    orderedImages: List<AdImageInfo>,
    advertId: Long
) {
    // For images with ids 7, 0 and 3, the request carries [7, 3], but all three images are kept
    // once the order is accepted.
    val request = ReorderImagesRequest(
        orderedImages.map { it.id }.filter { it > 0L }
    )
    val result = api.advertChangeImagesOrder(advertId, request)
    // On no connection the local order is left unchanged.
    if (result is NetworkResult.NoConnection) {
        this.event(BaseViewModel.ShowMessageRes(R.string.connection_error))
    }
    if (result is NetworkResult.Success) {
        this.images = orderedImages
    }
}
