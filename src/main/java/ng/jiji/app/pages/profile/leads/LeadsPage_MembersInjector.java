/*
 * Sets LeadsPage's presenter field from the given Provider. injectMembers asks the provider for a
 * presenter each time it runs, and the static injectPresenter assigns one directly.
 */
package ng.jiji.app.pages.profile.leads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeadsPage_MembersInjector implements MembersInjector<LeadsPage> {
  private final Provider<LeadsPresenter> presenterProvider;

  public LeadsPage_MembersInjector(Provider<LeadsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LeadsPage> create(Provider<LeadsPresenter> presenterProvider) {
    return new LeadsPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LeadsPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LeadsPage instance, LeadsPresenter presenter) {
    // Writes the field directly, so the field needs to be visible in this package.
    instance.presenter = presenter;
  }
}
