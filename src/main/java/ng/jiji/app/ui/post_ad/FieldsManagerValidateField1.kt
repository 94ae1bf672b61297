/*
 * Adds to a Validators list one String validator for each field rule that createStringValidator
 * maps to non-null; if validations is null, nothing is added.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.Validators

internal class FieldsManagerValidateField1(
    private val field: Field,
    private val manager: FieldsManager
) : Function1<Validators<String>, Unit> {
    override fun invoke(validators: Validators<String>) {
        field.validations?.mapNotNull(manager::createStringValidator)?.let { validators.validators.addAll(it) }
    }
}
