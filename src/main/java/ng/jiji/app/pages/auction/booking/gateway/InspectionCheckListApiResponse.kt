/*
 * Gson reads the menu of conditions, each with an id, its name under condition and its documents.
 * menu and docs return an empty list when the key is absent or null, so callers can iterate
 * without checks. The keys here (condition, doc, format, photos) differ from VehicleCondition and
 * InspectionCheckListDoc, so these are not the domain types and must be mapped to them.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The car conditions a booking can choose ([menu]), each with the documents to bring.
 */
class InspectionCheckListApiResponse(
    @SerializedName("menu") private val _menu: List<Conditions>?
) : BaseApiResponse() {

    val menu: List<Conditions>
        get() = _menu.orEmpty()

    data class Conditions(
        @SerializedName("id") val id: String,
        @SerializedName("condition") val condition: String,
        @SerializedName("docs") private val _docs: List<Doc>?
    ) {
        val docs: List<Doc>
            get() = _docs.orEmpty()
    }

    /**
     * A document: what it is ([doc]), the form it is asked in ([format]) and example photos.
     */
    data class Doc(
        @SerializedName("doc") val doc: String,
        @SerializedName("format") val format: String,
        @SerializedName("photos") val photos: List<String>?
    )
}
