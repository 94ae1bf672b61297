/*
 * Describes the JSON body of an opinions request so Gson can build it field by field. The outer
 * response carries rating counts, the profile owner's info, one page of opinions and a has_more
 * paging flag. Each opinion nests its replies and images, and its rating string can be compared
 * with the constants in its companion.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to the JSON key in its SerializedName, so renaming a Kotlin property is
 * harmless while changing the string breaks parsing. stats arrives as a free string-to-count map
 * rather than as the Stats class.
 */
class OpinionsResponse(
    @SerializedName("stats")
    val stats: Map<String, Int>,

    @SerializedName("user_info")
    val userInfo: UserInfo,

    @SerializedName("results")
    val opinions: List<Opinion>,

    @SerializedName("opinion_id")
    val opinionId: Int?,

    @SerializedName("advert_count")
    val advertCount: Int,

    @SerializedName("has_more")
    val hasMore: Boolean
) : BaseResponse() {

    data class UserInfo(
        @SerializedName("user_id")
        val userId: Int,

        @SerializedName("user_name")
        val userName: String,

        @SerializedName("user_avatar_url")
        val userAvatarUrl: String?,

        @SerializedName("can_leave_opinion")
        val canLeaveOpinion: Boolean
    )

    /**
     * Typed form of three counts whose keys match the bad, neutral and good rating constants
     * below.
     */
    data class Stats(
        @SerializedName("bad")
        val bad: Int,

        @SerializedName("neutral")
        val neutral: Int,

        @SerializedName("good")
        val good: Int
    )

    /**
     * likesCount, liked and replyCount are var, so they can be changed on a parsed instance, while
     * everything else is fixed once Gson fills it. images may be null, whereas replies is typed
     * non-null.
     */
    data class Opinion(
        @SerializedName("id")
        val id: Long,

        @SerializedName("user_id")
        val userId: Int,

        @SerializedName("status")
        val status: String,

        @SerializedName("comment")
        val comment: String,

        @SerializedName("rating")
        val rating: String,

        @SerializedName("user_name")
        val userName: String,

        @SerializedName("user_avatar_url")
        val userAvatarUrl: String?,

        @SerializedName("likes_count")
        var likesCount: Int,

        @SerializedName("liked")
        var liked: Boolean,

        @SerializedName("date")
        val date: String?,

        @SerializedName("replies")
        val replies: List<Reply>,

        @SerializedName("reply_count")
        var replyCount: Int,

        @SerializedName("reply_next_url")
        val replyNextUrl: String,

        @SerializedName("images")
        val images: List<Image>?
    ) {
        /**
         * Reply ids are Int while opinion ids are Long, so the two cannot be mixed without
         * conversion.
         */
        data class Reply(
            @SerializedName("id")
            val id: Int,

            @SerializedName("comment")
            val comment: String,

            @SerializedName("user_name")
            val userName: String,

            @SerializedName("user_avatar_url")
            val userAvatarUrl: String?,

            @SerializedName("likes_count")
            val likesCount: Int
        )

        /**
         * Every field is nullable, so callers must handle an image with no id, url or icon.
         */
        data class Image(
            @SerializedName("id")
            val id: Long?,

            @SerializedName("url")
            val url: String?,

            @SerializedName("icon")
            val icon: String?
        )

        /**
         * String values for comparison with Opinion.rating. The first four sit together, and the
         * last two are kept as a separate pair.
         */
        companion object {
            const val RATING_EXCELLENT = "excellent"
            const val RATING_GOOD = "good"
            const val RATING_NEUTRAL = "neutral"
            const val RATING_BAD = "bad"

            const val RATING_POSITIVE = "positive"
            const val RATING_NEGATIVE = "negative"
        }
    }
}
