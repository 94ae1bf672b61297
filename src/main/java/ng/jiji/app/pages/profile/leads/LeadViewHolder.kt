/*
 * Shows one advert's lead summary in a list row: image, price, title with an optional highlighted
 * search match, and a line of counter icons. The constructor attaches the shared click listener
 * and looks up the child views once. bind is then called for each row and stores the advert as the
 * row's tag before filling the views.
 */
package ng.jiji.app.pages.profile.leads

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.labels.SpannableTextBuilder
import ng.jiji.imageloader.RetriableImageView
import ng.jiji.utils.texts.TextUtils

class LeadViewHolder(itemView: View, listener: View.OnClickListener?)
    : RecyclerView.ViewHolder(itemView) {

    private val imageView: RetriableImageView
    private val titleView: TextView
    private val priceView: TextView
    private val statsView: TextView

    init {
        itemView.setOnClickListener(listener)
        imageView = itemView.findViewById(R.id.image)
        titleView = itemView.findViewById(R.id.title)
        priceView = itemView.findViewById(R.id.price)
        statsView = itemView.findViewById(R.id.stats)
    }

    /**
     * Every field is set on each call, because a recycled holder still shows the previous advert's
     * values.
     */
    fun bind(ad: LeadAdvertInfo, highlightText: String?) {
        itemView.tag = ad
        priceView.text = ad.advertPrice

        // The check ignores case, so the highlight "car" matches the title "Red Car". TextUtils
        // gets a three-part format whose middle part is coloured green.
        if (highlightText != null &&
                ad.advertTitle.lowercase().contains(highlightText.lowercase())) {

            titleView.text = TextUtils.highlightedText(ad.advertTitle, highlightText,
                    "%s<font color=#62a53a>%s</font>%s")
        } else {
            titleView.text = ad.advertTitle
        }

        imageView.loadImage(ad.advertImageUrl)

        val text = SpannableTextBuilder(statsView.resources)
        // The icon height is read in pixels from a dimension resource, so the same layout scales
        // across screen densities.
        val size = statsView.resources.getDimensionPixelSize(R.dimen.leads_icon_height)
        // Each counter above zero adds an icon and a label in the order chats, favourites, phone
        // views, callbacks. The two-space gap goes before every part except the first. For
        // example, favourites 2 and callbacks 1 give two parts with one gap; when all counters are
        // zero, the text stays empty.
        if (ad.startChats > 0) {
            if (!text.isEmpty) text.text("  ")
            text.image(R.drawable.ic_start_chats, size)
                    .text(R.string.leads_messages, ad.startChats.toString())
        }
        if (ad.favorites > 0) {
            if (!text.isEmpty) text.text("  ")
            text.image(R.drawable.ic_saved_ads, size)
                    .text(R.string.leads_favorites, ad.favorites.toString())
        }
        if (ad.contactViews > 0) {
            if (!text.isEmpty) text.text("  ")
            text.image(R.drawable.ic_phone_views, size)
                    .text(R.string.leads_phone_views, ad.contactViews.toString())
        }
        if (ad.callbackRequests > 0) {
            if (!text.isEmpty) text.text("  ")
            text.image(R.drawable.ic_callbacks, size)
                    .text(R.string.leads_callbacks, ad.callbackRequests.toString())
        }
        statsView.text = text.build()
    }

}
