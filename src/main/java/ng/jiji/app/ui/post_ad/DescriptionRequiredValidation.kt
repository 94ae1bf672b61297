/*
 * A validator setup, passed as a function, that adds only the required check to a string field's
 * validators.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.required

/**
 * Marks the string field as required.
 */
internal object DescriptionRequiredValidation : (Validators<String>) -> Unit {
    override fun invoke(validators: Validators<String>) { validators.required() }
}
