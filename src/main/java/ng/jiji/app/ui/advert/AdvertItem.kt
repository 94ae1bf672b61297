/*
 * Each subclass is one kind of row on an advert details screen and ties itself to a layout through
 * `type`. Every row answers two checks: `idSameAs` says whether two items stand for the same row,
 * and `contentSameAs` says whether a matched row shows the same data. Most rows match on class
 * alone, while the attribute and button rows also match on a title, a list or a string resource
 * id. Several fields are `var`, so code that holds an item can change them in place.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.ui.auction.AuctionItem
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.Ad

/**
 * Being sealed, the set of row kinds is closed, so a `when` over an `AdvertItem` can cover every
 * subclass without an `else` branch.
 */
sealed class AdvertItem : Item {

    /**
     * `buttonLeftEnabled` has a default but comes before `contactPhone`, so a caller that leaves
     * it out must pass `contactPhone` by name.
     */
    class Gallery(
        val advert: AdvertResponse.Advert,
        val mediaItems: List<MediaItem>,
        var mediaPosition: Int,
        val contactButtonLeft: AdvertResponse.Advert.ContactButton?,
        val contactButtonRight: AdvertResponse.Advert.ContactButton?,
        val isJob: Boolean,
        var showContactPhone: Boolean,
        var buttonLeftEnabled: Boolean = true,
        var contactPhone: String
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_gallery

        /**
         * Any two `Gallery` items count as the same row, even when their adverts differ, so the
         * content check alone tells them apart.
         */
        override fun idSameAs(other: Item) = other is Gallery

        /**
         * `mediaItems` and `isJob` are not compared, so a new list of media under an equal
         * `advert` and equal flags reads as unchanged content.
         */
        override fun contentSameAs(other: Item) =
            other is Gallery && advert == other.advert &&
                    contactButtonLeft == other.contactButtonLeft &&
                    contactButtonRight == other.contactButtonRight &&
                    buttonLeftEnabled == other.buttonLeftEnabled &&
                    showContactPhone == other.showContactPhone &&
                    contactPhone == other.contactPhone &&
                    mediaPosition == other.mediaPosition
    }

    class Info(
        val showCvSent: Boolean,
        val reviewEstimation: AdvertResponse.Advert.ReviewEstimation?,
        val showChangePhone: Boolean
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_info

        override fun idSameAs(other: Item) = other is Info

        override fun contentSameAs(other: Item) =
            other is Info && showCvSent == other.showCvSent &&
                    reviewEstimation == other.reviewEstimation &&
                    showChangePhone == other.showChangePhone
    }

    /**
     * `contentSameAs` is always true, so a change in `noPhotos` alone is never reported as a
     * content change.
     */
    class AdmobTopBanner(
        val noPhotos: Boolean
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_ad_top_banner

        override fun idSameAs(other: Item) = other is AdmobTopBanner

        override fun contentSameAs(other: Item) = true
    }

    class Chat(
        val suggestionItems: List<ChatSuggestionItem>,
        val isJob: Boolean
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_chat

        override fun idSameAs(other: Item) = other is Chat

        /**
         * Only the list sizes are compared: old suggestions [A, B] and new ones [C, D] both have
         * size 2 and count as the same content.
         */
        override fun contentSameAs(other: Item) =
            other is Chat && suggestionItems.size == other.suggestionItems.size
    }

    class MarketPrice(
        val price: String
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_market_price

        override fun idSameAs(other: Item) = other is MarketPrice

        override fun contentSameAs(other: Item) =
            other is MarketPrice && price == other.price
    }

    class IconsAttribute(
        val iconsItems: List<IconAttributeItem>
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_icons_attribute

        override fun idSameAs(other: Item) = other is IconsAttribute

        override fun contentSameAs(other: Item) =
            other is IconsAttribute && iconsItems == other.iconsItems
    }

    class ValuesAttribute(
        val valueItems: List<ValuesValueItem>
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_values_attribute

        /**
         * Identity rests on the whole `valueItems` list while content is always equal, so any
         * change to the list makes a different row rather than a changed one.
         */
        override fun idSameAs(other: Item) =
            other is ValuesAttribute && valueItems == other.valueItems

        override fun contentSameAs(other: Item) = true
    }

    class TextAttribute(
        val title: String,
        val value: String
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_text_attribute

        /**
         * Rows match by `title` and content is always equal, so a value going from "New" to "Used"
         * under the same title reads as no change.
         */
        override fun idSameAs(other: Item) =
            other is TextAttribute && title == other.title

        override fun contentSameAs(other: Item) = true
    }

