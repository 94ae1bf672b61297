/*
 * Form field that holds a text value together with a moderation status string, optional length
 * bounds and a validator.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.Validator

data class ModeratedStringItem(
        override val name: String,
        val label: Text?,
        var text: String? = null,
        val status: String? = null,
        val length: Pair<Int, Int>? = null,
        val validator: Validator<String>? = null,
        override var error: FieldError? = null
): FieldItem {
    /**
     * Always uses the status text-field layout and is always enabled, so callers cannot disable
     * this field.
     */
    override val type: Int = R.layout.item_field_text_status
    override val enabled: Boolean = true
}
