/*
 * Validator that fails on null values and on blank Strings.
 */
package ng.jiji.app.pages.base.adapter.fields

data class RequiredValidator<T>(
        private val errorMessage: FieldError? = null
) : Validator<T> {

    override fun validate(value: T?): FieldError? {
        // Non-String values fail only when null; whitespace-only text fails.
        return if (value == null || (value as? String)?.isBlank() == true)
            errorMessage ?: FieldError.Required
        else
            null
    }
}
