/*
 * ImageUploadInfo writes these names to JSON and reads them back ignoring case, so renaming a
 * constant turns stored tasks in that state into PENDING.
 */
package ng.jiji.app.net.requests.image;

/**
 * Steps of an image upload, in the order they happen; the last three end it.
 */
public enum UploadState {
    PENDING,
    UPLOADING,
    UPLOADED_WAITING_RESPONSE,
    UPLOAD_SUCCESS,
    /** Failed, may be retried. */
    UPLOAD_ERROR,
    /** Rejected by the server, retrying won't help. */
    UPLOAD_FATAL_ERROR,
}
