/*
 * The set of value kinds is closed, so a when over AuctionAttrValue needs no else branch.
 */
package ng.jiji.app.ui.auctions

/**
 * The value of an attribute of a lot, as the list sends it: a whole number, another number or a
 * text.
 */
sealed class AuctionAttrValue

data class IntAttr(val value: Long) : AuctionAttrValue()

data class DoubleAttr(val value: Double) : AuctionAttrValue()

data class StringAttr(val value: String) : AuctionAttrValue()
