/*
 * Gson fills formFields from "form_fields", and callers read it only through the getter.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field

/**
 * The extra form fields a chosen value of another field brings in.
 */
class ExtendedFormFieldsResponse(
    @SerializedName("form_fields") private val formFields: List<Field>?
) : BaseResponse() {

    /**
     * Gives an empty list, never null, when the key was missing.
     */
    fun getFormFields(): List<Field> = formFields.orEmpty()
}
