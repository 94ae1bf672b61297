/*
 * Builds number validators for a Field through the model's fieldsManager and appends them to the
 * Validators<Long> passed to invoke.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.Validator
import ng.jiji.app.pages.base.adapter.fields.Validators

internal class PostAdViewModelCreateFieldItemLambda(
    private val field: Field,
    private val model: PostAdViewModel
) : Function1<Validators<Long>, Unit> {
    override fun invoke(toApply: Validators<Long>) {
        val validations = field.validations
        // A null validations list adds nothing. Rules for which createNumberValidator returns null
        // are skipped, so three rules with one null result add two validators.
        if (validations != null) {
            val collection = ArrayList<Validator<Long>>()
            for (validation in validations) {
                val validator: Validator<Long>? =
                    model.fieldsManager.createNumberValidator(validation)
                if (validator != null) {
                    collection.add(validator)
                }
            }

            toApply.validators.addAll(collection)
        }
    }
}
