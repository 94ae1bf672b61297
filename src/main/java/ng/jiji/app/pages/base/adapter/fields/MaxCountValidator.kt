/*
 * Caps how many items a field may hold; a null count passes, and exactly max is still valid.
 */
package ng.jiji.app.pages.base.adapter.fields

/**
 * Fails when more than max items are chosen.
 */
data class MaxCountValidator(
    private val max: Int,
    private val errorMessage: FieldError
) : Validator<Int> {
    override fun validate(value: Int?): FieldError? = if (value != null && value > max) errorMessage else null
}
