/*
 * Holds the gallery's call-to-action settings as Android resource ids that are fixed at
 * construction. The second button's text and icon may be null; only isPhoneVisible changes, and it
 * starts false.
 */
package ng.jiji.bl_entities.ad.image

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The call-to-action buttons shown on the last page of an ad's photo gallery: a call button and an
 * optional second (chat or WhatsApp) button. isPhoneVisible turns true once the phone was revealed.
 */
class CTAData(
    @StringRes titleResId: Int,
    @StringRes secondButtonTitle: Int?,
    @DrawableRes secondButtonIconResId: Int?,
    isSecondBtnVisible: Boolean
) {
    @StringRes
    val firstBtnText: Int = titleResId
    @StringRes
    val secondBtnText: Int? = secondButtonTitle
    @DrawableRes
    val secondBtnIcon: Int? = secondButtonIconResId
    val secondBtnVisible: Boolean = isSecondBtnVisible
    var isPhoneVisible: Boolean = false
}
