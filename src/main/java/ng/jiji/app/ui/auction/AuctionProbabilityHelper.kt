/*
 * Works out the chance-of-winning indicator shown before a bid is placed. It returns null when the
 * settings have no sell scale. First it picks a bid to judge: the user's earlier maximum if that
 * beats the current bid, otherwise the current bid. That bid is then reported as outbid or as no
 * bid, or its share of the desired price is matched against the sell-scale rules to get a percent,
 * a message and a colour. All bid comparisons use whole values from toLong, so fractions are
 * dropped.
 */
package ng.jiji.app.ui.auction

import java.math.BigDecimal
import kotlin.math.roundToInt
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.SellScale
import ng.jiji.app.ui.auctions.Auction
import timber.log.Timber

class AuctionProbabilityHelper {
    companion object {
        fun prepareProbability(
            currentBidValue: BigDecimal?,
            settings: AuctionBiddingSettings,
            maxBid: Long?,
            price: Auction.DesiredPrice?,
            previousMaxUserBid: BigDecimal? = null,
        ): AuctionItem.PlaceBid.ProbabilityData? {
            val sellScale = settings.sellScale ?: return null

            Timber.e(
                "${hasPreviousBiggerBid(
                    currentBidValue,
                    previousMaxUserBid
                )}, maxBid${maxBid}, ${previousMaxUserBid?.toLong() ?: 0}, ${
                    maxBid == null || maxBid <= (previousMaxUserBid?.toLong() ?: 0)
                } "
            )

            return if (hasPreviousBiggerBid(currentBidValue, previousMaxUserBid)) {
                when {
                    // Example: current 100, earlier bid 150, maxBid 120 gives 120 <= 150, so 150
                    // is judged. With maxBid 200 the result is the outbid message at 0%.
                    maxBid == null || maxBid <= (previousMaxUserBid?.toLong() ?: 0) -> {
                        createDataForBid(previousMaxUserBid!!, price, sellScale)
                    }
                    else -> AuctionItem.PlaceBid.ProbabilityData(
                        0,
                        sellScale.outbid.msg,
                        null
                    )
                }
            } else {
                when {
                    currentBidValue == null -> AuctionItem.PlaceBid.ProbabilityData(
                        0,
                        sellScale.noBid.msg,
                        null
                    )
                    // Example: current 100 and maxBid 120 means outbid. A null maxBid counts as 0,
                    // so a current bid of 0 or more goes on to be judged.
                    currentBidValue.toLong() < (maxBid ?: 0) -> AuctionItem.PlaceBid.ProbabilityData(
                        0,
                        sellScale.outbid.msg,
                        null
                    )
                    else -> createDataForBid(currentBidValue, price, sellScale)
                }
            }
        }

        /**
         * True when only an earlier bid exists, or when it is larger than the current bid, with a
         * null current bid counted as 0.
         */
        private fun hasPreviousBiggerBid(
            currentBidValue: BigDecimal?,
            previousMaxUserBid: BigDecimal?,
        ) = (currentBidValue == null && previousMaxUserBid != null) ||
            (previousMaxUserBid != null
                && previousMaxUserBid.toLong() > (currentBidValue?.toLong() ?: 0)
                )

        private fun createDataForBid(
            currentBidValue: BigDecimal,
            price: Auction.DesiredPrice?,
            sellScale: SellScale,
        ): AuctionItem.PlaceBid.ProbabilityData {
            // The result is capped at 1.0. With no price the divisor is 0.0, so a positive bid
            // gives infinity, which is capped to 1.0, and a zero bid gives NaN, which becomes 0.0.
            // Example: 75 / 100 gives 0.75, shown as 75.
            val percent =
                (currentBidValue.toDouble() / (price?.value?.toDouble() ?: 0.0)).let {
                    if (it.isNaN()) 0.0 else if (it > 1.0) 1.0 else it
                }
            // A share below the lowest rule minimum gets the no-bid message with that rule's
            // colour. With no rules the threshold is 0.0.
            return if (percent < (sellScale.rules.minOfOrNull { it.min } ?: 0.0)) {
                AuctionItem.PlaceBid.ProbabilityData(
                    (percent * 100).roundToInt(),
                    sellScale.noBid.msg,
                    sellScale.rules.minByOrNull { it.min }?.color
                )
            } else {
                // A rule without an upper bound covers everything up to 100%
                val rule = sellScale.rules.firstOrNull {
                    // The first rule in list order wins, and if none matches, both message and
                    // colour are null. Example: with rules [0, 0.5) and [0.5, open), a share of
                    // 0.75 takes the second.
                    percent >= it.min && percent < (it.max ?: 1.1)
                }
                AuctionItem.PlaceBid.ProbabilityData(
                    (percent * 100).roundToInt(),
                    rule?.msg,
                    rule?.color
                )
            }
        }
    }
}
