/*
 * Fills LeadsHandlingPage's presenter field. injectMembers takes a presenter from the Provider
 * passed to create or to the constructor and hands it to injectPresenter. injectPresenter assigns
 * the field directly, replacing any presenter already set.
 */
package ng.jiji.app.pages.profile.leads_handling;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeadsHandlingPage_MembersInjector implements MembersInjector<LeadsHandlingPage> {
  private final Provider<LeadsHandlingPresenter> presenterProvider;

  public LeadsHandlingPage_MembersInjector(Provider<LeadsHandlingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LeadsHandlingPage> create(Provider<LeadsHandlingPresenter> presenterProvider) {
    return new LeadsHandlingPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LeadsHandlingPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LeadsHandlingPage instance, LeadsHandlingPresenter presenter) {
    // The field must be visible to this package for this assignment.
    instance.presenter = presenter;
  }
}
