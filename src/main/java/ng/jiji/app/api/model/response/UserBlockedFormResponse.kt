/*
 * Models a Gson-mapped response describing the document forms a blocked user can submit, and turns
 * it into AttributeFieldParams for building input screens. The first Main entry supplies the
 * doc-type selector and its options. Moderation ids are resolved against those options to get
 * titles. getFormFieldParams picks the form whose docType equals the chosen option id and maps its
 * fields. The derived properties are rebuilt on every access, so changes to the lists show up the
 * next time they are read.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.fields.AttributeFieldParams
import ng.jiji.bl_entities.fields.FieldValue

data class UserBlockedFormResponse(
    val forms: List<Form>?,
    val main: List<Main>?,
    @SerializedName("doc_types_on_moderation")
    val docTypesOnModeration: List<Int>?,
    val alert: String,
    val status: String
) {

    /**
     * Looks up each moderation id among the options of the first Main entry and drops ids with no
     * match, so ids [2, 5] with options {2: "Passport"} give ["Passport"]. A null list at any step
     * gives an empty list.
     */
    val docTypesOnModerationTitles: List<String>
        get() {
            val values = main?.firstOrNull()?.values
            return docTypesOnModeration?.mapNotNull { id ->
                values?.find { it.id == id }?.value
            } ?: listOf()
        }

    /**
     * Each entry's value is used as both its title and its value, with nothing selected.
     */
    val docTypes: List<FieldValue>
        get() = main?.firstOrNull()?.values?.map { value ->
            FieldValue(
                value.id,
                value.value,
                value.value,
                false
            )
        } ?: listOf()

    /**
     * Null when main is null or empty. Otherwise each missing attribute falls back to a fixed
     * default, and the key falls back to DOC_TYPE.
     */
    val docTypeParam: AttributeFieldParams?
        get() = main?.firstOrNull()?.let { main ->
            AttributeFieldParams(
                key = main.name ?: DOC_TYPE,
                title = main.title ?: "Choose doc type",
                placeholder = main.placeholder ?: "Choose doc type",
                type = main.inputType ?: "single_select",
                dataType = main.dataType ?: "int",
                validators = main.validations?.toValidatorNewList()
            )
        }

    /**
     * Returns null when forms is null or no form has this docType. A form whose docType is null
     * never matches.
     */
    fun getFormFieldParams(docType: Int): List<AttributeFieldParams>? =
        forms?.firstOrNull { it.docType == docType }?.let { form ->
            form.fields.filter {
                // Fields with a null or empty name are skipped, so every resulting key is
                // non-empty.
                !it.name.isNullOrEmpty()
            }.map { f ->
                AttributeFieldParams(
                    key = f.name,
                    title = f.title ?: "",
                    placeholder = f.placeholder ?: "",
                    type = when (f.name) {
                        // Any of the file-like names gives "file", doc_number gives "input_info"
                        // and any other name gives "input". Name matching is exact and
                        // case-sensitive.
                        IMAGE, IMAGES, DOC, DOCUMENT, DOCUMENTS, FILE, FILES -> "file"
                        DOC_NUMBER -> "input_info"
                        else -> "input"
                    },
                    dataType = when (f.name) {
                        // Only the phone and email names get specialised string types.
                        PHONE -> "str_phone"
                        EMAIL -> "str_email"
                        else -> "str"
                    },
                    validators = f.validations.toValidatorNewList()
                ).apply {
                    // The image URL is set after construction and is an empty string when the
                    // field has no image.
                    url = f.image ?: ""
                }
            }
        }

    data class Form(
        @SerializedName("doc_type")
        val docType: Int?,
        @SerializedName("form")
        val fields: List<Field>
    ) {
        data class Field(
            @SerializedName("data_type")
            val dataType: String?,
            @SerializedName("field_type")
            val fieldType: String?,
            val image: String?,
            @SerializedName("input_type")
            val inputType: String?,
            val name: String?,
            val placeholder: String?,
            val title: String?,
            @SerializedName("validation")
            val validations: List<Validation>?,
            val values: List<Value>
        ) {
            data class Value(
                val id: Int?,
                val value: String?
            )
        }
    }

    /**
     * Only the first Main entry is read by this class.
     */
    data class Main(
        @SerializedName("field_type")
        val fieldType: String?,
        @SerializedName("input_type")
        val inputType: String?,
        @SerializedName("data_type")
        val dataType: String?,
        val name: String?,
        val placeholder: String?,
        val title: String?,
        @SerializedName("validation")
        val validations: List<Validation>?,
        val values: List<Value>?
    ) {
        /**
         * Option ids are compared against docTypesOnModeration and passed to getFormFieldParams as
         * the doc type.
         */
        data class Value(
            val id: Int,
            val value: String
        )
    }

    data class Validation(
        @SerializedName("error_message")
        val errorMessage: String?,
        val type: String?,
        val value: String?
    )

    /**
     * These names drive key defaults and the type choices in getFormFieldParams.
     */
    companion object {
        const val DOC_TYPE = "doc_type"
        const val DOC_NUMBER = "doc_number"
        const val IMAGE = "image"
        const val IMAGES = "images"
        const val DOC = "doc"
        const val DOCUMENT = "document"
        const val DOCUMENTS = "documents"
        const val FILE = "file"
        const val FILES = "files"
        const val PHONE = "phone"
        const val EMAIL = "email"
    }
}
