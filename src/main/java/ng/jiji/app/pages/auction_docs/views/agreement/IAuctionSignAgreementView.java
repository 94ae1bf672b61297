/*
 * Uses two separate calls: a flag that shows or hides loading, and the agreement's HTML text to
 * display.
 */
package ng.jiji.app.pages.auction_docs.views.agreement;

import ng.jiji.app.common.page.base.view.IBasePageView;

/**
 * The auction agreement to read (as HTML) and sign.
 */
public interface IAuctionSignAgreementView extends IBasePageView {

    void showLoadingState(boolean loading);

    void showAgreement(String result);
}
