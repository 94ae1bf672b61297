/*
 * Pairs each opinion status key with a display title and a color resource, using the same green,
 * orange and red as OpinionRating.
 */
package ng.jiji.app.common.entities.opinion.enums

import androidx.annotation.ColorRes
import ng.jiji.app.R

enum class OpinionStatus(val key: String,
                         val title: String,
                         @ColorRes val textColor: Int) {

    ACTIVE("active", "Active", R.color.green),
    ON_MODERATION("on_moderation", "On moderation", R.color.orange_button),
    DECLINED("declined", "Declined", R.color.red_button)
}
