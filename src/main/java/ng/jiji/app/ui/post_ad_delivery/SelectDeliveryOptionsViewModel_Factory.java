/*
 * Supplies SelectDeliveryOptionsViewModel instances through Dagger's Factory interface from two
 * stored providers, one for Api and one for GsonProvider; get() resolves both and hands them to
 * the static helper, which can also be called directly with ready-made values.
 */
package ng.jiji.app.ui.post_ad_delivery;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.provider.GsonProvider;

public final class SelectDeliveryOptionsViewModel_Factory implements Factory<SelectDeliveryOptionsViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<GsonProvider> gsonProvider;

  public SelectDeliveryOptionsViewModel_Factory(Provider<Api> apiProvider,
      Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SelectDeliveryOptionsViewModel get() {
    // Arguments are resolved left to right, Api before GsonProvider, matching the order of the
    // ViewModel constructor's parameters.
    return newSelectDeliveryOptionsViewModel(apiProvider.get(), gsonProvider.get());
  }

  public static SelectDeliveryOptionsViewModel_Factory create(Provider<Api> apiProvider,
      Provider<GsonProvider> gsonProvider) {
    return new SelectDeliveryOptionsViewModel_Factory(apiProvider, gsonProvider);
  }

  public static SelectDeliveryOptionsViewModel newSelectDeliveryOptionsViewModel(Api api,
      GsonProvider gsonProvider) {
    return new SelectDeliveryOptionsViewModel(api, gsonProvider);
  }
}
