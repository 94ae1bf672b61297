/*
 * Builds the row models a lot's page is drawn from, for a list adapter that compares old and new
 * rows through idSameAs and contentSameAs. By default a row keeps its identity as long as its
 * class stays the same, so each such type appears once per list. Rows that repeat, such as bids,
 * attributes, features and photos, override idSameAs with a key of their own. These are plain
 * classes, not data classes, so most of them override the content check with the fields that
 * matter for redrawing.
 */
package ng.jiji.app.ui.auction

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AdFeatureItem
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.api.model.response.BidsInfo
import ng.jiji.app.ui.advert.MediaItem
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.base.adapter.Item

/**
 * The rows of a lot's page, each with its layout as its type: photos and title, status and timer,
 * the bid form, the bids, the market price, the attributes, the follow-similar offer and the
 * inspection report (features, comments, damage photos). Expandable rows keep their state in
 * place ([FeatureGroup.isExpanded], [Bids.showBids], ...), as the holders toggle it.
 */
sealed class AuctionItem : Item {

    /**
     * Only the class is compared, so an old and a new Status row count as one row whatever their
     * values.
     */
    override fun idSameAs(other: Item): Boolean = other.javaClass == javaClass

    /**
     * For these plain classes this is reference equality, so a row that keeps this check counts as
     * changed whenever it is rebuilt as a new object.
     */
    override fun contentSameAs(other: Item): Boolean = other == this

    /** The photos of the lot with its title; [mediaPosition] is the photo shown. */
    class MainInfo(
        item: AuctionDetails,
        images: List<MediaItem>,
        val previewItems: List<PreviewItem>,
        currentPostion: Int,
    ) : AuctionItem() {
        val ad: AuctionDetails = item
        val mediaItems: List<MediaItem> = images
        /**
         * Mutable so the photo being viewed can be recorded in place. contentSameAs leaves it out,
         * so a new position alone never counts as a change.
         */
        var mediaPosition: Int = currentPostion
        override val type = R.layout.item_auction_main_info
        override fun contentSameAs(other: Item) =
            other is MainInfo && other.ad == ad && other.mediaItems == mediaItems && other.previewItems == previewItems
    }

    /** The status of the auction with its timer, the highest bid and the follow button. */
    class Status(
        item: AuctionDetails,
        auction: Auction.State,
        bids: BidsInfo,
        val timeExtended: Boolean,
        val isSubscribed: Boolean,
    ) : AuctionItem() {
        val ad: AuctionDetails = item
        val state: Auction.State = auction
        val bidders: BidsInfo = bids
        override val type = R.layout.item_auction_status
        /**
         * The lot details are not compared. A new state, new bids, a time extension or a follow
         * change is what redraws this row.
         */
        override fun contentSameAs(other: Item) = other is Status && other.state == state &&
            other.bidders == bidders && other.timeExtended == timeExtended && other.isSubscribed == isSubscribed
    }

    /**
     * The bid form of a running auction, with the message of the last refused bid and the chance
     * of the typed bid to win.
     */
    class PlaceBid(
        item: AuctionDetails,
        bids: BidsInfo,
        val settings: AuctionBiddingSettings,
        val bidError: String?,
        probabilityState: ProbabilityData?,
    ) : AuctionItem() {
        val ad: AuctionDetails = item
        val bidders: BidsInfo = bids
        val probabilityData: ProbabilityData? = probabilityState
        override val type = R.layout.item_auction_place_bid
        /**
         * Everything but the lot is compared, so a new refusal message, a new probability or new
         * settings redraw the form.
         */
        override fun contentSameAs(other: Item) = other is PlaceBid && other.bidders == bidders &&
            other.bidError == bidError && other.probabilityData == probabilityData && other.settings == settings

        /**
         * How likely the bid is to win: [percent] of the desired price, with the message and the
         * colour ("#rrggbb") of its band; no colour outside the bands.
         */
        data class ProbabilityData(val percent: Int, val text: String?, val color: String?)
    }

