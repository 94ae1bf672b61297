/*
 * Adds to a Validators list the Int validators that createCountValidator builds from the field's
 * rules, skipping nulls; if validations is null, nothing is added.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.Validators

internal class FieldsManagerValidateField3(
    private val field: Field,
    private val manager: FieldsManager
) : Function1<Validators<Int>, Unit> {
    override fun invoke(validators: Validators<Int>) {
        field.validations?.mapNotNull(manager::createCountValidator)?.let { validators.validators.addAll(it) }
    }
}
