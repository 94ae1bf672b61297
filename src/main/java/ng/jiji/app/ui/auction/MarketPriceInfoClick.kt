/*
 * Shows a floating text hint above the market price info icon when it is clicked, built with the
 * balloon library on each click.
 */
package ng.jiji.app.ui.auction

import android.view.Gravity
import android.view.View
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.getString

internal class MarketPriceInfoClick(
    private val holder: AuctionItemsAdapter.MarketPriceViewHolder,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        // The balloon is built from the icon's own context; no arrow is drawn, so the arrow
        // position rule has no visible effect.
        val balloon = Balloon.Builder(holder.binding.ivMarketPriceInfo.context)
            .setMaxWidth(320)
            .setText(holder.getString(R.string.auction_market_price_hint))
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
        // It is shown above the icon, fades in, and dismisses itself after 10000 ms, which is ten
        // seconds.
        balloon.showAlignTop(holder.binding.ivMarketPriceInfo)
    }
}
