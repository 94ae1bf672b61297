/*
 * Wires an AuctionVerifyDocsPresenter into an AuctionVerifyDocsPage. The provider kept from
 * construction is queried inside injectMembers, not in create, so a presenter is obtained only
 * when a page is injected. injectPresenter then writes it to the page's field.
 */
package ng.jiji.app.pages.auction_docs.views.documents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuctionVerifyDocsPage_MembersInjector implements MembersInjector<AuctionVerifyDocsPage> {
  private final Provider<AuctionVerifyDocsPresenter> presenterProvider;

  public AuctionVerifyDocsPage_MembersInjector(Provider<AuctionVerifyDocsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuctionVerifyDocsPage> create(Provider<AuctionVerifyDocsPresenter> presenterProvider) {
    return new AuctionVerifyDocsPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuctionVerifyDocsPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AuctionVerifyDocsPage instance, AuctionVerifyDocsPresenter presenter) {
    instance.presenter = presenter;
  }
}
