/*
 * Upper bound for numeric fields with max itself allowed, so with max 100 the value 100 passes and
 * 101 fails.
 */
package ng.jiji.app.pages.base.adapter.fields

/**
 * Fails only when the number is above max; null passes.
 */
data class MaxValueValidator(
    private val max: Long,
    private val errorMessage: FieldError
) : Validator<Long> {
    override fun validate(value: Long?): FieldError? = if (value != null && value > max) errorMessage else null
}
