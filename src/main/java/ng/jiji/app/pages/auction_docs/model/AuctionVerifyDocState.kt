/*
 * Statuses a document row can have. AuctionDocsConverter maps server status strings onto these
 * values.
 */
package ng.jiji.app.pages.auction_docs.model

enum class AuctionVerifyDocState {
    Declined, Required, Waiting, Verified, Unknown
}
