/*
 * Sets the presenter field of a BalanceHistoryPage. injectMembers takes a value from the provider
 * on each call and passes it to the static injectPresenter, which assigns the field directly.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceHistoryPage_MembersInjector
    implements MembersInjector<BalanceHistoryPage> {
  private final Provider<BalanceHistoryPresenter> presenterProvider;

  public BalanceHistoryPage_MembersInjector(Provider<BalanceHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BalanceHistoryPage> create(
      Provider<BalanceHistoryPresenter> presenterProvider) {
    return new BalanceHistoryPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BalanceHistoryPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A direct field write, so the page's presenter field must be visible from this package.
   */
  public static void injectPresenter(BalanceHistoryPage instance, BalanceHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
