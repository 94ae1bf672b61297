/*
 * Maps each opinion rating to a key string, a label, a count template and color and drawable
 * resources. backgroundInactive is 0 for every constant.
 */
package ng.jiji.app.common.entities.opinion.enums

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ng.jiji.app.R

enum class OpinionRating(val key: String,
                         val title: String,
                         val titleCountPlaceholder: String,
                         @ColorRes val textColor: Int,
                         @DrawableRes val icon: Int,
                         @DrawableRes val backgroundActive: Int,
                         @DrawableRes val backgroundInactive: Int) {

    /**
     * titleCountPlaceholder is a format string, so String.format("Positive (%s)", 12) gives
     * "Positive (12)".
     */
    POSITIVE("good", "Positive", "Positive (%s)", R.color.green, R.drawable.ic_positive, R.drawable.green_bordered, 0),
    NEGATIVE("bad", "Negative", "Negative (%s)", R.color.red_button, R.drawable.ic_negative, R.drawable.red_bordered, 0),
    NEUTRAL("neutral", "Neutral", "Neutral (%s)", R.color.orange_button, R.drawable.ic_neutral, R.drawable.orange_bordered, 0)
}