    /** The number of bidders and bids, and the list of bids when [showBids]. */
    class Bids(
        auction: Auction.State,
        bids: BidsInfo,
        items: List<BidItem>,
        var showBids: Boolean,
    ) : AuctionItem() {
        val state: Auction.State = auction
        val bidsInfo: BidsInfo = bids
        val bidItems: List<BidItem> = items
        override val type = R.layout.item_auction_bids
        /**
         * The bid rows themselves are not compared here. Opening or closing the list through
         * showBids, or new bid info, is what redraws this row.
         */
        override fun contentSameAs(other: Item) = other is Bids && other.state == state &&
            other.bidsInfo == bidsInfo && other.showBids == showBids
    }

    /** A bid of the list, with a line under it unless it is the last. */
    class BidItem(item: BidsInfo.Item, showSeparator: Boolean) : AuctionItem() {
        val bid: BidsInfo.Item = item
        val showSplitter: Boolean = showSeparator
        override val type = R.layout.item_auction_bids_bid
        /**
         * Keyed by the bid's own equality, so the same bid keeps its row across reloads and only
         * its separator can differ in content.
         */
        override fun idSameAs(other: Item) = other is BidItem && other.bid == bid
        override fun contentSameAs(other: Item) = other is BidItem && other.bid == bid && other.showSplitter == showSplitter
    }

    /** The market price of such cars and how many days they take to sell. */
    class MarketPrice(
        val priceValuation: AdvertResponse.Advert.PriceValuation?,
        avgTimeOfSale: Int?,
    ) : AuctionItem() {
        val avgSpeedOfSale: Int? = avgTimeOfSale
        override val type = R.layout.item_auction_market_price
        override fun contentSameAs(other: Item) =
            other is MarketPrice && other.priceValuation == priceValuation && other.avgSpeedOfSale == avgSpeedOfSale
    }

    /**
     * One attribute row, keyed by attribute name, so a new value for the same name updates the
     * existing row.
     */
    class AttributeItem(val attr: AuctionDetails.Attr) : AuctionItem() {
        override val type = R.layout.item_auction_attr
        override fun idSameAs(other: Item) = other is AttributeItem && other.attr.name == attr.name
        override fun contentSameAs(other: Item) = other is AttributeItem && other.attr == attr
    }

    /**
     * The block of attribute rows compares the attributes inside the wrappers, in order, because
     * the AttributeItem wrappers are new objects on every build.
     */
    class Attributes(items: List<AttributeItem>) : AuctionItem() {
        val attrs: List<AttributeItem> = items
        override val type = R.layout.item_auction_attrs
        override fun contentSameAs(other: Item) =
            other is Attributes && other.attrs.map { it.attr } == attrs.map { it.attr }
    }

    /** The offer to be told of similar cars. */
    class SubscribeSimilar(
        val guid: String,
        item: AuctionDetails,
        isSubscribed: Boolean,
    ) : AuctionItem() {
        val ad: AuctionDetails = item
        val subscribed: Boolean = isSubscribed
        override val type = R.layout.item_auction_subscribe_similar
        /**
         * Only the follow flag is compared, so tapping follow redraws the offer but a reloaded lot
         * alone does not.
         */
        override fun contentSameAs(other: Item) = other is SubscribeSimilar && other.subscribed == subscribed
    }

    /** The inspector's notes. */
    class CommentsFeature(
        items: List<CommentsFeatureItem>,
        val title: String,
        showAllComments: Boolean,
    ) : AuctionItem() {
        val comments: List<CommentsFeatureItem> = items
        /**
         * The open state is set by the holder. It is part of neither the key nor the content
         * check.
         */
        var isExpanded: Boolean = showAllComments
        override val type = R.layout.item_auction_comments
        /**
         * Keyed by title. The content is the list of features taken from the wrappers, so
         * rebuilding the wrappers alone doesn't count as a change.
         */
        override fun idSameAs(other: Item) = other is CommentsFeature && other.title == title
        override fun contentSameAs(other: Item) =
            other is CommentsFeature && other.comments.map { it.feature } == comments.map { it.feature }
    }

    /**
     * One comment row. It keeps the base content check, so a rebuilt instance counts as changed
     * even when its feature is equal.
     */
    class CommentsFeatureItem(item: AdFeatureItem) : AuctionItem() {
        val feature: AdFeatureItem = item
        override val type = R.layout.item_auction_feature_comment
        override fun idSameAs(other: Item) = other is CommentsFeatureItem && other.feature == feature
    }

