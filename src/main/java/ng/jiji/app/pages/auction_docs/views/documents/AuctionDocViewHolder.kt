/*
 * Draws one row of the auction document verification list. bind chooses the row's title, status
 * text and colour, name weight, leading and trailing icons and click handling from the document's
 * type and state, then sets the row's top margin. Holders are recycled, so every state branch sets
 * the status text, colour, typeface, trailing icon visibility, click listener and leading icon
 * again. That keeps values from a previously bound item from staying on the row. Taps are passed
 * to the listener the caller supplies.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocType
import ng.jiji.app.views.extensions_view.setTextColorRes

class AuctionDocViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Exposed so the binder can check that the layout it is asked to inflate is the one this
         * holder reads its views from.
         */
        val layout: Int get() = R.layout.item_auction_verify_docs
    }

    private val iconView: ImageView = view.findViewById(R.id.icon)
    private val navigateIconView: ImageView = view.findViewById(R.id.navigateIcon)
    private val nameLabel: TextView = view.findViewById(R.id.name)
    private val stateView: TextView = view.findViewById(R.id.state)
    private val panel: View = view.findViewById(R.id.layout)

    /**
     * Pixels per dp, used below to turn margin sizes in dp into pixels.
     */
    private val dp: Float = view.resources.displayMetrics.density

    fun bind(item: AuctionDocumentState, docClickedListener: (AuctionDocumentState) -> Unit) {
        // Agreement rows always show a fixed label, and docName is used only for the other
        // document types.
        if (item.type == AuctionVerifyDocType.Agreement) {
            nameLabel.setText(R.string.auction_sign_agreement)
        } else {
            nameLabel.setText(item.docName)
        }
        // Required and Declined rows get a forward arrow and are clickable. Verified rows get a
        // check mark and no click. Any other state shows the waiting text and hides the trailing
        // icon.
        when (item.state) {
            AuctionVerifyDocState.Required -> {
                stateView.setText(R.string.auction_doc_required)
                stateView.setTextColorRes(R.color.primary50)
                nameLabel.typeface = Typeface.DEFAULT_BOLD
                navigateIconView.visibility = View.VISIBLE
                navigateIconView.setImageResource(R.drawable.forward)
                panel.setOnClickListener { docClickedListener.invoke(item) }
                if (item.type == AuctionVerifyDocType.Agreement) {
                    iconView.setImageResource(R.drawable.ic_verify_agreement)
                } else {
                    iconView.setImageResource(R.drawable.ic_verify_required)
                }
            }
            AuctionVerifyDocState.Declined -> {
                stateView.setText(R.string.previous_doc_got_declined)
                stateView.setTextColorRes(R.color.error50)
                nameLabel.typeface = Typeface.DEFAULT_BOLD
                navigateIconView.visibility = View.VISIBLE
                navigateIconView.setImageResource(R.drawable.forward)
                panel.setOnClickListener { docClickedListener.invoke(item) }
                iconView.setImageResource(R.drawable.ic_verify_declined)
            }
            AuctionVerifyDocState.Verified -> {
                if (item.type == AuctionVerifyDocType.Agreement) {
                    stateView.setText(R.string.auction_doc_signed)
                } else {
                    stateView.setText(R.string.auction_doc_verified)
                }
                stateView.setTextColorRes(R.color.text_secondary)
                nameLabel.typeface = Typeface.DEFAULT
                navigateIconView.visibility = View.VISIBLE
                navigateIconView.setImageResource(R.drawable.ic_ok)
                // The listener is cleared explicitly because a recycled holder may still hold one
                // from an earlier Required or Declined item.
                panel.setOnClickListener(null)
                iconView.setImageResource(R.drawable.ic_verify_ok)
            }
            else -> {
                stateView.setText(R.string.auction_doc_waiting)
                stateView.setTextColorRes(R.color.secondary50)
                nameLabel.typeface = Typeface.DEFAULT
                navigateIconView.visibility = View.GONE
                panel.setOnClickListener(null)
                iconView.setImageResource(R.drawable.ic_verify_waiting)
            }
        }
        // The panel's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        panel.layoutParams = (panel.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // toInt truncates the result. At density 2.75, a section start gets 16 * 2.75 = 44 px
            // and any other row gets 1 * 2.75 = 2.75, which becomes 2 px.
            topMargin = if (item.sectionOffset) (16 * dp).toInt() else (1 * dp).toInt()
        }
    }
}
