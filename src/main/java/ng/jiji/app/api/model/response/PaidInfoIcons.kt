/*
 * Maps server strings to drawable ids for advert cards: package types to badge icons, and a car's
 * grade to one of five letter icons. The functions only pick resources and hold no state, so they
 * may be called in any order. Package types are lowercased first, so "VIP" and "vip" give the same
 * icon.
 */
package ng.jiji.app.api.model.response

import androidx.annotation.DrawableRes
import java.util.Locale
import ng.jiji.app.R

/**
 * Badge icon of a paid package type on advert cards, or null for a type without its own icon.
 */
@DrawableRes
fun getPackageIcon(packageType: String?): Int? =
    when (packageType?.lowercase(Locale.ROOT)) {
        "premium" -> R.drawable.ic_boost_premium
        "vip", "vip+" -> R.drawable.ic_boost_vip
        "vip_gold" -> R.drawable.ic_boost_vip_gold
        "diamond" -> R.drawable.ic_profile_premium_service
        "enterprise" -> R.drawable.ic_boost_enterprise
        else -> null
    }

/**
 * Same as [getPackageIcon], for the package type it is called on.
 */
@DrawableRes
@JvmName("packageIconOf")
fun String?.getPackageIcon(): Int? = getPackageIcon(this)

/**
 * Icon of the grade [letter] ("A" to "E") on the grade scale of an inspected car: the letter of
 * the car's [grade] is highlighted, the others are shown plain. Only the first letter of the
 * grade counts, so "B+" highlights B.
 */
@DrawableRes
fun getIconGradeDrawableResId(letter: String, grade: String?): Int {
    // Trims the grade and compares first letters without regard to case. Grade " b+" with letter
    // "B" is selected. A null or blank grade leaves a letter such as "A" plain.
    val selected = grade?.trim()?.firstOrNull()?.uppercaseChar() == letter.firstOrNull()?.uppercaseChar()
    // Case is ignored. Any letter other than A to D falls to the E icons, so "F" shows as E.
    return when (letter.uppercase(Locale.ROOT)) {
        "A" -> if (selected) R.drawable.ic_grade_a_selected else R.drawable.ic_grade_a
        "B" -> if (selected) R.drawable.ic_grade_b_selected else R.drawable.ic_grade_b
        "C" -> if (selected) R.drawable.ic_grade_c_selected else R.drawable.ic_grade_c
        "D" -> if (selected) R.drawable.ic_grade_d_selected else R.drawable.ic_grade_d
        else -> if (selected) R.drawable.ic_grade_e_selected else R.drawable.ic_grade_e
    }
}
