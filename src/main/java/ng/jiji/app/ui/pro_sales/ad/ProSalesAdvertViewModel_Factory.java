/*
 * Supplies ProSalesAdvertViewModel instances through Dagger's Factory interface; the constructor
 * only stores the Api provider, and nothing is resolved until get() is called.
 */
package ng.jiji.app.ui.pro_sales.ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesAdvertViewModel_Factory implements Factory<ProSalesAdvertViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesAdvertViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesAdvertViewModel get() {
    return newProSalesAdvertViewModel(apiProvider.get());
  }

  /**
   * Static entry point with the same effect as calling the public constructor with this provider.
   */
  public static ProSalesAdvertViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesAdvertViewModel_Factory(apiProvider);
  }

  public static ProSalesAdvertViewModel newProSalesAdvertViewModel(Api api) {
    return new ProSalesAdvertViewModel(api);
  }
}
