/*
 * Delivers the list of reasons an advert or seller can be reported for. Each reason decides for
 * itself, through isSupported, whether it may be offered for a given top category. Gson fills the
 * fields, and the reasons are Parcelable so they can be passed between screens.
 */
package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The reasons an advert or a seller can be reported for.
 */
class AbuseTypesResponse(
    @SerializedName("abuse_types") val abuseTypes: List<AbuseType>?
) : BaseResponse() {

    /**
     * A report reason; [db] is its id sent with a report. A reason may be offered only for the
     * categories in [onlyFor], and never for those in [excludeFor].
     */
    @Parcelize
    data class AbuseType(
        @SerializedName("db") val db: Int,
        @SerializedName("title") val title: String?,
        @SerializedName("only_for") val onlyFor: List<Int>?,
        @SerializedName("exclude_for") val excludeFor: List<Int>?
    ) : Parcelable {

        /**
         * Whether the reason fits adverts of the top category [categoryId]; an empty or missing
         * only-for list allows every category, and an unknown category fits only such reasons.
         */
        fun isSupported(categoryId: Int?): Boolean {
            val only = onlyFor.orEmpty()
            // A non-empty only-for list is strict: with onlyFor [3, 5], category 4 and a null
            // category both return false here.
            if (only.isNotEmpty() && (categoryId == null || categoryId !in only)) {
                return false
            }
            // A null category skips the exclude check, so with excludeFor [3] category 3 gives
            // false but null gives true.
            return categoryId == null || categoryId !in excludeFor.orEmpty()
        }
    }
}
