/*
 * Gives a WebPaymentPage its presenter by assigning the page's presenter field. injectMembers
 * takes a value from the provider each time it runs, and the static injectPresenter assigns a
 * presenter that the caller already has.
 */
package ng.jiji.app.pages.premium.webpayment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebPaymentPage_MembersInjector implements MembersInjector<WebPaymentPage> {
  private final Provider<WebPaymentPresenter> presenterProvider;

  public WebPaymentPage_MembersInjector(Provider<WebPaymentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebPaymentPage> create(Provider<WebPaymentPresenter> presenterProvider) {
    return new WebPaymentPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebPaymentPage instance) {
    // get is called for each injection, so a page gets whatever the provider returns at that
    // moment.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WebPaymentPage instance, WebPaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
