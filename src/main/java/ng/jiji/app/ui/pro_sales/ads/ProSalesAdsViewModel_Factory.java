/*
 * Supplies ProSalesAdsViewModel instances through Dagger's Factory interface by pulling an Api
 * from the stored provider and passing it to the static helper.
 */
package ng.jiji.app.ui.pro_sales.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesAdsViewModel_Factory implements Factory<ProSalesAdsViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesAdsViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesAdsViewModel get() {
    // Each call constructs a fresh ViewModel, and the factory keeps no reference to what it
    // returns.
    return newProSalesAdsViewModel(apiProvider.get());
  }

  public static ProSalesAdsViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesAdsViewModel_Factory(apiProvider);
  }

  public static ProSalesAdsViewModel newProSalesAdsViewModel(Api api) {
    return new ProSalesAdsViewModel(api);
  }
}
