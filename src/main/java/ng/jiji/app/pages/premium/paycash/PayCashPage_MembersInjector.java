/*
 * Gives a PayCashPage its presenter by assigning the page's presenter field. injectMembers takes a
 * fresh value from the provider on each call, and the static injectPresenter sets a presenter the
 * caller passes in.
 */
package ng.jiji.app.pages.premium.paycash;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCashPage_MembersInjector implements MembersInjector<PayCashPage> {
  private final Provider<PayCashPresenter> presenterProvider;

  public PayCashPage_MembersInjector(Provider<PayCashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayCashPage> create(Provider<PayCashPresenter> presenterProvider) {
    return new PayCashPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayCashPage instance) {
    // The provider is asked for a presenter on every call, not once when the injector is built.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PayCashPage instance, PayCashPresenter presenter) {
    instance.presenter = presenter;
  }
}
