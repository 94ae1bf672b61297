/*
 * Supplies AuctionSubmitDocPresenter to Dagger from a submit-document view provider and an
 * IAuctionVerifyDocsModel provider. get() resolves both on every call and forwards them, view then
 * model, to the static constructor helper.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel;

public final class AuctionSubmitDocPresenter_Factory implements Factory<AuctionSubmitDocPresenter> {
  private final Provider<IAuctionSubmitDocView> viewProvider;

  private final Provider<IAuctionVerifyDocsModel> modelProvider;

  public AuctionSubmitDocPresenter_Factory(Provider<IAuctionSubmitDocView> viewProvider,
      Provider<IAuctionVerifyDocsModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public AuctionSubmitDocPresenter get() {
    return newAuctionSubmitDocPresenter(viewProvider.get(), modelProvider.get());
  }

  public static AuctionSubmitDocPresenter_Factory create(
      Provider<IAuctionSubmitDocView> viewProvider,
      Provider<IAuctionVerifyDocsModel> modelProvider) {
    return new AuctionSubmitDocPresenter_Factory(viewProvider, modelProvider);
  }

  /**
   * Direct construction path shared with get(), so both create the presenter with the same
   * argument order.
   */
  public static AuctionSubmitDocPresenter newAuctionSubmitDocPresenter(IAuctionSubmitDocView view,
      IAuctionVerifyDocsModel model) {
    return new AuctionSubmitDocPresenter(view, model);
  }
}
