/*
 * A picked or uploaded photo; a null path is stored as an empty string.
 */
package ng.jiji.app.pages.opinions.create

/**
 * One photo attached to a feedback or a reply: the id the server gave it (-1 while it is still
 * uploading) and its local path or url ("" when none is known).
 */
class ImageAttachment(val id: Long, path: String?) {
    val path: String = path ?: ""
}
