/*
 * Dagger factory that builds a WebPaymentPresenter from a view provider and a model provider. Each
 * get() call asks both providers for an instance and passes them to the static helper, which calls
 * the presenter constructor; create() wraps the factory constructor.
 */
package ng.jiji.app.pages.premium.webpayment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebPaymentPresenter_Factory implements Factory<WebPaymentPresenter> {
  private final Provider<WebPaymentPresenter.IView> viewProvider;

  private final Provider<WebPaymentModel> modelProvider;

  public WebPaymentPresenter_Factory(Provider<WebPaymentPresenter.IView> viewProvider,
      Provider<WebPaymentModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public WebPaymentPresenter get() {
    return newWebPaymentPresenter(viewProvider.get(), modelProvider.get());
  }

  public static WebPaymentPresenter_Factory create(Provider<WebPaymentPresenter.IView> viewProvider,
      Provider<WebPaymentModel> modelProvider) {
    return new WebPaymentPresenter_Factory(viewProvider, modelProvider);
  }

  public static WebPaymentPresenter newWebPaymentPresenter(WebPaymentPresenter.IView view,
      WebPaymentModel model) {
    return new WebPaymentPresenter(view, model);
  }
}
