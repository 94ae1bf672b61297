/*
 * Puts an AdvertLeadsPresenter into AdvertLeadsPage's presenter field. create wraps a Provider,
 * injectMembers takes a presenter from it on every call, and injectPresenter sets one given
 * directly.
 */
package ng.jiji.app.pages.profile.leads_advert;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvertLeadsPage_MembersInjector implements MembersInjector<AdvertLeadsPage> {
  private final Provider<AdvertLeadsPresenter> presenterProvider;

  public AdvertLeadsPage_MembersInjector(Provider<AdvertLeadsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdvertLeadsPage> create(Provider<AdvertLeadsPresenter> presenterProvider) {
    return new AdvertLeadsPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdvertLeadsPage instance) {
    // The provider decides whether each call gets a new presenter or a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdvertLeadsPage instance, AdvertLeadsPresenter presenter) {
    instance.presenter = presenter;
  }
}
