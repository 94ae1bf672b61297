/*
 * Validator that fails when non-empty text does not fully match a regex.
 */
package ng.jiji.app.pages.base.adapter.fields

import kotlin.text.Regex

import ng.jiji.app.R

data class TextPatternValidator(
        private val regex: Regex,
        private val errorMessage: FieldError = FieldError.MessageRes(R.string.value_doesnt_match_pattern)
) : Validator<String> {

    override fun validate(value: String?): FieldError? {
        // Null or empty text passes; matches tests the whole string, so "ab1" fails against
        // "[a-z]+".
        return if (!value.isNullOrEmpty() && !regex.matches(value))
            errorMessage
        else
            null
    }
}
