/*
 * Supplies ProSalesBidViewModel instances through Dagger's Factory interface, with the Api
 * dependency resolved from its provider on every get() call.
 */
package ng.jiji.app.ui.pro_sales.bid;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesBidViewModel_Factory implements Factory<ProSalesBidViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesBidViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesBidViewModel get() {
    return newProSalesBidViewModel(apiProvider.get());
  }

  public static ProSalesBidViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesBidViewModel_Factory(apiProvider);
  }

  /**
   * Constructs the ViewModel directly from a given Api, the same path get() takes after resolving
   * the provider.
   */
  public static ProSalesBidViewModel newProSalesBidViewModel(Api api) {
    return new ProSalesBidViewModel(api);
  }
}
