/*
 * Gson maps the server's documents list and agreement-signed flag onto this class.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

data class AuctionVerifyDocsResponse(
    @SerializedName("dealer_partner_agreement_signed")
    val agreementSigned: Boolean,
    @SerializedName("documents")
    val documents: List<AuctionDocumentResponse>
)
