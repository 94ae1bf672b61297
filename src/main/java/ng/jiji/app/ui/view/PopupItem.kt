/*
 * Holds the resource ids one popup entry is built from: a string, an optional drawable and an
 * optional colour.
 */
package ng.jiji.app.ui.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An entry of a [PopupDialog]: its text, its icon (0 for none) and the colour of both (null keeps
 * the popup's default).
 */
interface PopupItem {
    @get:StringRes
    val title: Int

    @get:DrawableRes
    val icon: Int

    @get:ColorRes
    val tint: Int?
}
