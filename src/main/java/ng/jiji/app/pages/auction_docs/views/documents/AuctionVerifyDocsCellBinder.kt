/*
 * Connects document items to the generic adapter. Every item maps to the same row layout, and an
 * AuctionDocViewHolder is built only when that layout is requested; any other layout returns null.
 * Each bind passes along the click listener given at construction.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import android.view.LayoutInflater
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState
import ng.jiji.app.views.adapters.IItemViewBinder

class AuctionVerifyDocsCellBinder(
    private val docClickedListener: (AuctionDocumentState) -> Unit
) : IItemViewBinder<AuctionDocumentState, AuctionDocViewHolder> {

    override fun layoutForItem(item: AuctionDocumentState): Int
            = R.layout.item_auction_verify_docs

    override fun createItemView(
        layout: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): AuctionDocViewHolder? {
        return if (layout == AuctionDocViewHolder.layout) {
            AuctionDocViewHolder(inflater.inflate(layout, parent, false))
        } else {
            null
        }
    }

    override fun bindItem(
        view: AuctionDocViewHolder,
        item: AuctionDocumentState,
        position: Int
    ) {
        view.bind(item, docClickedListener)
    }
}
