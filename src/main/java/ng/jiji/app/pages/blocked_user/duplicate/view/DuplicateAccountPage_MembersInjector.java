/*
 * Gives a DuplicateAccountPage its presenter once the page object exists: injectMembers asks the
 * provider for a DuplicateAccountPresenter, and injectPresenter stores it in the page's presenter
 * field.
 */
package ng.jiji.app.pages.blocked_user.duplicate.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountPresenter;

public final class DuplicateAccountPage_MembersInjector
    implements MembersInjector<DuplicateAccountPage> {
  private final Provider<DuplicateAccountPresenter> presenterProvider;

  public DuplicateAccountPage_MembersInjector(
      Provider<DuplicateAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DuplicateAccountPage> create(
      Provider<DuplicateAccountPresenter> presenterProvider) {
    return new DuplicateAccountPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DuplicateAccountPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly with no null check; calling it again replaces the presenter the page
   * held.
   */
  public static void injectPresenter(DuplicateAccountPage instance,
      DuplicateAccountPresenter presenter) {
    instance.presenter = presenter;
  }
}
