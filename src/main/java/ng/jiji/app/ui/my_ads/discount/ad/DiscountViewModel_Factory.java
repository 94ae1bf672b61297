/*
 * Builds DiscountViewModel objects for the injector. Each get() call asks the stored JijiApi and
 * GsonProvider providers for their current instances and passes them to newDiscountViewModel,
 * which calls the constructor.
 */
package ng.jiji.app.ui.my_ads.discount.ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.GsonProvider;

public final class DiscountViewModel_Factory implements Factory<DiscountViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<GsonProvider> gsonProvider;

  public DiscountViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<GsonProvider> gsonProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DiscountViewModel get() {
    // A new view model is built on every call, and the JijiApi is resolved before the
    // GsonProvider.
    return newDiscountViewModel(jijiApiProvider.get(), gsonProvider.get());
  }

  public static DiscountViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<GsonProvider> gsonProvider) {
    return new DiscountViewModel_Factory(jijiApiProvider, gsonProvider);
  }

  public static DiscountViewModel newDiscountViewModel(JijiApi jijiApi, GsonProvider gsonProvider) {
    return new DiscountViewModel(jijiApi, gsonProvider);
  }
}
