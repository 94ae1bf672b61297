/*
 * Returns the given error for a non-null value strictly above the bound; null and equal values
 * pass.
 */
package ng.jiji.app.pages.base.adapter.fields

data class MaxDoubleValueValidator(
    private val min: Double,
    private val errorMessage: FieldError
) : Validator<Double> {

    override fun validate(value: Double?): FieldError? {
        return if (value != null && value > min) errorMessage else null
    }
}
