/*
 * Mirrors the JSON of the document forms for Gson. main holds the shared fields, forms pairs each
 * doc_type with its own fields, and each field carries its values and validation rules. The
 * @SerializedName keys must match the server's. Gson does not enforce Kotlin's non-null types such
 * as name, so a missing key still yields null at runtime.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

/**
 * The document forms: the [main] fields every document has (the document type among them) and,
 * per document type, the fields of that type's form.
 */
data class AuctionVerifyDocsFormsResponse(
    @SerializedName("main")
    val main: List<FieldParamsResponse>,
    @SerializedName("forms")
    val forms: List<FormResponse>
) {

    /**
     * Kept as a list entry rather than a map, so duplicate doc_type values are not merged here.
     */
    data class FormResponse(
        @SerializedName("doc_type")
        val docType: Int,
        @SerializedName("fields")
        val fields: List<FieldParamsResponse>
    )

    data class FieldParamsResponse(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("parent_id")
        val parentId: Int?,
        @SerializedName("name")
        val name: String,
        @SerializedName("data_type")
        val dataType: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("input_type")
        val inputType: String?,
        @SerializedName("placeholder")
        val placeholder: String?,
        @SerializedName("unit")
        val unit: String?,
        @SerializedName("values")
        val values: List<FieldValueResponse>?,
        @SerializedName("validation")
        val validation: List<FieldValidationResponse>?,
        @SerializedName("footnotes")
        val footnotes: List<String>?
    )

    /**
     * A rule a value must follow: its [type] ("required", "min_length", "FileExt"...), the limit or
     * pattern it needs and the message shown when it is broken.
     */
    data class FieldValidationResponse(
        @SerializedName("type")
        val type: String?,
        @SerializedName("value")
        val value: String?,
        @SerializedName("error_message")
        val errorMessage: String?
    )

    /**
     * One choice of a list field, in which only value is declared non-null.
     */
    data class FieldValueResponse(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("value")
        val value: String,
        @SerializedName("title")
        val title: String?
    )
}
