/*
 * Supplies AuctionVerifyDocsPresenter to Dagger by pairing an IAuctionVerifyDocsView with an
 * IAuctionVerifyDocsModel. Both are pulled from their providers only when get() runs, then passed
 * view first to the static helper that calls the constructor.
 */
package ng.jiji.app.pages.auction_docs.views.documents;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel;

public final class AuctionVerifyDocsPresenter_Factory implements Factory<AuctionVerifyDocsPresenter> {
  private final Provider<IAuctionVerifyDocsView> viewProvider;

  private final Provider<IAuctionVerifyDocsModel> modelProvider;

  public AuctionVerifyDocsPresenter_Factory(Provider<IAuctionVerifyDocsView> viewProvider,
      Provider<IAuctionVerifyDocsModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public AuctionVerifyDocsPresenter get() {
    return newAuctionVerifyDocsPresenter(viewProvider.get(), modelProvider.get());
  }

  public static AuctionVerifyDocsPresenter_Factory create(
      Provider<IAuctionVerifyDocsView> viewProvider,
      Provider<IAuctionVerifyDocsModel> modelProvider) {
    return new AuctionVerifyDocsPresenter_Factory(viewProvider, modelProvider);
  }

  /**
   * Builds the presenter without providers. The argument order must match the presenter
   * constructor, which takes the view before the model.
   */
  public static AuctionVerifyDocsPresenter newAuctionVerifyDocsPresenter(
      IAuctionVerifyDocsView view, IAuctionVerifyDocsModel model) {
    return new AuctionVerifyDocsPresenter(view, model);
  }
}
