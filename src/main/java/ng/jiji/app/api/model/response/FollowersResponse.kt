/*
 * Gson maps a paged JSON reply onto this class: a nullable results list of users, the total count
 * and a flag saying whether another page follows.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class FollowersResponse (
    @SerializedName("results")
    val users: List<User>?,

    @SerializedName("total_count")
    val totalCount: Int,

    @SerializedName("has_next")
    val hasNext: Boolean

) : BaseResponse() {

    /**
     * isFollowing is a var, so it can be flipped in place after parsing while the other fields
     * stay fixed.
     */
    data class User (
        @SerializedName("user_id")
        val id: Int,

        @SerializedName("guid")
        val guid: String,

        @SerializedName("first_name")
        val firstName: String?,

        @SerializedName("last_name")
        val lastName: String?,

        @SerializedName("avatar_url")
        val avatarUrl: String?,

        @SerializedName("url")
        val url: String?,

        @SerializedName("is_following")
        var isFollowing: Boolean
    )

}
