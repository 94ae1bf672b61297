/*
 * Uploads the given image files one at a time as multipart parts named "image". Each file path
 * keys a draft image in the view model, and that draft gets its image id once its own upload
 * succeeds.
 */
package ng.jiji.app.ui.chat

import java.io.File
import ng.jiji.app.api.model.response.UploadChatImageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun ChatViewModel.attachMultipleImages(imageFilePaths: List<String>) {
    // set file paths as draft images to temporarily display them while uploading
    for (filePath in imageFilePaths) {
        updateOrAddDraftImage(filePath, imageId = null)
    }

    // upload images one by one and replace imageId identifiers
    for (filePath in imageFilePaths) {
        val imageFile = File(filePath)

        val requestBody = imageFile.asRequestBody()

        val formData = MultipartBody.Part.createFormData(
            name = "image",
            filename = imageFile.name.takeIf { it.isNotEmpty() } ?: "image",
            body = requestBody
        )

        when (val response = api.uploadChatImageFile(formData).result) {
            is UploadChatImageResponse -> {
                // A success response that has no image id counts as a failure. The draft is
                // removed and the loop moves on to the next path.
                val imageId = response.result?.imageId ?: run {
                    removeDraftImage(filePath)
                    continue
                }
                updateOrAddDraftImage(filePath, imageId)
            }
            else -> {
                // Any result that is not an UploadChatImageResponse removes that path's draft
                // image.
                removeDraftImage(filePath)
            }
        }
    }
}
