/*
 * Turns auction verification API responses into screen models, and stores document lists as JSON
 * through the injected Gson. The status response becomes a list that starts with a made-up
 * agreement row, followed by one row per document with its status string mapped to an enum. The
 * forms response becomes SubmitDocFormParams, with both the main field options and the per-type
 * forms limited to the given doc types.
 */
package ng.jiji.app.pages.auction_docs.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ng.jiji.app.pages.auction_docs.model.api.AuctionDocumentResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsFormsResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsResponse
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.ValidatorNew
import java.lang.reflect.Type
import javax.inject.Inject

class AuctionDocsConverter @Inject constructor(private val gson: Gson) {

    /**
     * The element type is erased at runtime, so Gson needs this parameterized type. docsFromJson
     * and docsToJson share it, which keeps the round trip on the same shape.
     */
    private val docListType: Type = TypeToken.getParameterized(
        MutableList::class.java, AuctionDocumentState::class.java).type

    fun fromNetwork(data: AuctionVerifyDocsResponse): List<AuctionDocumentState> {
        // the agreement entry always comes first
        val agreementState = AuctionDocumentState(listOf(),
            "",
            if (data.agreementSigned) {
                AuctionVerifyDocState.Verified
            } else {
                AuctionVerifyDocState.Required
            },
            AuctionVerifyDocType.Agreement,
            false
        )

        val documents = data.documents
        return listOf(agreementState) + documents.map { fromNetwork(it) }
    }

    private fun fromNetwork(data: AuctionDocumentResponse): AuctionDocumentState {
        return AuctionDocumentState(
            data.docTypes,
            data.title,
            parseDocStatus(data.status),
            AuctionVerifyDocType.Document,
            false
        )
    }

    /**
     * Matching is exact. Any other string, including a different casing such as "Verified", gives
     * Unknown rather than failing.
     */
    private fun parseDocStatus(status: String): AuctionVerifyDocState {
        return when (status) {
            "required" -> AuctionVerifyDocState.Required
            "verified" -> AuctionVerifyDocState.Verified
            "on_review" -> AuctionVerifyDocState.Waiting
            "declined" -> AuctionVerifyDocState.Declined
            else -> AuctionVerifyDocState.Unknown
        }
    }

    fun docsFromJson(value: String): List<AuctionDocumentState> {
        // Reads the format that docsToJson writes. Malformed JSON makes Gson throw.
        return gson.fromJson(value, docListType)
    }

    fun docsToJson(value: List<AuctionDocumentState>): String {
        return gson.toJson(value, docListType)
    }

    // filterValues == null keeps all values
    private fun fromNetwork(data: AuctionVerifyDocsFormsResponse.FieldParamsResponse, filterValues: Set<Int>? = null): AuctionSubmitDocFieldParams {
        // Missing ids become 0. With filterValues {2, 5}, values with ids 1, 2 and 5 keep only 2
        // and 5. Null values or validation stay null, and mapNotNull drops validation rules of
        // unknown type.
        return AuctionSubmitDocFieldParams(
            data.id ?: 0,
            data.parentId ?: 0,
            data.name,
            data.dataType,
            data.title,
            data.inputType,
            data.placeholder,
            data.unit,
            data.values?.filter { filterValues?.contains(it.id) ?: true }?.map  { fromNetwork(it) },
            data.validation?.mapNotNull { fromNetwork(it) },
            data.footnotes,
        )
    }

    /**
     * Returns null for a missing or unrecognised type, and the caller drops it. Several spellings
     * map to one validator. FileSize becomes a Max that carries the raw type along.
     */
    private fun fromNetwork(data: AuctionVerifyDocsFormsResponse.FieldValidationResponse): ValidatorNew? {
        val type = data.type ?: return null
        return when (type) {
            "required", "DataRequired" -> ValidatorNew.Required(data.errorMessage)
            "min", "Min", "min_length", "MinLength", "min_value", "MinValue", "min_count", "MinCount" -> ValidatorNew.Min(type, data.value, data.errorMessage)
            "max", "Max", "max_length", "MaxLength", "max_value", "MaxValue", "max_count", "MaxCount" -> ValidatorNew.Max(type, data.value, data.errorMessage)
            "pattern", "Pattern" -> ValidatorNew.RegExp(type, data.errorMessage, data.value)
            "AnyRegexp" -> ValidatorNew.RegExpMulti(data.errorMessage, data.value)
            "PhoneRegexp" -> ValidatorNew.RegExp(type, data.errorMessage, data.value)
            "FileExt" -> ValidatorNew.FileTypes(type, data.errorMessage, data.value)
            "FileSize" -> ValidatorNew.Max(type, data.value, data.errorMessage)
            else -> {
                null
            }
        }
    }

    private fun fromNetwork(value: AuctionVerifyDocsFormsResponse.FieldValueResponse): IFieldValue {
        // A missing id becomes 0. The -1 and false arguments are the same for every value.
        return FieldValue(value.id ?: 0, value.value, value.title, -1, false)
    }

    /**
     * validDocTypes is used twice: to trim the option values of main fields, and to keep only the
     * forms whose docType is listed. Those forms are keyed by docType, and if two forms share one,
     * associate keeps the last.
     */
    fun fromNetwork(forms: AuctionVerifyDocsFormsResponse, validDocTypes: Set<Int>): SubmitDocFormParams {
        return SubmitDocFormParams(
            forms.main.map { fromNetwork(it, validDocTypes) },
            forms.forms
                .filter { it.docType in validDocTypes }
                .associate { form ->
                  form.docType to form.fields.map { fromNetwork(it) }
                }
        )
    }
}
