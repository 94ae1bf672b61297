/*
 * Turns the auction's bids, bidding settings, advert details and auction state into the ordered
 * list of screen rows, then writes that list and the saved-favourites count into the view model's
 * UI state. It runs as a suspend function value that takes a scope. Besides its constructor
 * inputs, it reads selection and visibility fields from the view model, such as media position,
 * damage photo position, the show flags and the bid error, so a rebuild picks up their current
 * values. The list is built locally and published in a single state update at the end.
 */
package ng.jiji.app.ui.auction

import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.api.model.response.BidsInfo
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.Flags
import ng.jiji.app.ui.advert.MediaItem
import ng.jiji.app.ui.auctions.Auction

internal class AuctionViewModelShowItems(
    private val bidsInfo: BidsInfo,
    private val viewModel: AuctionViewModel,
    private val settings: AuctionBiddingSettings,
    private val advert: AuctionDetails,
    private val auctionInfo: Auction.State
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items: MutableList<AuctionItem> = mutableListOf()

        // The user's own highest bid, compared and converted through toLong, so any fraction is
        // dropped; own bids of 500 and 700 give 700, and no own bids give null.
        val myMaxBid = bidsInfo.items.filter { it.my }
            .maxByOrNull { it.amount.toLong() }
            ?.let { BigDecimal(it.amount.toLong()) }
        // The current bid value, the settings, the overall max bid, the price and the user's
        // previous max bid together produce the state passed to the PlaceBid row.
        val probabilityState = AuctionProbabilityHelper.prepareProbability(
            currentBidValue = viewModel.currentBitValue,
            settings = settings,
            maxBid = bidsInfo.maxBid,
            price = advert.price,
            previousMaxUserBid = myMaxBid
        )

        val mediaItems: MutableList<MediaItem> = mutableListOf()
        advert.photos.forEach {
            mediaItems.add(MediaItem.Image(it.id, it.url))
        }

        // Marks the thumbnail whose index equals the view model's media position; if the position
        // is outside the photo range, no thumbnail is selected.
        val previewItems = advert.photos.mapIndexed { index, image ->
            PreviewItem(
                url = image.url,
                selected = index == viewModel.mediaPosition
            )
        }

        items.add(
            AuctionItem.MainInfo(
                item = advert,
                images = mediaItems,
                previewItems = previewItems,
                currentPostion = viewModel.mediaPosition
            )
        )

        // Every bid except the last gets a separator; with three bids, indices 0 and 1 show one
        // and index 2 does not.
        val bidItems = bidsInfo.items.mapIndexed { index, item ->
            AuctionItem.BidItem(
                item = item,
                showSeparator = index < bidsInfo.items.size - 1
            )
        }

        // A null subscription flag counts as not subscribed.
        val isSubscribed = advert.isSubscribed ?: false

        items.add(
            AuctionItem.Status(
                item = advert,
                auction = auctionInfo,
                bids = bidsInfo,
                timeExtended = viewModel.timeExtended,
                isSubscribed = isSubscribed
            )
        )

        // Only an active auction offers the bid form; other statuses skip straight to the bid list
        // check.
        if (auctionInfo.status == "active") {
            items.add(
                AuctionItem.PlaceBid(
                    item = advert,
                    bids = bidsInfo,
                    settings = settings,
                    bidError = viewModel.bidError,
                    probabilityState = probabilityState
                )
            )
        }

        // The bid history is listed for active and finished auctions only.
        if (auctionInfo.status == "active" || auctionInfo.status == "finished") {
            items.add(
                AuctionItem.Bids(
                    auction = auctionInfo,
                    bids = bidsInfo,
                    items = bidItems,
                    showBids = viewModel.showBids
                )
            )
        }

        // Sale speed is shown only behind the flag and for active or waiting auctions
        val avgTimeOfSale = (advert.avgSpeedOfSale ?: 0).takeIf {
            Flags.isActive("app_21246")
                    && (auctionInfo.status == "active"
                    || auctionInfo.status == "waiting")
        }

        // With the flag on and a matching status, a missing sale speed becomes 0 rather than null,
        // so the row still appears; otherwise the row needs a non-null price valuation.
        if (advert.priceValuation != null || avgTimeOfSale != null) {
            items.add(
                AuctionItem.MarketPrice(
                    priceValuation = advert.priceValuation,
                    avgTimeOfSale = avgTimeOfSale
                )
            )
        }

        val attributes = advert.attrs.map {
            AuctionItem.AttributeItem(it)
        }

        items.add(AuctionItem.Attributes(items = attributes))

        items.add(
            AuctionItem.SubscribeSimilar(
                guid = advert.guid,
                item = advert,
                isSubscribed = advert.isSubscribedToSimilars ?: false
            )
        )

        // Feature groups are sorted three ways: comment and photo groups become rows in
        // commentsAndPhotosGroups, and any other style with items goes into
        // featuresWithoutDuplicates. Because of this split, comment and damage rows come after the
        // combined feature block even when they appear earlier in advert.features.
        val featuresWithoutDuplicates = mutableListOf<AdFeatureGroup>()
        val commentsAndPhotosGroups = mutableListOf<AuctionItem>()

        advert.features.forEach { featureGroup ->

            when (featureGroup.style) {
                "comments" -> {

                    // Keeps only comments that have text values or images; a group with none of
                    // these left adds no row.
                    val comments = featureGroup.items?.filter { featureItem ->
                        featureItem.values.isNullOrEmpty().not() || featureItem.images.isNullOrEmpty().not()
                    }

                    if (!comments.isNullOrEmpty()) {
                        val commentsItems = comments.map {
                            AuctionItem.CommentsFeatureItem(item = it)
                        }

                        commentsAndPhotosGroups.add(
                            AuctionItem.CommentsFeature(
                                items = commentsItems,
                                title = featureGroup.title,
                                showAllComments = false
                            )
                        )
                    }
                }

                "photos" -> {

                    // Photos from all items in the group are merged into one gallery.
                    val allFeatureImages = featureGroup.items
                        ?.flatMap { featureItem ->
                            featureItem.images.orEmpty()
                        }

                    if (!allFeatureImages.isNullOrEmpty()) {
                        // These images take their list index as id, unlike the main gallery, which
                        // uses the photo's own id.
                        val allFeatureImagesModel = allFeatureImages.mapIndexed { index, adFeatureImage ->
                            MediaItem.Image(id = index.toLong(), url = adFeatureImage.url)
                        }

                        var previewItems = allFeatureImages.mapIndexed { index, image ->
                            PreviewItem(
                                url = image.url,
                                selected = index == viewModel.damagePhotoPosition
                            )
                        }

                        commentsAndPhotosGroups.add(
                            AuctionItem.Damages(
                                groupTitle = featureGroup.title,
                                images = allFeatureImagesModel,
                                previewItems = previewItems,
                                currentPhotoPosition = viewModel.damagePhotoPosition,
                                showDamagesBlock = viewModel.showDamages
                            )
                        )

                        // The info row is added only together with a non-empty damage gallery.
                        commentsAndPhotosGroups.add(
                            AuctionItem.DamagesInfo(
                                showDamagesInfoDescription = viewModel.showDamagesInfoDescription
                            )
                        )
                    }
                }

                else -> {
                    // A group with null or empty items is dropped before the rows are built.
                    if (featureGroup.items.isNullOrEmpty().not()) {
                        featuresWithoutDuplicates.add(featureGroup)
                    }
                }
            }
        }

        // Each group gets its index in the filtered list as its position, and every group starts
        // collapsed.
        val featureGroupItems = featuresWithoutDuplicates.mapIndexed { index, featureGroup ->
            AuctionItem.FeatureGroupItem(
                groupItem = featureGroup,
                featureItems = featureGroup.items?.map { featureItem ->
                    AuctionItem.FeatureItem(item = featureItem)
                } ?: emptyList(),
                position = index,
                showAllFeatures = false
            )
        }

        items.add(
            AuctionItem.FeatureGroup(
                items = featureGroupItems,
                showAllFeatures = false
            )
        )

        // Comment and damage rows close the list, after the always-present feature block.
        items.addAll(commentsAndPhotosGroups)

        val savedFavAdIdsSize: Int = BadgePrefs.getSavedFavAdIds().size

        // The items list and the favourites count are replaced together in a single state update.
        viewModel._uiState.update {
            it.copy(
                favCount = savedFavAdIdsSize,
                items = items
            )
        }
    }
}
