/*
 * Shows a floating speed of sale hint above its info icon on click, using the same market price
 * row holder and the same balloon styling as the market price hint.
 */
package ng.jiji.app.ui.auction

import android.view.Gravity
import android.view.View
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.getString

internal class SpeedOfSaleInfoClick(
    private val holder: AuctionItemsAdapter.MarketPriceViewHolder,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        // A fresh balloon is built for each click; the arrow is hidden, so its position rule
        // changes nothing visible.
        val balloon = Balloon.Builder(holder.binding.ivSpeedOfSaleInfo.context)
            .setMaxWidth(320)
            .setText(holder.getString(R.string.auction_speed_of_sale_hint))
            .setTextColorResource(R.color.text_primary)
            .setTextSize(14f)
            .setTextLineSpacing(8f)
            .setTextGravity(Gravity.START)
            .setElevation(6)
            .setMarginHorizontal(8)
            .setIsVisibleArrow(false)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setPaddingHorizontal(16)
            .setPaddingVertical(8)
            .setCornerRadius(16f)
            .setBackgroundColorResource(R.color.white)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setAutoDismissDuration(10000L)
            .build()
        // It fades out on its own after ten seconds.
        balloon.showAlignTop(holder.binding.ivSpeedOfSaleInfo)
    }
}
