/*
 * The loading state, the document list and the progress arrive through separate calls, and
 * progress is a count, such as stepsDone 2 out of totalSteps 5.
 */
package ng.jiji.app.pages.auction_docs.views.documents;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.auction_docs.model.AuctionDocumentState;

/**
 * The list of a seller's auction documents with how many of them are done.
 */
public interface IAuctionVerifyDocsView extends IBasePageView {

    void showLoadingState(boolean loading);

    void showItems(List<AuctionDocumentState> items);

    void showStepsDone(int stepsDone, int totalSteps);
}
