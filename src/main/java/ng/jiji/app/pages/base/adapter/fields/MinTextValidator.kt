/*
 * Rejects non-empty strings shorter than min; for example, min 3 rejects "ab" but accepts "".
 * errorMessage overrides the default message.
 */
package ng.jiji.app.pages.base.adapter.fields

import ng.jiji.app.R

data class MinTextValidator(private val min: Int,
                            private val errorMessage: FieldError? = null) : Validator<String> {

    override fun validate(value: String?): FieldError? {
        return if (!value.isNullOrEmpty() && value.length < min) {
            errorMessage ?: FieldError.MessageRes(R.string.field_min_length_error, listOf(min))
        } else null
    }
}