    class TagsAttribute(
        val title: String,
        val values: List<Value>
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_tags_attribute

        override fun idSameAs(other: Item) =
            other is TagsAttribute && title == other.title

        /**
         * `values` holds `Value` data class instances, so this list equality compares each entry's
         * `title` and `image` in order.
         */
        override fun contentSameAs(other: Item) =
            other is TagsAttribute && values == other.values

        data class Value(
            val title: String,
            val image: String? = null
        )
    }

    class GroupAttribute(
        val title: String,
        val items: List<GroupValueItem>
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_group_attribute

        override fun idSameAs(other: Item) = other is GroupAttribute

        /**
         * Only `title` is compared, so a change in `items` under the same title reads as the same
         * content.
         */
        override fun contentSameAs(other: Item) =
            other is GroupAttribute && title == other.title
    }

    class Description(
        val description: String,
        val showFullDescription: Boolean
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_description

        override fun idSameAs(other: Item) = other is Description

        override fun contentSameAs(other: Item) =
            other is Description && description == other.description &&
                    showFullDescription == other.showFullDescription
    }

    class Seller(
        val userInfo: OpinionsResponse.UserInfo,
        val advertCount: Int,
        val opinionsItems: List<OpinionItem>,
        val userRegistered: String?,
        val lastSeen: String?,
        val userResponseTime: String?,
        val opinionsTotal: Int,
        val showLeaveFeedback: Boolean,
        val verifiedLabel: AdvertResponse.Advert.Label?
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_seller

        override fun idSameAs(other: Item) = other is Seller

        /**
         * Only `userInfo` and `opinionsItems` are compared; `advertCount`, `lastSeen`,
         * `opinionsTotal`, `showLeaveFeedback` and the other fields can change without the row
         * counting as changed.
         */
        override fun contentSameAs(other: Item) =
            other is Seller && userInfo == other.userInfo &&
                    opinionsItems == other.opinionsItems
    }

    class SoldAbuse(
        val soldReported: Boolean?,
        val abuseReported: Boolean?
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_sold_abuse

        override fun idSameAs(other: Item) = other is SoldAbuse

        override fun contentSameAs(other: Item) =
            other is SoldAbuse && soldReported == other.soldReported &&
                    abuseReported == other.abuseReported
    }

    class Button(
        val titleResId: Int
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_button

        /**
         * Buttons match by their title resource, so two buttons with different titles are separate
         * rows in the same list.
         */
        override fun idSameAs(other: Item) =
            other is Button && titleResId == other.titleResId

        override fun contentSameAs(other: Item) = true
    }

    class Deliveries(
        val deliveryItems: List<DeliveryItem>,
        var showDeliveries: Boolean
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_deliveries

        override fun idSameAs(other: Item) = other is Deliveries

        /**
         * `showDeliveries` is a `var` and is part of the content check, so the value it holds at
         * the moment of comparison decides the result.
         */
        override fun contentSameAs(other: Item) =
            other is Deliveries && deliveryItems == other.deliveryItems && showDeliveries == other.showDeliveries
    }

    class Stores(
        val storeItems: List<StoreItem>,
        var showStores: Boolean
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_stores

        override fun idSameAs(other: Item) = other is Stores

        /**
         * As with `Deliveries`, both the store list and the mutable `showStores` flag must match
         * for equal content.
         */
        override fun contentSameAs(other: Item) =
            other is Stores && storeItems == other.storeItems && showStores == other.showStores
    }

    class MoreAds(
        val titleResId: Int,
        var advertListStyle: String
    ) : AdvertItem() {

        override val type = R.layout.item_advert_details_more_ads

        override fun idSameAs(other: Item) = other is MoreAds

        /**
         * `advertListStyle` can be changed in place, and a different style makes the content
         * differ even when the title resource is the same.
         */
        override fun contentSameAs(other: Item) =
            other is MoreAds && titleResId == other.titleResId && advertListStyle == other.advertListStyle
    }

    class InspectionComments(
        val title: String,
        val items: List<AuctionItem.CommentsFeatureItem>,
        var expanded: Boolean = false,
    ) : AdvertItem() {
        override val type = R.layout.item_auction_comments

        override fun idSameAs(other: Item): Boolean {
            return other is InspectionComments
        }

        override fun contentSameAs(other: Item) = true
    }
}
