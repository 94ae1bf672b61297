/*
 * Supplies an AuctionSignAgreementPage with its presenter from the stored Provider. injectMembers
 * gets one instance per call, and injectPresenter assigns it to the page's field. Calling
 * injectMembers twice on the same page fetches from the provider again and replaces the earlier
 * presenter.
 */
package ng.jiji.app.pages.auction_docs.views.agreement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuctionSignAgreementPage_MembersInjector implements MembersInjector<AuctionSignAgreementPage> {
  private final Provider<AuctionSignAgreementPresenter> presenterProvider;

  public AuctionSignAgreementPage_MembersInjector(Provider<AuctionSignAgreementPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuctionSignAgreementPage> create(Provider<AuctionSignAgreementPresenter> presenterProvider) {
    return new AuctionSignAgreementPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuctionSignAgreementPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AuctionSignAgreementPage instance, AuctionSignAgreementPresenter presenter) {
    instance.presenter = presenter;
  }
}
