/*
 * Builds PayCashPresenter instances for injection: each get() asks both providers for a value,
 * view first and then model, and hands them to newPayCashPresenter, which calls the constructor.
 */
package ng.jiji.app.pages.premium.paycash;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayCashPresenter_Factory implements Factory<PayCashPresenter> {
  private final Provider<PayCashPresenter.IView> viewProvider;

  private final Provider<PayCashModel> modelProvider;

  public PayCashPresenter_Factory(Provider<PayCashPresenter.IView> viewProvider,
      Provider<PayCashModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public PayCashPresenter get() {
    return newPayCashPresenter(viewProvider.get(), modelProvider.get());
  }

  public static PayCashPresenter_Factory create(Provider<PayCashPresenter.IView> viewProvider,
      Provider<PayCashModel> modelProvider) {
    return new PayCashPresenter_Factory(viewProvider, modelProvider);
  }

  /**
   * Static entry that skips the providers, so a caller already holding a view and a model can
   * build the presenter directly.
   */
  public static PayCashPresenter newPayCashPresenter(PayCashPresenter.IView view,
      PayCashModel model) {
    return new PayCashPresenter(view, model);
  }
}
