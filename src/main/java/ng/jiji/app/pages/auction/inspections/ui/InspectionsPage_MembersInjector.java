/*
 * Gives an InspectionsPage its presenter. The stored provider is asked once per injectMembers
 * call, and injectPresenter writes the result straight into the page's presenter field. Because
 * injectPresenter is static and takes any presenter, a caller that already holds one can skip the
 * provider.
 */
package ng.jiji.app.pages.auction.inspections.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter;

public final class InspectionsPage_MembersInjector implements MembersInjector<InspectionsPage> {
  private final Provider<InspectionsPresenter> presenterProvider;

  public InspectionsPage_MembersInjector(Provider<InspectionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InspectionsPage> create(Provider<InspectionsPresenter> presenterProvider) {
    return new InspectionsPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InspectionsPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InspectionsPage instance, InspectionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
