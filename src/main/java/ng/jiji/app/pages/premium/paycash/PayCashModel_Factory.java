/*
 * Supplies PayCashModel instances for injection: get() takes an Api from the held provider on each
 * call and passes it to newPayCashModel, which just calls the constructor.
 */
package ng.jiji.app.pages.premium.paycash;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class PayCashModel_Factory implements Factory<PayCashModel> {
  private final Provider<Api> apiProvider;

  public PayCashModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PayCashModel get() {
    return newPayCashModel(apiProvider.get());
  }

  public static PayCashModel_Factory create(Provider<Api> apiProvider) {
    return new PayCashModel_Factory(apiProvider);
  }

  public static PayCashModel newPayCashModel(Api api) {
    return new PayCashModel(api);
  }
}
