/*
 * Adds Int validators from createCountValidator to a Validators list for each field rule, skipping
 * null results; if validations is null, nothing is added.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.Validators

internal class FieldsManagerValidateField2(
    private val field: Field,
    private val manager: FieldsManager
) : Function1<Validators<Int>, Unit> {
    override fun invoke(validators: Validators<Int>) {
        field.validations?.mapNotNull(manager::createCountValidator)?.let { validators.validators.addAll(it) }
    }
}
