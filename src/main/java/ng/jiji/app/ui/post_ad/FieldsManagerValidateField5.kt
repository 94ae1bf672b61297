/*
 * Adds Long validators from createNumberValidator to a Validators list for each field rule,
 * skipping null results; if validations is null, nothing is added.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.Validators

internal class FieldsManagerValidateField5(
    private val field: Field,
    private val manager: FieldsManager
) : Function1<Validators<Long>, Unit> {
    override fun invoke(validators: Validators<Long>) {
        field.validations?.mapNotNull(manager::createNumberValidator)?.let { validators.validators.addAll(it) }
    }
}
