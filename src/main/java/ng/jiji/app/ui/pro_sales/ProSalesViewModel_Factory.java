/*
 * Supplies ProSalesViewModel instances through Dagger's Factory interface, each constructed with
 * an Api taken from the stored provider.
 */
package ng.jiji.app.ui.pro_sales;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesViewModel_Factory implements Factory<ProSalesViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesViewModel get() {
    return newProSalesViewModel(apiProvider.get());
  }

  public static ProSalesViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesViewModel_Factory(apiProvider);
  }

  /**
   * Constructs the ViewModel from an already resolved Api, without going through any provider.
   */
  public static ProSalesViewModel newProSalesViewModel(Api api) {
    return new ProSalesViewModel(api);
  }
}
