/*
 * Describes one row of the verification list. All fields are fixed except sectionOffset, which can
 * change after creation.
 */
package ng.jiji.app.pages.auction_docs.model

data class AuctionDocumentState(
    val validDocTypeIds: List<Int>,
    val docName: String,
    val state: AuctionVerifyDocState,
    val type: AuctionVerifyDocType = AuctionVerifyDocType.Document,
    var sectionOffset: Boolean = false
)
