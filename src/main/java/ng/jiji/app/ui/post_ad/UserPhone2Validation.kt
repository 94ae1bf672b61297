/*
 * Provides a validation rule for a phone field. It holds the post-ad view model so it can read the
 * current phone regex from that model's config prefs.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.pattern
import ng.jiji.app.pages.base.adapter.fields.required

/**
 * The model is used only to reach its config provider.
 */
internal class UserPhone2Validation(
    private val model: PostAdViewModel,
) : (Validators<String>) -> Unit {

    /**
     * The pattern is read from prefs on each call, so config changes apply to later validations.
     * The format check is registered before required.
     */
    override fun invoke(validators: Validators<String>) {
        // check phone format
        val pattern = model.configProvider.prefs.phoneRegex
        // A number that does not match the regex shows the wrong-phone-number message.
        validators.pattern(pattern, FieldError.MessageRes(R.string.wrong_phone_number))
        // check if the phone is set
        validators.required()
    }
}