    /** The damage photos of the report, with the photo shown and whether the block is open. */
    class Damages(
        groupTitle: String,
        images: List<MediaItem>,
        val previewItems: List<PreviewItem>,
        currentPhotoPosition: Int,
        showDamagesBlock: Boolean,
    ) : AuctionItem() {
        val title: String = groupTitle
        val mediaItems: List<MediaItem> = images
        /**
         * Changing the photo shown is not a content change, unlike opening or closing the block.
         */
        var photoPosition: Int = currentPhotoPosition
        var isExpanded: Boolean = showDamagesBlock
        override val type = R.layout.item_auction_damages
        override fun contentSameAs(other: Item) = other is Damages && other.title == title &&
            other.mediaItems == mediaItems && other.previewItems == previewItems && other.isExpanded == isExpanded
    }

    /** What the damage marks mean, opened on demand. */
    class DamagesInfo(var showDamagesInfoDescription: Boolean) : AuctionItem() {
        override val type = R.layout.item_auction_damages_info
        override fun contentSameAs(other: Item) =
            other is DamagesInfo && other.showDamagesInfoDescription == showDamagesInfoDescription
    }

    /** The sections of the inspection report. */
    class FeatureGroup(
        items: List<FeatureGroupItem>,
        showAllFeatures: Boolean,
    ) : AuctionItem() {
        val features: List<FeatureGroupItem> = items
        var isExpanded: Boolean = showAllFeatures
        override val type = R.layout.item_auction_features
        /**
         * Compares the sections rather than their wrappers, plus the open state, so a new section
         * list or toggling the block redraws it.
         */
        override fun contentSameAs(other: Item) =
            other is FeatureGroup && other.features.map { it.group } == features.map { it.group } && other.isExpanded == isExpanded
    }

    /** A section of the report with its features; [itemIndex] is its place among the sections. */
    class FeatureGroupItem(
        groupItem: AdFeatureGroup,
        featureItems: List<FeatureItem>,
        position: Int,
        showAllFeatures: Boolean,
    ) : AuctionItem() {
        val group: AdFeatureGroup = groupItem
        val features: List<FeatureItem> = featureItems
        val itemIndex: Int = position
        /**
         * Open when the whole report is opened or when the section itself is marked open. For
         * example, showAllFeatures false with an open group gives true.
         */
        var isExpanded: Boolean = showAllFeatures || groupItem.isExpanded
        override val type = R.layout.item_auction_feature_group
        /**
         * Keyed by section title. The content compares the whole section and its open state, not
         * the feature rows.
         */
        override fun idSameAs(other: Item) = other is FeatureGroupItem && other.group.title == group.title
        override fun contentSameAs(other: Item) =
            other is FeatureGroupItem && other.group == group && other.isExpanded == isExpanded
    }

    /** A checked feature, with a line under it unless it is the last of its section. */
    class FeatureItem(item: AdFeatureItem, val showSplitter: Boolean = true) : AuctionItem() {
        val feature: AdFeatureItem = item
        override val type = R.layout.item_auction_feature
        /**
         * Keyed by feature equality. Like CommentsFeatureItem, it keeps the base reference check
         * for content.
         */
        override fun idSameAs(other: Item) = other is FeatureItem && other.feature == feature
    }

    /** A photo of the lot as a thumbnail, marked when it is the one shown. */
    class AuctionImage(val image: AuctionDetails.Photo, val selected: Boolean) : AuctionItem() {
        /**
         * Uses the same layout as FeatureImage below. The two differ only in the photo type they
         * carry.
         */
        override val type = R.layout.item_auction_feature_photos
        /**
         * Keyed by the photo, so selecting another thumbnail changes only the content through
         * selected, not the row's identity.
         */
        override fun idSameAs(other: Item) = other is AuctionImage && other.image == image
        override fun contentSameAs(other: Item) = other is AuctionImage && other.image == image && other.selected == selected
    }

    /** A photo of an inspected feature as a thumbnail, marked when it is the one shown. */
    class FeatureImage(val image: AdFeatureImage, val selected: Boolean) : AuctionItem() {
        override val type = R.layout.item_auction_feature_photos
        override fun idSameAs(other: Item) = other is FeatureImage && other.image == image
        override fun contentSameAs(other: Item) = other is FeatureImage && other.image == image && other.selected == selected
    }
}
