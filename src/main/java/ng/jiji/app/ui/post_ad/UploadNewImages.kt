/*
 * Extension on PostAdViewModel that turns picked image paths into upload tasks for one advert and
 * drops any whose task id matches an already attached image. It then publishes the merged image
 * list and pending task ids on the main thread and emits an UploadImagesViaService event for the
 * new tasks only.
 */
package ng.jiji.app.ui.post_ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ng.jiji.app.R
import ng.jiji.app.api.URL
import ng.jiji.app.net.requests.image.IImageUploadInfo
import ng.jiji.app.net.requests.image.ImageUploadInfo
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.bl_entities.ad.image.AdImageInfo

internal suspend fun PostAdViewModel.uploadNewImages(
    imagePaths: List<String>,
    advertId: Long,
    oldImages: List<AdImageInfo>,
) {
    val newUploads = imagePaths.map { path ->
        ImageUploadInfo(
            URL.AD_EXTRA_IMAGE(advertId),
            "image",
            if (path.startsWith("/")) "file://$path" else path,
            1500
        )
    }.filter { upload ->
        val duplicate = oldImages.any { image -> upload.taskId == (image as? IImageUploadInfo)?.taskId }
        // The message is sent once for each filtered duplicate, not once per call.
        if (duplicate)
            event(BaseViewModel.ShowMessageRes(R.string.duplicate_images_were_filtered_out))
        !duplicate
    }

    withContext(Dispatchers.Main) {
        images = oldImages + newUploads
        // These ids mark uploads still in flight; validateAndPost refuses to post while this list
        // is non-empty.
        imageUploads = imageUploads + newUploads.map { it.taskId }

        showItems()
    }

    event(PostAdViewModel.UploadImagesViaService(newUploads))
}
