/*
 * Tells the agreement row apart from ordinary document rows in the verification list.
 */
package ng.jiji.app.pages.auction_docs.model

enum class AuctionVerifyDocType {
    Agreement, Document
}
