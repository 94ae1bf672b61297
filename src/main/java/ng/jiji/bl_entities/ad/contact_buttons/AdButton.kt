/*
 * The text defaults to the type's text only when the argument is omitted; an explicit null stays
 * null.
 */
package ng.jiji.bl_entities.ad.contact_buttons

/**
 * A contact button of an ad: its type and its text (the type's default text when none is given).
 */
data class AdButton @JvmOverloads constructor(
    val type: AdButtonType,
    val text: String? = type.text
) {
    fun isType(type: AdButtonType): Boolean = this.type == type
}
