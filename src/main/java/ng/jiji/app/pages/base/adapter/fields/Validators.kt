/*
 * Combines the validators of one field into one validator, so a whole list can itself be added to
 * another list.
 */
package ng.jiji.app.pages.base.adapter.fields

/**
 * The validators of one field, filled by init (add, required, minText, pattern...); the value is
 * valid when all pass, otherwise the first error is given.
 */
class Validators<T>(init: Validators<T>.() -> Unit = {}) : Validator<T> {

    val validators: MutableList<Validator<T>> = mutableListOf()

    // Runs the builder after validators is initialised, because initialisers run in textual order;
    // above that property, add would fail.
    init {
        init()
    }

    fun add(validator: Validator<T>): Boolean = validators.add(validator)

    // Checks run in the order added and stop at the first error, since the sequence is lazy; an
    // empty list always passes.
    override fun validate(value: T?): FieldError? =
        validators.asSequence().mapNotNull { it.validate(value) }.firstOrNull()
}
