/*
 * Binds a native Facebook ad row into a TextView that the holder adds to its root when created,
 * and hands the whole row to the ad for interaction.
 */
package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import ng.jiji.app.ui.base.adapter.ItemViewHolder

/**
 * A native Facebook ad slot of a list: its headline and text, the slot taking the ad's clicks;
 * collapsed while it has no ad.
 */
open class FacebookAdViewHolder(
    view: View,
    private val listener: SponsoredAdCellListener
) : ItemViewHolder<SponsoredAdItem.FacebookAdItem>(view) {

    /**
     * Added only when the root is a ViewGroup; otherwise the text is set on a view that is never
     * attached.
     */
    private val text: TextView = TextView(view.context).also { textView ->
        (view as? ViewGroup)?.addView(textView)
    }

    override fun onBind(item: SponsoredAdItem.FacebookAdItem) {
        val ad = item.ad
        itemView.isVisible = ad != null
        if (ad != null) {
            // Null or empty parts are dropped, so a headline alone shows without a trailing blank
            // line.
            text.text = listOfNotNull(ad.adHeadline, ad.adBodyText)
                .filter { it.isNotEmpty() }
                .joinToString("\n")
            ad.registerViewForInteraction(itemView)
        }
        // Runs for rows without an ad too.
        listener.onSponsoredAdWatched(item)
    }
}
