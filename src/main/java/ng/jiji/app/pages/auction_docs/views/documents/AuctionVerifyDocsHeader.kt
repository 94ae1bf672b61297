/*
 * List header that reports verification progress. displayStepsDone picks a message from the number
 * of finished steps. It shows the intro button only before any step is done and shows the verified
 * title and subtitle only once all steps are done. The intro click listener is attached once in
 * init, so it is fixed when the header is built.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import android.view.View
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.adapters.cells.extras.TypedViewHolder

class AuctionVerifyDocsHeader(
    view: View,
    auctionIntroClickListener: () -> Unit
) : TypedViewHolder(view, layout) {

    companion object {
        val layout: Int get() = R.layout.block_auction_verify_docs_header
    }

    private val textView: TextView = view.findViewById(R.id.text)
    private val auctionIntroButton: View = view.findViewById(R.id.what_is_auction)
    private val verifiedTextView: TextView = view.findViewById(R.id.verified)
    private val verifiedSubtitleView: TextView = view.findViewById(R.id.verified_subtitle)

    init {
        auctionIntroButton.setOnClickListener { auctionIntroClickListener.invoke() }
    }

    fun displayStepsDone(stepsDone: Int, totalSteps: Int) {
        // A total of zero or less, or a negative count, hides all four views.
        if (totalSteps > 0 && stepsDone >= 0) {
            textView.visibility = View.VISIBLE
            // With totalSteps 3: a count of 0 shows step1 and the intro button, 1 shows step2, 2
            // shows step3, and 3 or more shows congrats with both verified labels. A count of 1
            // always gives step2, even when totalSteps is 1.
            when (stepsDone) {
                0 -> {
                    textView.setText(R.string.auction_verify_docs_step1)
                    auctionIntroButton.visibility = View.VISIBLE
                    verifiedTextView.visibility = View.GONE
                    verifiedSubtitleView.visibility = View.GONE
                }
                1 -> {
                    textView.setText(R.string.auction_verify_docs_step2)
                    auctionIntroButton.visibility = View.GONE
                    verifiedTextView.visibility = View.GONE
                    verifiedSubtitleView.visibility = View.GONE
                }
                else -> {
                    // Any count at or above the total is treated as complete.
                    if (stepsDone < totalSteps) {
                        textView.setText(R.string.auction_verify_docs_step3)
                        auctionIntroButton.visibility = View.GONE
                        verifiedTextView.visibility = View.GONE
                        verifiedSubtitleView.visibility = View.GONE
                    } else {
                        textView.setText(R.string.congrats)
                        auctionIntroButton.visibility = View.GONE
                        verifiedTextView.visibility = View.VISIBLE
                        verifiedSubtitleView.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            textView.visibility = View.GONE
            auctionIntroButton.visibility = View.GONE
            verifiedTextView.visibility = View.GONE
            verifiedSubtitleView.visibility = View.GONE
        }
    }

}
