/*
 * Formats an Int as eight hex digits, left-padding from "ff000000".
 */
package ng.jiji.app.ui.util.ext

fun Int.toHexARGB(): String {
    var hex = Integer.toHexString(this)
    if (hex.length < 8) {
        hex = "ff000000".substring(0, 8 - hex.length) + hex
    }
    return hex
}
