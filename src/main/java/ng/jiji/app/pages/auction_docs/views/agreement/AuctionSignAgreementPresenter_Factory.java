/*
 * Supplies AuctionSignAgreementPresenter to Dagger from a sign-agreement view provider and an
 * IAuctionVerifyDocsModel provider. get() resolves both providers per call and passes the view
 * first, then the model, to the static constructor helper. The same model interface also backs the
 * document list and document submit presenters.
 */
package ng.jiji.app.pages.auction_docs.views.agreement;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel;

public final class AuctionSignAgreementPresenter_Factory implements Factory<AuctionSignAgreementPresenter> {
  private final Provider<IAuctionSignAgreementView> viewProvider;

  private final Provider<IAuctionVerifyDocsModel> modelProvider;

  public AuctionSignAgreementPresenter_Factory(Provider<IAuctionSignAgreementView> viewProvider,
      Provider<IAuctionVerifyDocsModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Each call resolves the providers afresh. Whether the model is shared with the other document
   * presenters depends on how IAuctionVerifyDocsModel is bound.
   */
  @Override
  public AuctionSignAgreementPresenter get() {
    return newAuctionSignAgreementPresenter(viewProvider.get(), modelProvider.get());
  }

  public static AuctionSignAgreementPresenter_Factory create(
      Provider<IAuctionSignAgreementView> viewProvider,
      Provider<IAuctionVerifyDocsModel> modelProvider) {
    return new AuctionSignAgreementPresenter_Factory(viewProvider, modelProvider);
  }

  public static AuctionSignAgreementPresenter newAuctionSignAgreementPresenter(
      IAuctionSignAgreementView view, IAuctionVerifyDocsModel model) {
    return new AuctionSignAgreementPresenter(view, model);
  }
}
