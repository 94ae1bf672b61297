/*
 * Describes a top category by id, title string resource and drawable.
 */
package ng.jiji.app.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TopCategory(val id: Int, @StringRes val titleResId: Int, @DrawableRes val img: Int)
