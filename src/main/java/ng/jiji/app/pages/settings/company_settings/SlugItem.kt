/*
 * Describes the company slug row of the settings form, with the current slug, its review status
 * and the site URL, drawn with the item_company_slug layout and always enabled.
 */
package ng.jiji.app.pages.settings.company_settings

import kotlin.Pair
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.Validator

data class SlugItem(
    val slug: String?,
    val status: String?,
    val site: String?,

    val length: Pair<Int, Int>? = null,

    val validator: Validator<String>? = null,

    override var error: FieldError? = null
) : FieldItem {

    override val name = CompanySettingsField.COMPANY_SLUG.id

    override val type: Int
        get() = R.layout.item_company_slug

    override val enabled: Boolean
        get() = true
}
