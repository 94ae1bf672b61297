/*
 * Lower bound on chosen items where reaching min is enough, so with min 1 null and 0 fail and 1
 * passes.
 */
package ng.jiji.app.pages.base.adapter.fields

/**
 * Fails when fewer than min items are chosen; null counts as none.
 */
data class MinCountValidator(
    private val min: Int,
    private val errorMessage: FieldError
) : Validator<Int> {
    override fun validate(value: Int?): FieldError? = if ((value ?: 0) < min) errorMessage else null
}
