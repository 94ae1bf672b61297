/*
 * Presents the list of auction verification documents: it shows any cached list at once, then
 * refreshes it from the remote source and caches the result. Before display, documents are sorted
 * by state and flagged where a new visual section begins. Declined and Required documents share
 * one section. The presenter also reports how many documents are verified, and opens the signing
 * or submission page for documents that still need action.
 */
package ng.jiji.app.pages.auction_docs.views.documents

import javax.inject.Inject

import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocState
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocType
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel

class AuctionVerifyDocsPresenter @Inject constructor(
    view: IAuctionVerifyDocsView,
    private val model: IAuctionVerifyDocsModel
): BasePresenter<IAuctionVerifyDocsView>(view) {

    /**
     * Guards against overlapping loads; it is cleared only inside the remote callback, so a second
     * call made while a request is pending is dropped.
     */
    private var isLoading = false
    /**
     * Holds the sorted, section-flagged list that is shown and cached.
     */
    private var docs: List<AuctionDocumentState> = emptyList()

    /*
     *  PRESENT
     */

    fun present() {
        loadDocs(true)
    }

    fun reloadDocStates() {
        loadDocs(false)
    }

    private fun loadDocs(allowCached: Boolean) {
        if (isLoading) return
        isLoading = true
        view.showLoadingState(true)

        // The cached list is shown first so the screen fills before the remote reply arrives;
        // reloadDocStates skips this step.
        if (allowCached) {
            docs = groupedByStates(model.loadDocsFromCache())
            showDocuments()
        }

        model.loadDocsFromRemote { response ->
            isLoading = false
            // isLoading is reset even when the page is finishing, but the view is touched only
            // while it is alive.
            if (!isFinishing) {
                view.showLoadingState(false)
            }
            if (response.isSuccess) {
                docs = groupedByStates(response.result)
                // Stores the grouped list, so cached entries already carry their section flags.
                docs.also { model.saveDocsToCache(it) }

                if (!isFinishing) {
                    showDocuments()
                }
            } else {
                handleError(response.status, response.errorBody)
            }
        }
    }

    /**
     * Sorting by state puts documents of one section next to each other. Note that the
     * sectionOffset flags are set on the same document objects that were passed in.
     */
    private fun groupedByStates(docs: List<AuctionDocumentState>): List<AuctionDocumentState> {
        val docsSorted = docs.sortedBy { it.state }
        // Starting from Unknown means the first document gets an offset unless its own state is
        // Unknown. For example, sorted states Declined, Required, Verified give the offsets true,
        // false, true.
        var prevState = AuctionVerifyDocState.Unknown
        // a doc gets a section offset when it starts a new section
        docsSorted.forEach { doc ->
            doc.sectionOffset =
                !isDisplayedInSameSection(doc.state, prevState)
            prevState = doc.state
        }
        return docsSorted
    }

    private fun isDisplayedInSameSection(thisState: AuctionVerifyDocState, other: AuctionVerifyDocState): Boolean {
        return when (thisState) {
            // An Unknown document never starts a new section.
            AuctionVerifyDocState.Unknown ->
                true
            AuctionVerifyDocState.Declined,
                AuctionVerifyDocState.Required ->
                other == AuctionVerifyDocState.Declined ||
                        other == AuctionVerifyDocState.Required
            else ->
                thisState == other
        }
    }

    private fun showDocuments() {
        view.showItems(docs)
        // For example, 2 Verified documents out of 5 shows as 2 of 5 steps done.
        val verifiedDocsCount = docs.count { it.state == AuctionVerifyDocState.Verified }
        view.showStepsDone(verifiedDocsCount, docs.size)
    }

    fun openDoc(doc: AuctionDocumentState) {
        // Only documents still needing action are opened; taps on any other state are ignored.
        when (doc.state) {
            AuctionVerifyDocState.Required,
            AuctionVerifyDocState.Declined -> {
                if (doc.type == AuctionVerifyDocType.Agreement) {
                    view.callbacks()?.router?.open(
                        RequestBuilder.makeAuctionSignAgreement()
                    )
                } else {
                    // The accepted document type ids are passed along with the name, which the
                    // submit page uses as its title.
                    view.callbacks()?.router?.open(
                        RequestBuilder.makeAuctionSubmitDocument(
                            doc.validDocTypeIds.toIntArray(), doc.docName
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
