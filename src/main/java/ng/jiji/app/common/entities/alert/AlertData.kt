/*
 * Carries an alert's optional title, text and drawable icon id; the shorter constructors leave the
 * title null and set the icon to 0.
 */
package ng.jiji.app.common.entities.alert

import androidx.annotation.DrawableRes

class AlertData {

    val title: String?
    val text: String?
    @DrawableRes
    val icon: Int

    constructor(text: String) : this(null, text, 0)
    constructor(text: String, icon: Int) : this(null, text, icon)
    constructor(title: String?, text: String?, @DrawableRes icon: Int) {
        this.title = title
        this.text = text
        this.icon = icon
    }
}
