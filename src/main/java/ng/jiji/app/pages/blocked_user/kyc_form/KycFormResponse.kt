/*
 * Describes a form returned as JSON, mapped by Gson through the @SerializedName keys, and passed
 * between Android components as a Parcelable. Each nested type writes its properties in a fixed
 * order, and its CREATOR reads them back in that same order. Nullable ints, booleans and lists are
 * preceded by a 0/1 presence flag, and lists also carry their size. getFormFieldParams selects the
 * form for one document type and turns its named fields into AttributeFieldParams, each with a
 * widget type, an input mode and ValidatorNew rules.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.fields.AttributeFieldParams
import ng.jiji.bl_entities.fields.ValidatorNew

/**
 * forms holds one field list per document type, and getFormFieldParams reads from it. The other
 * properties are only carried through the parcel here.
 */
data class KycFormResponse(

    @SerializedName("forms")
    val forms: List<Form>?,

    @SerializedName("main")
    val main: List<Form.Field>?,

    @SerializedName("doc_types_on_moderation")
    val docTypesOnModeration: List<Int>?,

    @SerializedName("idcard_photo")
    val needsIDCardPhoto: Boolean?,

    @SerializedName("alert")
    val alert: String?,

    @SerializedName("status")
    val status: String?

) : Parcelable {

    /**
     * Parcel layout is a presence flag, then docType if present, then the field count and each
     * field. The field list has no presence flag, so it is always written and read as a sized
     * list.
     */
    data class Form(

        @SerializedName("doc_type")
        val docType: Int?,

        @SerializedName("form")
        val fields: List<Field>

    ) : Parcelable {

        /**
         * Field is written as seven nullable strings followed by two optional lists. Reordering
         * the constructor parameters requires the same change in writeToParcel and in CREATOR.
         */
        data class Field(

            @SerializedName("field_type")
            val fieldType: String?,

            @SerializedName("input_type")
            val inputType: String?,

            @SerializedName("data_type")
            val dataType: String?,

            @SerializedName("name")
            val name: String?,

            @SerializedName("image")
            val image: String?,

            @SerializedName("placeholder")
            val placeholder: String?,

            @SerializedName("title")
            val title: String?,

            @SerializedName("validation")
            val validations: List<Validation>?,

            @SerializedName("values")
            val values: List<Value>?

        ) : Parcelable {

            /**
             * value is non-null, and createFromParcel asserts it with !!, so any parcel read here
             * must carry a string in that slot.
             */
            data class Value(

                @SerializedName("id")
                val id: Int?,

                @SerializedName("value")
                val value: String,

                @SerializedName("description")
                val description: String?

            ) : Parcelable {

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Value> {
                        override fun createFromParcel(source: Parcel): Value {
                            return Value(
                                if (source.readInt() == 0) null else source.readInt(),
                                source.readString()!!,
                                source.readString()
                            )
                        }

                        override fun newArray(size: Int): Array<Value?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                /**
                 * Zero means the parcel holds no file descriptors, and the same holds for every
                 * describeContents in this class.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // An id of 7 is written as 1 then 7. A null id is written as a single 0, and
                    // the reader then reads no id.
                    if (id == null) dest.writeInt(0)
                    else {
                        dest.writeInt(1)
                        dest.writeInt(id)
                    }
                    dest.writeString(value)
                    dest.writeString(description)
                }

            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Field> {
                    // The seven reads fill fieldType through title in the order writeToParcel
                    // wrote them. Each list is then read as a flag, a count and that many items.
                    override fun createFromParcel(source: Parcel): Field {
                        return Field(
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            if (source.readInt() == 0) null
                            else List(source.readInt()) { Validation.CREATOR.createFromParcel(source) },
                            if (source.readInt() == 0) null
                            else List(source.readInt()) { Value.CREATOR.createFromParcel(source) }
                        )
                    }

                    override fun newArray(size: Int): Array<Field?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(fieldType)
                dest.writeString(inputType)
                dest.writeString(dataType)
                dest.writeString(name)
                dest.writeString(image)
                dest.writeString(placeholder)
                dest.writeString(title)
                // For example, two validations are written as 1, 2 and then each validation's
                // three strings. A null list is written as just 0.
                if (validations == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeInt(validations.size)
                    validations.forEach { it.writeToParcel(dest, flags) }
                }
                if (values == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeInt(values.size)
                    values.forEach { it.writeToParcel(dest, flags) }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Form> {
                // Reads the flag and then docType only when the flag is non-zero. It then reads
                // the count and that many fields, with no presence flag.
                override fun createFromParcel(source: Parcel): Form {
                    return Form(
                        if (source.readInt() == 0) null else source.readInt(),
                        List(source.readInt()) { Field.CREATOR.createFromParcel(source) }
                    )
                }

                override fun newArray(size: Int): Array<Form?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Inside let, the flag 1 is written first and the id is returned for the outer
            // writeInt. For docType 5 this writes 1 then 5. For null, let is skipped and only 0 is
            // written.
            dest.writeInt(
                docType?.let {
                    dest.writeInt(1)
                    it
                } ?: 0
            )
            // The count is written even when it is 0, because createFromParcel always reads one.
            dest.writeInt(fields.size)
            fields.forEach { it.writeToParcel(dest, flags) }
        }
    }

    data class Validation(

        @SerializedName("error_message")
        val errorMessage: String?,

        val type: String?,

        val value: String?

    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Validation> {
                override fun createFromParcel(source: Parcel): Validation {
                    return Validation(
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Validation?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorMessage)
            dest.writeString(type)
            dest.writeString(value)
        }
    }

    /**
     * Returns null when forms is null or no form has the requested docType. If several forms share
     * a docType, find takes the first. For example, a field named "first_name" yields type
     * "person_name" and mode "str", and "phone" yields "input" and "str_phone".
     */
    fun getFormFieldParams(docType: Int): List<AttributeFieldParams>? {

        return (forms?.find {
            it.docType == docType
        }?.fields?.filter {
            // Fields without a name are dropped, so the orEmpty() below never actually produces an
            // empty name.
            !it.name.isNullOrEmpty()
        })?.map {

            val type = when (it.name) {
                LAST_NAME, FIRST_NAME -> "person_name"
                DOC_NUMBER -> "input_info"
                DATE_BIRTH -> "date"
                // Each listed name is rendered as a file input. Any name not listed in this when
                // falls through to "input".
                IMAGES, DOC, FILE, FILES, IMAGE, DOCUMENT, DOCUMENTS -> "file"
                else -> "input"
            }

            val inputMode = when (it.name) {
                PHONE -> "str_phone"
                EMAIL -> "str_email"
                else -> "str"
            }

            // The image URL is set after construction and becomes an empty string when the field
            // has no image.
            AttributeFieldParams(
                it.name.orEmpty(),
                it.title ?: "",
                it.placeholder ?: "",
                type, inputMode,
                it.validations.toValidatorNewList()
            ).also { ret ->
                ret.url = it.image ?: ""
            }
        }

    }

    /**
     * A rule that ValidatorNew.parse rejects by throwing is skipped. When the list is null, empty,
     * or every rule fails, a single Required validator is returned, so every field ends up with at
     * least one validator.
     */
    private fun List<Validation>?.toValidatorNewList(): List<ValidatorNew> {
        return (this?.mapNotNull {
            try {
                ValidatorNew.parse(it.type, it.value, it.errorMessage)
            } catch (_: Exception) {
                null
            }
        } ?: emptyList()).ifEmpty {
            listOf(ValidatorNew.Required("This field is required"))
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (forms, main, docTypesOnModeration, needsIDCardPhoto, alert, status) must
     * match the argument order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (forms == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(forms.size)
            forms.forEach { it.writeToParcel(dest, flags) }
        }
        if (main == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(main.size)
            main.forEach { it.writeToParcel(dest, flags) }
        }
        if (docTypesOnModeration == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(docTypesOnModeration.size)
            docTypesOnModeration.forEach { dest.writeInt(it) }
        }
        // A Boolean is written as a presence flag plus 1 or 0. It is read back as value != 0, so
        // null, true and false all round-trip.
        if (needsIDCardPhoto == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (needsIDCardPhoto) 1 else 0)
        }
        dest.writeString(alert)
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KycFormResponse> {
            override fun createFromParcel(source: Parcel): KycFormResponse {
                // Each list is read as a flag, then a count, then that many items, mirroring
                // writeToParcel. The doc type ids are read as plain ints.
                return KycFormResponse(
                    if (source.readInt() == 0) null
                    else List(source.readInt()) { Form.CREATOR.createFromParcel(source) },
                    if (source.readInt() == 0) null
                    else List(source.readInt()) { Form.Field.CREATOR.createFromParcel(source) },
                    if (source.readInt() == 0) null
                    else List(source.readInt()) { source.readInt() },
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<KycFormResponse?> {
                return arrayOfNulls(size)
            }
        }

        // Properties

        const val FIRST_NAME = "first_name"
        /**
         * getFormFieldParams compares Field.name against these values to choose the type and input
         * mode. Any name absent from its when branches gets the defaults.
         */
        const val LAST_NAME = "last_name"
        const val PHONE = "phone"
        const val EMAIL = "email"
        const val DATE_BIRTH = "date_birth"
        const val DOC_TYPE = "doc_type"
        const val DOC_NUMBER = "doc_number"
        const val IMAGES = "images"
        const val DOC = "doc"
        const val FILE = "file"
        const val FILES = "files"
        const val IMAGE = "image"
        const val DOCUMENT = "document"
        const val DOCUMENTS = "documents"
    }
}
