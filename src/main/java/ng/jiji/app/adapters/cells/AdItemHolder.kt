package ng.jiji.app.adapters.cells

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.list_item.IListItem
import ng.jiji.imageloader.IImageLoaderHelper
import ng.jiji.utils.texts.TextUtils

open class AdItemHolder(itemView: View, listener: View.OnClickListener?) : BaseAdWithButtonsViewHolder(itemView, listener) {
    private val vImage: ImageView? = itemView.findViewById(R.id.adImage)
    private val vVideo: ImageView? = itemView.findViewById(R.id.adVideoCount)
    private val vPhotosCount: TextView? = itemView.findViewById(R.id.adPhotosCount)

    init {
        itemView.setOnClickListener(listener)
    }

    override fun fillDescription(ad: AdItem) {
        // Layouts without a description view skip this entirely.
        if (description == null) return

        val text: String? = ad.getDescriptionOrAttrs(false)

        if (text.isNullOrEmpty()) {
            description.text = ""
            return
        }

        // Parsing can throw on malformed markup. The raw text then goes to Crashlytics, and a
        // crude version with only line breaks and italics handled is shown.
        try {
            description.text = TextUtils.html(text)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(text)
            JijiApp.app().eventsManager.log(Event.NonFatal(e))
            description.text = text.replace("<br>", "\n")
                    .replace("<i>", "")
                    .replace("</i>", "")
        }
    }

    /**
     * Returns true when there is nothing to load, so a missing image never forces a redraw.
     * Otherwise it compares the URL with the tag stored on the view.
     */
    private fun isImageLoaded(ad: AdItem): Boolean {
        return when {
            vImage == null || ad.imgUrl == null -> true
            else -> ad.imgUrl == vImage.getTag(R.id.img_url_tag)
        }
    }

    open fun fill(ad: AdItem) {
        // The user's own ads are always redrawn. Others are redrawn only on change, on a forced
        // redraw, or on a stale image.
        if (ad.isUserAd || !isFilledWith(ad) || forceRedraw() || !isImageLoaded(ad)) {
            super.fillAd(ad)
            // "1 215 303,00€" has 13 characters, which exceeds 10, so it gets the smaller 12dp
            // size.
            if ((ad.priceText?.length ?: 0) > 10) { // 1 215 303,00€
                price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            } else {
                price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
            vImage?.loadImage(ad.imgUrl)

            vPhotosCount?.apply {
                // The count text is set even when it is zero and the view is hidden.
                text = ad.photoCount.toString()
                visibility = if (ad.photoCount > 0) View.VISIBLE else View.GONE
            }
            vVideo?.apply {
                visibility = if (ad.video == null) View.GONE else View.VISIBLE
            }
            // Paid info shows only for ads that are not inspected.
            paidInfo?.apply { visibility = if (ad.isInspected) View.GONE else View.VISIBLE }
        }
    }

    /**
     * The older lists' form: an ad of the first generation is read into today's AdItem and filled
     * (the cell loads its image itself); the cell keeps the given ad as its tag for the older pages.
     */
    open fun fill(item: ng.jiji.app.common.entities.ad.AdItem, imgl: IImageLoaderHelper?) {
        fill(toAdItem(item))
        itemView.tag = item
        itemView.findViewById<View>(R.id.fav)?.tag = item
    }

    /** Items of an older list: ads are filled, other rows are left as they are. */
    fun fill(item: IListItem?, imgl: IImageLoaderHelper?) {
        if (item is ng.jiji.app.common.entities.ad.AdItem) {
            fill(item, imgl)
        }
    }

    companion object {
        /** The picture cell without the contact buttons (the older lists). */
        @JvmField
        val LAYOUT_NO_CONTACTS = R.layout.item_ad
        @JvmField
        val LAYOUT = R.layout.item_ad_contact
        @JvmField
        val LAYOUT_LANDING = R.layout.item_ad_landing
        /** The contact cell of the newer listing design (feature flag app_design_advert_listing). */
        @JvmField
        val LAYOUT_NEW = R.layout.item_ad_contact_new
    }
}
