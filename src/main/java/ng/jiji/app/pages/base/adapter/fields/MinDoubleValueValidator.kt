/*
 * Returns the given error for a non-null value strictly below min; null and equal values pass.
 */
package ng.jiji.app.pages.base.adapter.fields

data class MinDoubleValueValidator(
    private val min: Double,
    private val errorMessage: FieldError
) : Validator<Double> {

    override fun validate(value: Double?): FieldError? {
        return if (value != null && value < min) { errorMessage } else null
    }
}
