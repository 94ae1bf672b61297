/*
 * Wraps one language as a list row of the item_change_language type, with a flag marking the
 * selected language.
 */
package ng.jiji.app.ui.dialog

import ng.jiji.app.R
import ng.jiji.app.api.model.response.LanguagesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * @see ng.jiji.app.api.model.response.LanguagesResponse.Language
 */
class LanguageItem(
    val language: LanguagesResponse.Language,
    val selected: Boolean = false
) : Item {

    override val type: Int = R.layout.item_change_language

    /**
     * Rows are the same item when their language ids match; content equality then depends only on
     * the selected flag.
     */
    override fun idSameAs(other: Item): Boolean {
        return other is LanguageItem && language.id == other.language.id
    }

    override fun contentSameAs(other: Item): Boolean {
        return other is LanguageItem && selected == other.selected
    }
}
