/*
 * Gson fills the private nullable list. The public result property spares callers a null check,
 * and each Faq points to its section through parentId.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The help topics: sections (entries with children) and their questions, some marked popular.
 */
class FaqListResponse(
    @SerializedName("result") private val _result: List<Faq>?
) : BaseResponse() {

    /**
     * Empty, never null, when "result" was missing from the reply.
     */
    val result: List<Faq>
        get() = _result.orEmpty()

    /**
     * A section or a question; a question belongs to the section [parentId].
     */
    data class Faq(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("parent_id") val parentId: Int?,
        @SerializedName("has_children") val hasChildren: Boolean,
        @SerializedName("is_popular") val isPopular: Boolean
    )
}
