package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

/**
 * A document the seller must provide: its [title], the ids of the document types that may stand
 * for it and its [status] ("required", "on_review", "verified" or "declined").
 */
data class AuctionDocumentResponse(
    @SerializedName("doc_types")
    val docTypes: List<Int>,
    @SerializedName("title")
    val title: String,
    @SerializedName("status")
    val status: String
)
