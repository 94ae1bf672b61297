/*
 * Wraps the caller's own mutable list, so changes made here are seen by whoever passed it in, and
 * turns the paths into preview urls.
 */
package ng.jiji.app.pages.opinions.create

import org.json.JSONArray

/**
 * The photos attached to a feedback or a reply, in the order they were added; ids are unique.
 */
class ImageAttachments(val attachments: MutableList<ImageAttachment>) {

    /** The urls to preview; local paths get the file:// scheme. */
    val imageUrls: JSONArray
        get() = JSONArray().also { urls ->
            attachments.forEach { attachment ->
                val path = attachment.path
                urls.put(if (path.startsWith("http") || path.startsWith("file")) path else "file://$path")
            }
        }

    /** An attachment with the same id is replaced, so the new one goes last. */
    fun add(id: Long, path: String?) {
        remove(id)
        attachments.add(ImageAttachment(id, path))
    }

    fun remove(id: Long) {
        attachments.removeAll { it.id == id }
    }

    fun clear() = attachments.clear()

    fun count(): Int = attachments.size

    /**
     * Iterates over a copy, so the action may add or remove attachments while it runs.
     */
    fun forEach(action: (ImageAttachment) -> Unit) = attachments.toList().forEach(action)
}
