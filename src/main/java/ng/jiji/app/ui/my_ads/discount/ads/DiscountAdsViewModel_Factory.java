/*
 * Supplies DiscountAdsViewModel objects to the injector. get() asks jijiApiProvider and
 * gsonProvider for their current instances and hands them to newDiscountAdsViewModel, the only
 * place that calls the constructor.
 */
package ng.jiji.app.ui.my_ads.discount.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.GsonProvider;

public final class DiscountAdsViewModel_Factory implements Factory<DiscountAdsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<GsonProvider> gsonProvider;

  public DiscountAdsViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<GsonProvider> gsonProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DiscountAdsViewModel get() {
    // A fresh view model comes out of every call; whether the JijiApi and GsonProvider are shared
    // across calls depends only on what the two providers return.
    return newDiscountAdsViewModel(jijiApiProvider.get(), gsonProvider.get());
  }

  public static DiscountAdsViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<GsonProvider> gsonProvider) {
    return new DiscountAdsViewModel_Factory(jijiApiProvider, gsonProvider);
  }

  public static DiscountAdsViewModel newDiscountAdsViewModel(JijiApi jijiApi, GsonProvider gsonProvider) {
    return new DiscountAdsViewModel(jijiApi, gsonProvider);
  }
}
