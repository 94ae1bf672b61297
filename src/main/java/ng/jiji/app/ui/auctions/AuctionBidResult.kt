package ng.jiji.app.ui.auctions

import android.os.Parcelable

/**
 * The outcome of a bid, shown to the user: placed ([BidSuccess]), outbid meanwhile
 * ([BidChanged]), refused with a message ([BidError]), the balance too low ([BidRechargeBalance])
 * or the auction over ([BidAuctionFinished]). Parcelable, so a dialog showing it survives
 * recreation.
 */
abstract class AuctionBidResult : Parcelable
