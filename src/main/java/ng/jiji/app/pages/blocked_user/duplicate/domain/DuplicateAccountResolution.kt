/*
 * Holds one resolution option, deserialized by Gson from JSON. Its type string is matched against
 * the DuplicateAccountResolutionType keys.
 */
package ng.jiji.app.pages.blocked_user.duplicate.domain

import com.google.gson.annotations.SerializedName

data class DuplicateAccountResolution(
    @SerializedName("description")
    val description: String,
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("can_load_doc")
    val canLoadDoc: Boolean?,
)
