/*
 * Lists the actions of the advert toolbar popup menu, each holding its string, drawable and color
 * resources for PopupItem. Every entry passes a tint, so the null default is never used here.
 * FollowSeller and UnfollowSeller share one icon and differ only in title.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.ui.view.PopupItem

enum class AdvertToolbarItem(
    override val title: Int,
    override val icon: Int,
    override val tint: Int? = null
) : PopupItem {
    Share(
        R.string.ad_menu_share,
        R.drawable.ic_share_outlined,
        R.color.text_primary
    ),
    FollowSeller(
        R.string.ad_menu_follow_seller,
        R.drawable.ic_follow,
        R.color.text_primary
    ),
    UnfollowSeller(
        R.string.ad_menu_unfollow_seller,
        R.drawable.ic_follow,
        R.color.text_primary
    ),
    HideAd(
        R.string.ad_menu_dont_show_ad,
        R.drawable.ic_hide,
        R.color.text_primary
    ),
    HideAds(
        R.string.ad_menu_dont_show_seller,
        R.drawable.ic_block_seller,
        R.color.text_primary
    ),
    /**
     * The only entry tinted with the error color rather than the primary text color.
     */
    ReportAbuse(
        R.string.report_this_seller,
        R.drawable.ic_report_abuse_outline,
        R.color.error50
    ),
    ;
}
