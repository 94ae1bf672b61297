/*
 * The single-value check that the bound validators and the Validators list share, which lets lists
 * nest.
 */
package ng.jiji.app.pages.base.adapter.fields

/**
 * Checks one value of a form field; null means the value is valid.
 */
interface Validator<T> {
    fun validate(value: T?): FieldError?
}
