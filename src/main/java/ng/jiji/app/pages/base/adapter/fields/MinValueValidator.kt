/*
 * Lower bound for numeric fields with min itself allowed, so with min 10 the value 10 passes and 9
 * fails.
 */
package ng.jiji.app.pages.base.adapter.fields

/**
 * Fails only when the number is below min; null passes.
 */
data class MinValueValidator(
    private val min: Long,
    private val errorMessage: FieldError
) : Validator<Long> {
    override fun validate(value: Long?): FieldError? = if (value != null && value < min) errorMessage else null
}
