/*
 * Switches a MaterialButton between an enabled color scheme and a neutral disabled one. Neither
 * function calls setEnabled, so click handling is unchanged.
 */
package ng.jiji.app.ui.util.ext

import androidx.annotation.ColorRes
import com.google.android.material.button.MaterialButton
import ng.jiji.app.R

fun MaterialButton.setEnable(flag: Boolean, @ColorRes enableColorId: Int = R.color.primary50) {
	if (flag) {
		setBackgroundTintList(context.getColorStateListCompat(enableColorId))
		// Text color is white_or_black in both states; only the background tint differs.
		setTextColor(context.getColorCompat(R.color.white_or_black))
	} else {
		setBackgroundTintList(context.getColorStateListCompat(R.color.neutral10))
		setTextColor(context.getColorCompat(R.color.white_or_black))
	}
}

fun MaterialButton.setOutlinedEnable(flag: Boolean, @ColorRes enableColorId: Int = R.color.primary50) {
    if (flag) {
        setStrokeColor(context.getColorStateListCompat(enableColorId))
        setTextColor(context.getColorCompat(enableColorId))
    } else {
        // Icon tint is set only in this branch, so enabling a button that was disabled earlier
        // leaves its icon neutral30.
        setIconTint(context.getColorStateListCompat(R.color.neutral30))
        setStrokeColor(context.getColorStateListCompat(R.color.neutral30))
        setTextColor(context.getColorCompat(R.color.neutral30))
    }
}
