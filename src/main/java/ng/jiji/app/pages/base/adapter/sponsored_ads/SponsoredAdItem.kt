/*
 * Wraps native and web sponsored ads as adapter items and reports each item's layout resource id
 * as its view type. The adapter's diffing checks identity with idSameAs, which matches on feed
 * position, and checks content with contentSameAs. FacebookAdItem picks its layout from style.
 * AdMobItem and AdMobWebItem each use one fixed layout. Only AdMobItem also needs a matching style
 * for identity. The two native-ad items decide content equality by their ad objects, while the web
 * item compares all of its fields.
 */
package ng.jiji.app.pages.base.adapter.sponsored_ads

import com.google.android.gms.ads.nativead.NativeAd
import ng.jiji.app.R
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.ui.base.adapter.Item

interface SponsoredAdItem : Item {

    data class FacebookAdItem(
        val adSource: AdsSource,
        val position: Int,
        val style: String,
        val ad: com.facebook.ads.NativeAd?
    ) : SponsoredAdItem {

        /**
         * "gallery" selects the grid layout, and every other style value, including unknown ones,
         * falls back to the list layout.
         */
        private val layout = when (style) {
            "list" -> R.layout.item_facebook_ad
            "gallery" -> R.layout.item_facebook_ad_grid
            else -> R.layout.item_facebook_ad
        }

        /**
         * The layout resource id doubles as the view type, so items that share a layout also share
         * view holders.
         */
        override val type: Int get() {
            return layout
        }

        /**
         * Identity depends on position alone, so two Facebook items at the same position count as
         * the same item even if their style or source differs.
         */
        override fun idSameAs(other: Item): Boolean {
            if (other is FacebookAdItem) {
                if (other.position == position) {
                    return true
                }
            }
            return false
        }

        override fun contentSameAs(other: Item): Boolean {
            // Only the ad object is compared here, using its equals method, so a change in
            // adSource or style alone is not reported as a content change.
            return (other as? FacebookAdItem)?.ad == ad
        }
    }

    data class AdMobItem(
        val adSource: AdsSource,
        val position: Int,
        val style: String,
        val ad: NativeAd?,
        val displayVideo: Boolean
    ) : SponsoredAdItem {

        private val layout = R.layout.item_admob_ad

        override val type: Int get() {
            return layout
        }

        override fun idSameAs(other: Item): Boolean {
            if (other is AdMobItem) {
                // Style is part of identity here, so switching between list and gallery at the
                // same position makes the item count as a new one.
                if (other.position == position && other.style == style) {
                    return true
                }
            }
            return false
        }

        override fun contentSameAs(other: Item): Boolean {
            return (other as? AdMobItem)?.ad == ad
        }
    }

    data class AdMobWebItem(
        val adSource: AdsSource,
        val position: Int,
        val style: String,
        val contentUrl: String?
    ) : SponsoredAdItem {

        private val layout = R.layout.item_admob_ad_web

        override val type: Int get() {
            return layout
        }

        override fun idSameAs(other: Item): Boolean {
            if (other is AdMobWebItem) {
                if (other.position == position) {
                    return true
                }
            }
            return false
        }

        override fun contentSameAs(other: Item): Boolean {
            // Uses the generated data-class equality over adSource, position, style and
            // contentUrl, so a new contentUrl counts as changed content.
            return other == this
        }
    }
}
