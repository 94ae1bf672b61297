/*
 * Wires the auction document verification screens into Dagger: each abstract @Binds method tells
 * the graph to supply the concrete API model, model or page whenever its interface is requested.
 * Callers depend only on the interfaces. Each concrete class must itself be obtainable from the
 * graph for its binding to resolve.
 */
package ng.jiji.app.pages.auction_docs.di

import dagger.Binds
import dagger.Module
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel
import ng.jiji.app.pages.auction_docs.model.api.IAuctionVerifyDocsApiModel
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage
import ng.jiji.app.pages.auction_docs.views.agreement.IAuctionSignAgreementView
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage
import ng.jiji.app.pages.auction_docs.views.documents.IAuctionVerifyDocsView
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage
import ng.jiji.app.pages.auction_docs.views.submit_doc.IAuctionSubmitDocView

@Module
abstract class AuctionVerifyDocsModule {
    @Binds
    abstract fun provideApiModel(apiModel: AuctionVerifyDocsApiModel): IAuctionVerifyDocsApiModel

    @Binds
    abstract fun provideModel(model: AuctionVerifyDocsModel): IAuctionVerifyDocsModel

    /**
     * The three view bindings let other classes receive a page through its view interface rather
     * than its concrete page type.
     */
    @Binds
    abstract fun provideVerifyDocsView(view: AuctionVerifyDocsPage): IAuctionVerifyDocsView

    @Binds
    abstract fun provideSignAgreementView(view: AuctionSignAgreementPage): IAuctionSignAgreementView

    @Binds
    abstract fun provideSubmitDocView(view: AuctionSubmitDocPage): IAuctionSubmitDocView
}
