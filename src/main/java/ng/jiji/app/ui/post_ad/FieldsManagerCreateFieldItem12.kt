/*
 * Adds to a Validators list one Double validator for each field rule that the manager's float
 * factory maps to non-null; if validations is null, nothing is added.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.Validators

internal class FieldsManagerCreateFieldItem12(
    private val field: Field,
    private val manager: FieldsManager
) : Function1<Validators<Double>, Unit> {
    override fun invoke(validators: Validators<Double>) {
        field.validations?.mapNotNull(manager::createFloatValidator)?.let { validators.validators.addAll(it) }
    }
}
