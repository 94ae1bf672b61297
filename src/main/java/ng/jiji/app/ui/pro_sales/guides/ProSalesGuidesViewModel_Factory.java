/*
 * Supplies ProSalesGuidesViewModel instances through Dagger's Factory interface from three stored
 * providers: Api, JijiApi and GsonProvider. The constructor only keeps the providers; get()
 * resolves all three at request time and passes them, in that order, to the static helper, which
 * can also be called with ready-made values.
 */
package ng.jiji.app.ui.pro_sales.guides;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.GsonProvider;

public final class ProSalesGuidesViewModel_Factory implements Factory<ProSalesGuidesViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<GsonProvider> gsonProvider;

  public ProSalesGuidesViewModel_Factory(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProSalesGuidesViewModel get() {
    // Arguments follow the helper's parameter order, Api, then JijiApi, then GsonProvider, and a
    // fresh ViewModel results on each call.
    return newProSalesGuidesViewModel(apiProvider.get(), jijiApiProvider.get(), gsonProvider.get());
  }

  public static ProSalesGuidesViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<GsonProvider> gsonProvider) {
    return new ProSalesGuidesViewModel_Factory(apiProvider, jijiApiProvider, gsonProvider);
  }

  public static ProSalesGuidesViewModel newProSalesGuidesViewModel(Api api, JijiApi jijiApi,
      GsonProvider gsonProvider) {
    return new ProSalesGuidesViewModel(api, jijiApi, gsonProvider);
  }
}
