/*
 * Defines the events a view model emits as an attachment upload moves from start through progress
 * to completion, error or removal.
 */
package ng.jiji.app.pages.opinions.reply

import ng.jiji.app.pages.base.BaseViewModel

sealed class AttachmentEvent : BaseViewModel.Event {

    /**
     * Progress is reported as uploadedSize out of totalSize, and uploadedImageId stays 0 unless
     * the sender sets it.
     */
    data class OnAttachmentUploadProgress(
        val filePath: String?,
        val uploadedSize: Int,
        val totalSize: Int,
        val uploadedImageId: Long = 0L,
    ) : AttachmentEvent()

    data class AttachmentUploadFinished(
        val filePath: String?,
        val imageId: Long,
    ) : AttachmentEvent()

    data class AttachmentUploadError(
        val filePath: String?,
        val errorMessage: String?,
    ) : AttachmentEvent()

    data class NewAttachmentUploadStarted(val filePath: String) : AttachmentEvent()
    object AttachmentRemoved : AttachmentEvent()

}
