package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.Validator
import ng.jiji.app.ui.base.adapter.Item

/**
 * Turns the server's form fields into list items and checks their values: what the post-ad form
 * and the group field editor ask of [FieldsManager].
 */
interface IFieldsManager {

    /**
     * The item showing [field] with its value from [values] and its error from [errors]; null for an
     * input type it does not show. [forceEditable] keeps a read-only field editable (the moderator
     * declined its value); [skipRequired] shows a required field as optional.
     */
    fun createFieldItem(
        field: Field,
        values: FormValues,
        errors: Map<String, FieldError>,
        forceEditable: Boolean = false,
        skipRequired: Boolean = false,
    ): Item?

    /** The first error of the field's value, or null when it is valid. */
    fun validateField(field: Field, values: FormValues): FieldError?

    fun createCountValidator(data: Field.Validation): Validator<Int>?

    fun createNumberValidator(data: Field.Validation): Validator<Long>?

    fun createFloatValidator(data: Field.Validation): Validator<Double>?

    fun createStringValidator(data: Field.Validation): Validator<String>?
}
