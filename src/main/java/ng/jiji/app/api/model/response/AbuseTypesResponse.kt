package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The reasons a user may give when reporting an advert (abuse_types.json) or a seller
 * (seller_abuse_types.json).
 */
class AbuseTypesResponse(
    @SerializedName("abuse_types")
    val abuseTypes: List<AbuseType>?
) : BaseResponse() {

    /**
     * A reason: [db] is its id sent back with the report, [title] its text. [onlyFor] limits it to
     * the listed categories (none: every category), [excludeFor] leaves it out for the listed ones.
     */
    @Parcelize
    data class AbuseType(
        @SerializedName("db")
        val db: Int,

        @SerializedName("title")
        val title: String?,

        @SerializedName("only_for")
        val onlyFor: List<Int>?,

        @SerializedName("exclude_for")
        val excludeFor: List<Int>?
    ) : Parcelable {

        /**
         * Whether the reason applies to an advert of the given top category. With no category
         * known, only reasons that are not limited to some categories apply.
         */
        fun isSupported(topCategoryId: Int?): Boolean {
            if (topCategoryId == null) return onlyFor.isNullOrEmpty()
            if (!onlyFor.isNullOrEmpty() && topCategoryId !in onlyFor) return false
            return excludeFor?.contains(topCategoryId) != true
        }
    }
}
