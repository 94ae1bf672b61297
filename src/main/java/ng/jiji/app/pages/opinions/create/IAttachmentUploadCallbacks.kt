/*
 * Three callbacks report one upload: progress as sizes, then either the server's image id or an
 * error message, each tagged with the picked file's path.
 */
package ng.jiji.app.pages.opinions.create

/**
 * Receives the course of one photo upload, keyed by the file path that was picked.
 */
interface IAttachmentUploadCallbacks {

    fun onAttachmentUploadProgress(filePath: String, uploadedSize: Int, totalSize: Int)

    /** The server stored the photo under imageId. */
    fun onAttachmentUploadFinished(filePath: String, imageId: Long)

    fun onAttachmentUploadError(filePath: String, errorMessage: String)
}
