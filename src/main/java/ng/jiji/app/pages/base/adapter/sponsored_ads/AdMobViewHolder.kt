/*
 * Binds a native ad row so that the row shows only while the item carries an ad, and reports every
 * bind to the listener.
 */
package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.ui.base.adapter.ItemViewHolder

/**
 * A native AdMob ad slot of a list; the slot stays collapsed while it has no ad.
 */
class AdMobViewHolder(
    view: View,
    private val listener: SponsoredAdCellListener
) : ItemViewHolder<SponsoredAdItem.AdMobItem>(view) {

    override fun onBind(item: SponsoredAdItem.AdMobItem) {
        itemView.isVisible = item.ad != null
        // Reported even when the ad is missing, so an empty slot still reaches the listener.
        listener.onSponsoredAdWatched(item)
    }
}
