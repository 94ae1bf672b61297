/*
 * Rejects strings longer than max characters, using errorMessage or a default max-length message
 * with max as its argument. Null and empty strings pass.
 */
package ng.jiji.app.pages.base.adapter.fields

import ng.jiji.app.R

data class MaxTextValidator(private val max: Int,
                            private val errorMessage: FieldError? = null) : Validator<String> {

    override fun validate(value: String?): FieldError? {
        return if (!value.isNullOrEmpty() && value.length > max) {
            errorMessage ?: FieldError.MessageRes(R.string.field_max_length_error, listOf(max))
        } else {
            null
        }
    }
}
