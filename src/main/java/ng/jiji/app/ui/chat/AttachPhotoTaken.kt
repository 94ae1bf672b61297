package ng.jiji.app.ui.chat

import android.net.Uri
import java.io.File
import ng.jiji.app.api.model.response.UploadChatImageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun ChatViewModel.attachPhotoTaken(uri: Uri) {
    val defaultFileName = "image.jpg"
    // A null or empty last path segment falls back to "image.jpg", used both to locate the file
    // and as the upload filename.
    val imageFileName = uri.lastPathSegment.takeIf { !it.isNullOrEmpty() }
        ?: defaultFileName

    // try to get path as a file object
    val imageFilePath = contextUtils.getImageFilePath(uri, defaultFileName = imageFileName)
    // try to copy image file from gallery
        ?: contextUtils.copyImageFromGallery(uri, defaultFileName = imageFileName)
        ?: return

    // set file path as draft image to temporarily display it while uploading
    updateOrAddDraftImage(imageFilePath, imageId = null)

    val imageFile = File(imageFilePath)

    val requestBody = imageFile.asRequestBody()

    val formData = MultipartBody.Part.createFormData(
        name = "image",
        filename = imageFileName,
        body = requestBody
    )

    when (val response = api.uploadChatImageFile(formData).result) {
        is UploadChatImageResponse -> {
            // A missing image id removes the draft; otherwise the draft keeps its path and gains
            // the server id.
            val imageId = response.result?.imageId ?: run {
                removeDraftImage(imageFilePath)
                return
            }
            updateOrAddDraftImage(imageFilePath, imageId)
        }
        else -> {
            removeDraftImage(imageFilePath)
        }
    }
}
