/*
 * Sets an AuctionSubmitDocPage's presenter field. create and the constructor only keep the
 * provider. injectMembers fetches a presenter from it and delegates to the static injectPresenter,
 * the single place that writes the field.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuctionSubmitDocPage_MembersInjector implements MembersInjector<AuctionSubmitDocPage> {
  private final Provider<AuctionSubmitDocPresenter> presenterProvider;

  public AuctionSubmitDocPage_MembersInjector(Provider<AuctionSubmitDocPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuctionSubmitDocPage> create(Provider<AuctionSubmitDocPresenter> presenterProvider) {
    return new AuctionSubmitDocPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuctionSubmitDocPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AuctionSubmitDocPage instance, AuctionSubmitDocPresenter presenter) {
    instance.presenter = presenter;
  }
}
