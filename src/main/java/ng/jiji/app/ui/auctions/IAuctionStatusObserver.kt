package ng.jiji.app.ui.auctions

/**
 * Something that follows the status of a lot while it is shown; a bid form hands it back through
 * [OnAuctionBidListener.unsubscribeAuctionStatusChanged] when it closes.
 */
interface IAuctionStatusObserver
